package cn.pelderix.meetoftuhao.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small app-wide helpers: number and date formatting, input checks, unit conversion, list and
 * screen helpers, and the balance checks against the current user.
 */
public class AppUtils {

    private static long lastPassTime = -1;

    /**
     * A number with at most two decimals and no grouping, e.g. 12.0 gives "12" and 1.234 gives
     * "1.23", so whole amounts read back with Long.parseLong.
     */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * A tenth of the amount, whole units (the discount shown next to ten times its value).
     */
    public static long computeCappedValue(double value) {
        return (long) (value / 10);
    }

    /**
     * Prefixes "http://" to an address without a scheme; null gives "".
     */
    public static String ensureHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return "http://" + url;
    }

    public static String getImageUrl(String url) {
        return ensureHttpUrl(url);
    }

    /**
     * The string resource filled with the given arguments.
     */
    public static String getFormattedString(Context context, String[] args, int resId) {
        return context.getString(resId, (Object[]) args);
    }

    /**
     * Class name of the activity on top of this app's task, or "" when none is known.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("^\\+?[0-9]{6,15}$");
    }

    /**
     * Letters and digits, 6 to 16 of them (the account password rule).
     */
    public static boolean isValidUsername(String text) {
        return text != null && text.matches("^[A-Za-z0-9]{6,16}$");
    }

    public static boolean isValidJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }

    /**
     * Stops a fling of a list that is no AbsListView, by a touch down and cancel.
     */
    public static void stopPlaListFling(View listView) {
        if (listView instanceof AbsListView) {
            stopListFling((AbsListView) listView);
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
        listView.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        listView.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    public static void stopListFling(AbsListView listView) {
        listView.smoothScrollBy(0, 0);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Sets the view's margins in px, when its layout params carry margins.
     */
    public static void setMargins2(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * The non-empty words joined by a space, e.g. ("Ontario", "Toronto") gives "Ontario Toronto".
     */
    public static String joinWords(String first, String second) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            text.append(first);
        }
        if (!TextUtils.isEmpty(second)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(second);
        }
        return text.toString();
    }

    /**
     * The date the text holds in the given pattern, or null when it does not parse.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        return compareDates(first, second) == 0;
    }

    /**
     * Compares the calendar days of the two dates: negative when the first day is earlier, 0 on
     * the same day, positive when later.
     */
    public static int compareDates(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
            return a.get(Calendar.YEAR) < b.get(Calendar.YEAR) ? -1 : 1;
        }
        int dayA = a.get(Calendar.DAY_OF_YEAR);
        int dayB = b.get(Calendar.DAY_OF_YEAR);
        return dayA == dayB ? 0 : (dayA < dayB ? -1 : 1);
    }

    /**
     * True when at least the interval (ms) has passed since the last call that returned true.
     */
    public static synchronized boolean passIntervalElapsed(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastPassTime >= 0 && now - lastPassTime < interval) {
            return false;
        }
        lastPassTime = now;
        return true;
    }

    public static String stripWhitespace(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /** The keyguard lock that unlockScreen lifts and relockScreen puts back. */
    private static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Turns the screen on and lifts the keyguard, so an incoming call shows over a locked screen.
     */
    @SuppressWarnings("deprecation")
    public static void unlockScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "app:unlock");
        wakeLock.acquire(10000);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("unlock");
        }
        keyguardLock.disableKeyguard();
    }

    /**
     * Puts back the keyguard that unlockScreen lifted, once the call screen closes.
     */
    @SuppressWarnings("deprecation")
    public static void relockScreen() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
    }

    /**
     * True when the coin price is more than the current user's coins.
     */
    public static boolean exceedsLimitD(double coinPrice) {
        return coinPrice > MyApplication.currentUser.getCoin().doubleValue();
    }

    /**
     * True when the fcoin price is more than the current user's fcoins.
     */
    public static boolean exceedsLimitM(double fcoinPrice) {
        return fcoinPrice > MyApplication.currentUser.getFcoin().doubleValue();
    }

    public static boolean needsCoinCharge(double price) {
        return exceedsLimitD(price);
    }

    public static boolean needsFcoinCharge(double price) {
        return exceedsLimitM(price);
    }
}
