/*
 * Rong message content tagged "s:videoCallEnd" that carries one content string. encode writes
 * {"content": ...} as UTF-8 bytes, and the byte-array constructor reads the same key back.
 * writeToParcel writes only the string, and CREATOR rebuilds the message from a parcel.
 */
package cn.pelderix.meetoftuhao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysaro.plugin.media.DebugLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "s:videoCallEnd", flag = 3)
public class VideoCallEndMessage extends MessageContent {

    /**
     * Package-private; null when the payload has no "content" key or the no-argument constructor
     * was used.
     */
    String content;

    public VideoCallEndMessage(){}

    public VideoCallEndMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Every Java platform must support UTF-8, so this catch does not run in practice.
            jsonStr = new String(data, "UTF-8");
            DebugLog.log("json ", "message_content ===== "+jsonStr);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A payload without "content" leaves the field null.
            if (jsonObject.has("content"))
                this.content = jsonObject.optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key that is put with a null value, so a null content encodes as {}
            // and decodes back to null.
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 encoding fails.
        return null;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes just this one string, so the creator must read back exactly one string to stay in
        // step.
        dest.writeString(content);
    }

    public static final Parcelable.Creator<VideoCallEndMessage> CREATOR = new VideoCallEndMessageCreator();
}
