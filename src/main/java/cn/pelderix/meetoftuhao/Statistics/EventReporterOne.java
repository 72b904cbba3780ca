/*
 * Hooks LogSDKEvent calls for init, events, value events and flush; bodies are empty, so calls do
 * nothing.
 */
package cn.pelderix.meetoftuhao.Statistics;

public class EventReporterOne {


    public static void init() {

    }


    public static void logValueEvent(String eventType, String currency, double amount, String orderId) {

    }


    public static void flush() {

    }

    public static void logEvent(String eventType) {

    }
}
