// Stand-in for the Agora RTM SDK's outgoing call invitation (io.agora.rtm.LocalInvitation).
package io.agora.rtm;

public class LocalInvitation {
    private final String calleeId;
    private String channelId;
    private String content;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Kept only; this stub has no getContent, unlike the SDK.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
