// Stand-in for the Agora RTM SDK's incoming call invitation (io.agora.rtm.RemoteInvitation).
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String channelId;
    private final String content;
    private String response;

    RemoteInvitation(String callerId, String channelId, String content) {
        this.callerId = callerId;
        this.channelId = channelId;
        this.content = content;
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

    /**
     * Kept only; this stub has no getResponse, unlike the SDK.
     */
    public void setResponse(String response) {
        this.response = response;
    }
}
