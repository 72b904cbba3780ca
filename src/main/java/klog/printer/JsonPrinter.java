/*
 * Pretty-prints a JSON string to logcat at debug level, writing one entry per line and prefixing
 * each with "║ ".
 */
package klog.printer;

import android.util.Log;

import klog.KLog;
import klog.SettingHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPrinter {

    /**
     * Pretty-prints a JSON message line by line.
     */
    public static void printJson(String tag, String msg, String headString) {
        try {
            // Only text starting with "{" or "[" is parsed, and text that fails to parse is left
            // unchanged. A non-JSON message, including "null" from a null argument, is printed as
            // given.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(JSON_INDENT);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(JSON_INDENT);
            }
        } catch (JSONException e) { }

        /**打印json的对象*/
        SettingHandler.setTagEnabled(tag, true);
        // The head goes on its own line, and splitting on the separator gives every JSON line its
        // own entry, so the 4-space indentation stays visible.
        msg = headString + KLog.LINE_SEPARATOR + msg;
        String[] lines = msg.split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        SettingHandler.setTagEnabled(tag, false);
    }

    private static final int JSON_INDENT = 4;
}
