/*
 * Hooks LogSDKEvent calls for init, events, value events, flush and stop; every body is empty, so
 * calls have no effect.
 */
package cn.pelderix.meetoftuhao.Statistics;

import android.content.Context;

public class EventReporterThree {


    public static void init(Context context) {

    }


    public static void logValueEvent(String eventType, String currency, double amount, String orderId) {

    }


    public static void flush() {

    }


    public static void logEvent(String eventType) {

    }

    public static void stop() {

    }
}
