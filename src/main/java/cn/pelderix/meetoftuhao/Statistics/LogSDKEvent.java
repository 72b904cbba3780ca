/*
 * Fans each analytics call out to the three EventReporter classes and AdjustUtils in a fixed
 * order. init and logValueEvent reach all four; logEvent passes the name to the three reporters
 * and to AdjustUtils.trackLoginMethod; flush reaches only the three reporters, and stop only
 * EventReporterThree. recordPair has an empty body. The Action and Params enums pair constants
 * with lowercase string values.
 */
package cn.pelderix.meetoftuhao.Statistics;

import android.content.Context;

import cn.pelderix.meetoftuhao.utils.analytics.AdjustUtils;

public class LogSDKEvent {

    /**
     * Reporters are initialized before AdjustUtils.initAdjust; EventReporterTwo gets no init call.
     */
    public static void init(Context context) {
        EventReporterOne.init();
        EventReporterThree.init(context);
        AdjustUtils.initAdjust();
    }

    public static void stop() {
        EventReporterThree.stop();
    }

    public static void logEvent(String eventName) {
        EventReporterTwo.logEvent(eventName);
        EventReporterOne.logEvent(eventName);
        EventReporterThree.logEvent(eventName);
        AdjustUtils.trackLoginMethod(eventName);

    }


    public static void logValueEvent(String eventType, String currency, double amount, String orderId) {
        // EventReporterTwo takes only amount and order id, so eventType and currency reach just
        // the other two reporters and AdjustUtils.trackPurchase.
        EventReporterTwo.logValueEvent(amount, orderId);
        EventReporterOne.logValueEvent(eventType, currency, amount, orderId);
        EventReporterThree.logValueEvent(eventType, currency, amount, orderId);
        AdjustUtils.trackPurchase(eventType, currency, amount, orderId);
    }

    public static void flush() {
        EventReporterTwo.flush();
        EventReporterOne.flush();
        EventReporterThree.flush();

    }


    public static void recordPair(String locationID, String adID) {

    }


    /**
     * 要记录的 Action 类型，请使用预设类型。
     */
    public enum Action {
        GREET("greet"), PAY_CHANNEL_CLICK("pay_channel_click");
        private String value;

        Action(String value) {
            this.value = value;
        }
    }

    /**
     * 标记 Action 时提供的 Params 参数
     */
    public enum Params {
        /**
         * getValue returns the lowercase string each constant was built with, e.g. PAY_CHANNEL
         * gives "channel".
         */
        REGIST_METHOD_ONE_KEY("one_key_register"), PAY_CHANNEL("channel"), PAY_CHANNEL_STATUS("channel_status");
        private String value;

        Params(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
