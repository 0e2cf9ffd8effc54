// Stand-in for the Agora RTM/RTC SDK: an in-process call service; not the real SDK.
package io.agora.rtm;

import android.util.Log;

/**
 * Call invitations between logged-in clients of the in-process service. Events go to the
 * listener set on each side at the moment they happen; the call's own callback comes last.
 */
public abstract class RtmCallManager {
    private static final String TAG = "RtmCallManager";

    private final RtmClient client;
    private RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        Log.i(TAG, "setEventListener " + listener);
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        Log.i(TAG, "createLocalInvitation calleeId=" + calleeId);
        return new LocalInvitation(client, calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        Log.i(TAG, "sendLocalInvitation from=" + client.userId
                + (invitation == null ? " null" : " to=" + invitation.getCalleeId() + " channelId=" + invitation.getChannelId()));
        if (invitation == null || invitation.caller != client) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "unknown invitation");
            return;
        }
        if (invitation.remote != null) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_SENT, "invitation already sent");
            return;
        }
        RtmClient callee = RtmClient.LOGGED_IN.get(invitation.getCalleeId());
        if (client.userId == null || callee == null) {
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, client.userId == null
                        ? RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_NOT_LOGGEDIN
                        : RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_PEER_OFFLINE);
            }
        } else {
            RemoteInvitation remote = new RemoteInvitation(invitation, callee, client.userId);
            // A sent invitation stays pending here until it is answered or canceled, while in the
            // RTM SDK it expires after a timeout.
            invitation.remote = remote;
            if (listener != null) {
                listener.onLocalInvitationReceivedByPeer(invitation);
            }
            if (callee.callManager.listener != null) {
                callee.callManager.listener.onRemoteInvitationReceived(remote);
            }
        }
        RtmClient.succeed(callback);
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        Log.i(TAG, "acceptRemoteInvitation " + describe(invitation));
        if (answer(invitation, callback)) {
            if (listener != null) {
                listener.onRemoteInvitationAccepted(invitation);
            }
            RtmCallEventListener caller = invitation.local.caller.callManager.listener;
            if (caller != null) {
                // The caller always gets a null response here; in the RTM SDK it carries what the
                // callee set on the RemoteInvitation.
                caller.onLocalInvitationAccepted(invitation.local, null);
            }
            RtmClient.succeed(callback);
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        Log.i(TAG, "refuseRemoteInvitation " + describe(invitation));
        if (answer(invitation, callback)) {
            if (listener != null) {
                listener.onRemoteInvitationRefused(invitation);
            }
            RtmCallEventListener caller = invitation.local.caller.callManager.listener;
            if (caller != null) {
                // The response is null here too, unlike in the RTM SDK.
                caller.onLocalInvitationRefused(invitation.local, null);
            }
            RtmClient.succeed(callback);
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        Log.i(TAG, "cancelLocalInvitation " + (invitation == null ? "null" : "to=" + invitation.getCalleeId()));
        if (invitation == null || invitation.caller != client) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "unknown invitation");
            return;
        }
        RemoteInvitation remote = invitation.remote;
        if (remote == null) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_NOT_STARTED, "invitation not sent");
            return;
        }
        if (!remote.pending) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_END, "invitation already ended");
            return;
        }
        remote.pending = false;
        if (listener != null) {
            listener.onLocalInvitationCanceled(invitation);
        }
        if (remote.callee.callManager.listener != null) {
            remote.callee.callManager.listener.onRemoteInvitationCanceled(remote);
        }
        RtmClient.succeed(callback);
    }

    /** Ends a pending invitation addressed to this client; otherwise fails the callback. */
    private boolean answer(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (invitation == null || invitation.callee != client) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "unknown invitation");
            return false;
        }
        if (!invitation.pending) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_ALREADY_END, "invitation already ended");
            return false;
        }
        invitation.pending = false;
        return true;
    }

    private static String describe(RemoteInvitation invitation) {
        return invitation == null ? "null" : "from=" + invitation.getCallerId() + " channelId=" + invitation.getChannelId();
    }
}
