/*
 * Hooks LogSDKEvent calls for events, amount-only value events and flush; bodies are empty.
 */
package cn.pelderix.meetoftuhao.Statistics;

public class EventReporterTwo {


    public static void logValueEvent(double amount, String orderId) {

    }

    public static void flush() {

    }

    public static void logEvent(String eventType) {

    }
}
