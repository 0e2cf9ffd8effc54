// Stand-in for the Agora RTM/RTC SDK: an in-process call service; not the real SDK.
package io.agora.rtm;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One user's connection to the in-process call service. All callbacks run on the caller's
 * thread before the call returns.
 */
public abstract class RtmClient {
    private static final String TAG = "RtmClient";
    /** User id -> the client logged in with it, for the whole process; the latest login wins. */
    static final Map<String, RtmClient> LOGGED_IN = new HashMap<>();

    private final RtmClientListener listener;
    final RtmCallManager callManager = new RtmCallManager(this) { };
    /** Null while logged out. */
    String userId;

    RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        Log.i(TAG, "createInstance appId=" + appId);
        return new RtmClient(listener) { };
    }

    /**
     * The token is ignored here, while the RTM SDK checks it when the project requires one.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        Log.i(TAG, "login userId=" + userId);
        if (userId == null || userId.isEmpty()) {
            fail(callback, RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        if (this.userId != null) {
            fail(callback, RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN, "already logged in as " + this.userId);
            return;
        }
        stateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING,
                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN);
        this.userId = userId;
        // An older client with the same id stays logged in here and gets no event, while the RTM
        // SDK aborts its connection with reason REMOTE_LOGIN.
        LOGGED_IN.put(userId, this);
        stateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(callback);
    }

    public void logout(ResultCallback<Void> callback) {
        Log.i(TAG, "logout userId=" + userId);
        if (userId == null) {
            fail(callback, RtmStatusCode.LogoutError.LOGOUT_ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (LOGGED_IN.get(userId) == this) {
            LOGGED_IN.remove(userId);
        }
        userId = null;
        stateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
        succeed(callback);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    private void stateChanged(int state, int reason) {
        if (listener != null) {
            listener.onConnectionStateChanged(state, reason);
        }
    }

    static void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        Log.i(TAG, "failure " + code + " " + description);
        if (callback != null) {
            callback.onFailure(new ErrorInfo(code, description));
        }
    }
}
