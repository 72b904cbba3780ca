/*
 * Stand-in for the RongCloud IM SDK (not served here): a voice message (no sound is recorded
 * here; it carries its length in seconds and the extra).
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:VcMsg", flag = 3)
public class VoiceMessage extends MessageContent {

    private String extra;
    private int duration;

    /**
     * The uri is ignored and only duration is kept, unlike the SDK, which keeps the uri of the
     * sound.
     */
    public static VoiceMessage obtain(android.net.Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.duration = duration;
        return message;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("extra", extra).put("duration", duration).toString().getBytes("UTF-8");
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extra);
        dest.writeInt(duration);
    }
}
