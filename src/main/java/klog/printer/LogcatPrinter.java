/*
 * Writes a message to logcat at the level given by a KLog type code. It splits the message into
 * pieces of at most CHUNK_SIZE characters, so a long message spans several entries instead of
 * being cut short by logcat.
 */
package klog.printer;

import android.util.Log;

import klog.KLog;

public class LogcatPrinter {

    /**
     * using chunk to print log
     */
    public static void printChunked(int type, String tag, String msg) {
        // Example: 9500 characters give chunkCount 2, printing [0,4000) and [4000,8000) in the
        // loop and [8000,9500) after it. At exactly 8000 characters, the trailing call prints an
        // empty string.
        int chunkCount = msg.length() / CHUNK_SIZE;     // integer division
        if (chunkCount > 0) {
            int offset = 0;
            for (int i = 0; i < chunkCount; i++, offset+=CHUNK_SIZE) {
                printByLevel(type, tag, msg.substring(offset, offset+CHUNK_SIZE));
            }
            // the left
            printByLevel(type, tag, msg.substring(offset, msg.length()));
        } else {
            printByLevel(type, tag, msg);
        }
    }

    private static void printByLevel(int type,String tag, String msg) {
        // A type outside VERBOSE through ASSERT prints nothing.
        switch (type) {
            case KLog.VERBOSE:
                Log.v(tag, msg);
                break;
            case KLog.DEBUG:
                Log.d(tag, msg);
                break;
            case KLog.INFO:
                Log.i(tag, msg);
                break;
            case KLog.WARN:
                Log.w(tag, msg);
                break;
            case KLog.ERROR:
                Log.e(tag, msg);
                break;
            case KLog.ASSERT:
                Log.wtf(tag, msg);
                break;
        }
    }


    private static final int CHUNK_SIZE = 4000;
}
