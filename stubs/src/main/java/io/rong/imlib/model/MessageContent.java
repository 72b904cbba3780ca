/*
 * Stand-in for the RongCloud IM SDK (not served here): the base of every message content. A
 * subclass carries @MessageTag and encodes itself as bytes.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    /** The sender's info carried in the content; none in this stand-in. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public abstract byte[] encode();
}
