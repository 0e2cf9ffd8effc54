// Stand-in for the Agora RTM/RTC SDK: an in-process call service; not the real SDK.
package io.agora.rtm;

/** The callee's side of a call invitation, with the caller's user id, channel id and content. */
public class RemoteInvitation {
    final LocalInvitation local;
    final RtmClient callee;
    private final String callerId;
    private final String channelId;
    private final String content;
    /** True until the invitation is accepted, refused or canceled. */
    boolean pending = true;

    RemoteInvitation(LocalInvitation local, RtmClient callee, String callerId) {
        this.local = local;
        this.callee = callee;
        this.callerId = callerId;
        this.channelId = local.getChannelId();
        this.content = local.getContent();
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }
}
