/*
 * Message body holding one string. The byte constructor parses the JSON that encode writes, and
 * the Parcel methods copy the same field, so content survives both the network and in-process
 * passing.
 */
package cn.pelderix.meetoftuhao.module.message.imgmessage;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom RongIM image message; its content is the image's address. Encoded like
 * VideoCallEndMessage, as JSON with a "content" key.
 */
@MessageTag(value = "s:imgMessage", flag = 3)
public class ImgMessage extends MessageContent {

    /**
     * Package-private so ImgMessageProvider can read it directly; null when absent.
     */
    String content;

    public ImgMessage() {
    }

    /**
     * Takes the received payload. Malformed JSON or a missing key leaves content null instead of
     * throwing.
     */
    public ImgMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            if (jsonObject.has("content"))
                this.content = jsonObject.optString("content");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null content encodes as {} and
            // decodes back to null.
            jsonObject.put("content", content);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when putting the value or encoding the bytes fails.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads back exactly this one string, so both sides must change together
        // if fields are added.
        dest.writeString(content);
    }

    public static final Parcelable.Creator<ImgMessage> CREATOR = new Parcelable.Creator<ImgMessage>() {
        @Override
        public ImgMessage createFromParcel(Parcel source) {
            ImgMessage message = new ImgMessage();
            message.content = source.readString();
            return message;
        }

        @Override
        public ImgMessage[] newArray(int size) {
            return new ImgMessage[size];
        }
    };
}
