/*
 * Builds the JSON strings carried as message extras and call payloads. Each builder fills a fresh
 * JSONObject and returns its text; on a JSONException the error is printed and the object is
 * returned with whatever keys were put before the failure. The extratype key written here is the
 * same key MessageHistoryCallback tests for sayhello and hello_gift.
 */
package cn.pelderix.meetoftuhao.utils;

import com.chat.videochat.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageJson {
    /**
     * fromtype_isrbt is fixed at 0. A null str2 or str3 leaves its key out, because JSONObject.put
     * with a null value removes the key.
     */
    public static String buildDateExtra(String str, long j, int i, String str2, String str3, int i2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("extratype", str);
            jSONObject.put("date_id", j);
            jSONObject.put("star", i);
            jSONObject.put("date_end", str2);
            jSONObject.put("extratext", str3);
            jSONObject.put("datetype_id", i2);
            jSONObject.put("fromtype_isrbt", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Produces the same single-key object as buildSimpleExtra.
     */
    public static String buildExtraType(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("extratype", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Like buildCallInfo, this builder writes no extratype key; it only wraps str under
     * usestamp_chat.
     */
    public static String buildUseStampChat(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("usestamp_chat", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    public static String buildChatReply(String str, long j, long j2, long j3, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("extratype", str);
            jSONObject.put("date_id", j);
            // A reply_id of 0 is treated as none and the key is left out, whereas buildReplyExtra
            // always writes it.
            if (j2 != 0) {
                jSONObject.put("reply_id", j2);
            }
            jSONObject.put("send_user_id", j3);
            // The text colour and extratext are fixed: a colour literal and a string resource read
            // from the application, not from the caller.
            jSONObject.put("textcolor", "#5b7993");
            jSONObject.put("extratext", MyApplication.getInstance().getString(R.string.yq));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    public static String buildReplyExtra(String str, long j, long j2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("extratype", str);
            jSONObject.put("date_id", j);
            jSONObject.put("reply_id", j2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    public static String buildSimpleExtra(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("extratype", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * i becomes call_type, j through str3 fill the user_* keys, j2 through str6 fill the virtual_*
     * keys, and i6 becomes enable_gift. Many of the parameters are adjacent ints or Strings, so
     * swapped arguments still compile.
     */
    public static String buildCallInfo(int i, long j, String str, int i2, int i3, String str2, String str3, long j2, String str4, int i4, int i5, String str5, String str6, int i6) {

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("call_type", i);
            jSONObject.put("user_id", j);
            jSONObject.put("user_nickname", str);
            jSONObject.put("user_sex", i2);
            jSONObject.put("user_age", i3);
            jSONObject.put("user_head_img", str2);
            jSONObject.put("user_loc_city", str3);
            jSONObject.put("virtual_id", j2);
            jSONObject.put("virtual_nickname", str4);
            jSONObject.put("virtual_sex", i4);
            jSONObject.put("virtual_age", i5);
            jSONObject.put("virtual_head_img", str5);
            jSONObject.put("virtual_loc_city", str6);
            jSONObject.put("enable_gift", i6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }
}
