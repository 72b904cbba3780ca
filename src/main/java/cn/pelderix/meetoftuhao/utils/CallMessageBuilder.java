/*
 * Builds the invitation in one pass: call_type and video_mode at the top, plus two user objects
 * made by the same helper with the same keys. The result is a plain JSON string ready to send, and
 * any JSON error gives "" instead of an exception.
 */
package cn.pelderix.meetoftuhao.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content of a call invitation: the caller under "user" (read back with
 * ResponseParser.parseUser on the callee's side), the callee under "to_user", the call type and
 * the present mode.
 */
public class CallMessageBuilder {

    public static String build(int callType, Long userId, String name, Integer age, Integer sex,
                               String headUrl, String clientInfo, Long toUserId, String toName,
                               Integer toAge, Integer toSex, String toHeadUrl, String toClientInfo,
                               int videoMode) {
        try {
            JSONObject json = new JSONObject();
            json.put("call_type", callType);
            // video_mode is written as the int passed in, with no check of its range.
            json.put("video_mode", videoMode);
            json.put("user", user(userId, name, age, sex, headUrl, clientInfo));
            json.put("to_user", user(toUserId, toName, toAge, toSex, toHeadUrl, toClientInfo));
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure callers get "", so they test for an empty result rather than catch
            // anything.
            return "";
        }
    }

    /**
     * Both sides use this one key set, so the receiving side can parse either object with the same
     * code.
     */
    private static JSONObject user(Long id, String name, Integer age, Integer sex, String headUrl,
                                   String clientInfo) throws JSONException {
        JSONObject user = new JSONObject();
        // org.json's put removes the key for a null value, so a missing id, name, age, sex,
        // head_url or client_info is left out rather than written as null.
        user.put("user_id", id);
        user.put("name", name);
        user.put("age", age);
        user.put("sex", sex);
        user.put("head_url", headUrl);
        user.put("client_info", clientInfo);
        return user;
    }
}
