// Stand-in for the Agora RTM SDK's peer message (io.agora.rtm.RtmMessage): a text.
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
