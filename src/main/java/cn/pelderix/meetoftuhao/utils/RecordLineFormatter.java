/*
 * Joins the formatted time, kind, user id, result and content with "|" and ends the line with
 * "\n", e.g. "yyyy-MM-dd HH:mm:ss|2|<user id>|1|hello" for a received message that succeeded.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;

/**
 * Builds one line of the IM record log: time, kind (1 connection or command, 2 received
 * message), user, outcome (1 success, 2 bad token, 3 other error) and the content.
 */
public class RecordLineFormatter {

    public static String buildRecordLine(Context context, int kind, long time, String content, int result) {
        return RecordManager.formatTime(time) + "|" + kind + "|" + MyApplication.getUserLongId()
                + "|" + result + "|" + content + "\n";
    }
}
