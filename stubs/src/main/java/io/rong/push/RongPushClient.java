/*
 * Stand-in for the RongCloud push SDK (not served here): the conversation type a push
 * notification is tagged with.
 */
package io.rong.push;

public class RongPushClient {

    /**
     * The stub has NONE only; the SDK lists real conversation types too.
     */
    public enum ConversationType {
        /** A push that belongs to no conversation. */
        NONE
    }
}
