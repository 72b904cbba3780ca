/*
 * Reformats timestamps given as "yyyy-MM-dd HH:mm:ss" strings. formatWeekDateTime does the work:
 * it parses the input and prints a caller pattern, a space, an entry from a string-array resource
 * picked by a Calendar field, and then an optional second pattern. formatShortDateTime and
 * formatMonthDay fix those patterns, and formatDate only reformats. Input that fails to parse
 * gives null.
 */
package cn.pelderix.meetoftuhao.utils;

import com.chat.videochat.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String formatWeekDateTime(String str, String str2, String str3) {
        Calendar instance = Calendar.getInstance();
        try {
            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
            instance.setTime(parse);
            int i2 = instance.get(7);
            String[] stringArray;
            // When the calendar's first day of week is 1, array n is used and the field is shifted
            // down by one, with 0 wrapping to 7: a field value of 1 becomes index 6, and a value
            // of 2 becomes index 0.
            if (instance.getFirstDayOfWeek() == 1) {
                stringArray = MyApplication.getInstance().getResources().getStringArray(R.array.n);
                if (--i2 == 0) {
                    i2 = 7;
                }
            } else {
                stringArray = MyApplication.getInstance().getResources().getStringArray(R.array.m);
            }
            StringBuilder builder = new StringBuilder();
            builder.append(new SimpleDateFormat(str2).format(parse));
            builder.append(" ");
            builder.append(stringArray[i2 - 1]);
            // The second pattern is appended with no separator after the array entry; a null str3
            // appends nothing.
            builder.append(str3 != null ? new SimpleDateFormat(str3).format(parse) : "");
            return builder.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatShortDateTime(String str) {
        return formatWeekDateTime(str, "MM/dd", "HH:mm");
    }

    public static String formatDate(String str, String str2) {
        try {
            str = new SimpleDateFormat(str2).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str));
            return str;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatMonthDay(String str) {
        return formatWeekDateTime(str, "MM/dd", null);
    }
}
