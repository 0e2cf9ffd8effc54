// Stand-in for the Agora RTM/RTC SDK: an in-process call service; not the real SDK.
package io.agora.rtm;

/** The caller's side of a call invitation, made by RtmCallManager.createLocalInvitation. */
public class LocalInvitation {
    final RtmClient caller;
    private final String calleeId;
    private String channelId;
    private String content;
    /** The callee's side, set once the invitation has reached a logged-in callee. */
    RemoteInvitation remote;

    LocalInvitation(RtmClient caller, String calleeId) {
        this.caller = caller;
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
