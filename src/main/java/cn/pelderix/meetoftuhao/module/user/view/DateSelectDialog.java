/*
 * Shows a dialog with three cyclic wheels for choosing a year, month and day. The constructor
 * parses a base date and a preselected date, both as yyyy-MM-dd, builds the year list and the
 * month and day label tables, then sets up the wheels and buttons. DateWheelListener, shared by
 * the year and month wheels, swaps the month and day lists as the selection changes, using these
 * tables and the base month and day kept here. The click listeners read the wheels and report
 * through the listener given to setListener.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.OnWheelScrollListener;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

import com.chat.videochat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateSelectDialog extends Dialog {

    /**
     * Label arrays currently shown by the wheels; DateWheelListener replaces months and days with
     * entries taken from monthMap and dayMap.
     */
    String[] years = null;
    String[] months = null;
    String[] days = null;

    private Integer[] dayValues = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};

    /**
     * Maps a count n to the labels "01" up to n, zero-padded, for day lists of every length from 1
     * to 31.
     */
    Map<Integer, String[]> dayMap = new HashMap<Integer, String[]>();

    private Integer[] monthValues = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    /**
     * Maps a count n to the month labels "01" up to n, used to shorten the month list in the last
     * selectable year.
     */
    Map<Integer, String[]> monthMap = new HashMap<>();

    WheelView yearWheel, monthWheel, dayWheel;

    private OnWheelScrollListener wheel_listener = new DateWheelListener(this);

    private View contentView;

    private Button confirmButton, cancelButton;

    /**
     * 计算可选年份范围的基准日期
     */
    private String date;

    private String birthDate;

    private int year;

    /**
     * Base month, zero-based as Calendar returns it (May is 4); DateWheelListener uses it with day
     * to limit the last selectable year.
     */
    int month;

    int day;

    private Calendar calendar;

    private SimpleDateFormat dateFormat;

    private int yearIndex;

    private int monthIndex;

    private int dayIndex;

    public interface OnDateSelectListener {
        void onDateSelected(StringBuffer name);
    }

    OnDateSelectListener listener;

    public DateSelectDialog(Context context, int theme, String date, String birthDate) {
        super(context, theme);
        this.date = date;
        this.birthDate = birthDate;
        setCanceledOnTouchOutside(true);
        // 初始化对话框内容
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.hz, null);
        setContentView(contentView);

        Window window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // On a parse failure parseDatePart returns 0 for each of these parts.
        year = parseDatePart("year", date);
        month = parseDatePart("month", date);
        day = parseDatePart("day", date);
        LogUtil.Log2("KKKKKKKKKKKKKK", year + "-------" + month + "---------" + day);
        initData();
        initViews();
        confirmButton.setOnClickListener(new DateCancelListener(this));
        cancelButton.setOnClickListener(new DateConfirmListener(this));
    }

    private void initData() {
        // Years run from 99 to 18 years before the base year: with base 2024 the list is 1925
        // through 2006, and index 81 is the last entry.
        int startYear = year - 99;
        years = new String[82];
        for (int i = 0; i < 82; i++) {
            years[i] = String.valueOf(i + startYear);
        }
        for (int j = 0; j < monthValues.length; j++) {
            // Each pass creates a fresh array, so after the loop months refers to the 12-entry
            // list that initViews gives the month wheel.
            months = new String[monthValues[j]];

            for (int i = 0; i < monthValues[j]; i++) {
                if (i < 9) {
                    months[i] = "0" + (i + 1);
                } else {
                    months[i] = String.valueOf(i + 1);
                }
            }
            monthMap.put(monthValues[j], months);
        }

        for (int j = 0; j < dayValues.length; j++) {
            // As with months, days ends up as the 31-entry list used for the initial day wheel.
            days = new String[dayValues[j]];
            for (int i = 0; i < dayValues[j]; i++) {
                if (i < 9) {
                    days[i] = "0" + (i + 1);
                } else {
                    days[i] = String.valueOf(i + 1);
                }
            }
            dayMap.put(dayValues[j], days);
        }
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.a51);
        cancelButton = (Button) findViewById(R.id.a52);
        yearWheel = (WheelView) contentView.findViewById(R.id.arf);
        monthWheel = (WheelView) contentView.findViewById(R.id.a1r);
        dayWheel = (WheelView) contentView.findViewById(R.id.ja);

        yearIndex = parseDatePart("year", birthDate);
        // The index set next simplifies to birth year minus base year plus 99, the preselected
        // year's position: base 2024 and birth 1990 give 65, the entry "1990".
        yearWheel.setAdapter(new ArrayWheelAdapter(years));
        // 设置当前索引位置
        yearWheel.setCurrentItem(years.length - year + yearIndex + 17);
        yearWheel.setCyclic(true);
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
        yearWheel.addScrollingListener(wheel_listener);

        monthIndex = parseDatePart("month", birthDate);
        monthWheel.setAdapter(new ArrayWheelAdapter(months));
        // Calendar months are zero-based, so the parsed month works directly as the wheel index:
        // March gives 2, the entry "03".
        monthWheel.setCurrentItem(monthIndex);
        monthWheel.setCyclic(true);
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
        monthWheel.addScrollingListener(wheel_listener);

        int d = parseDatePart("day", birthDate);
        // The preselected day d becomes item d - 1, limited by the length of the initial 31-entry
        // day list.
        if (d <= days.length) {
            dayIndex = parseDatePart("day", birthDate);
        } else {
            dayIndex = days.length;
        }
        dayWheel.setAdapter(new ArrayWheelAdapter(days));
        dayWheel.setCurrentItem(dayIndex - 1);
        dayWheel.setCyclic(true);
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Parses currentDate as yyyy-MM-dd and returns its YEAR, zero-based MONTH or DAY_OF_MONTH from
     * Calendar; an unknown part name returns 0, and a parse failure prints the stack trace and
     * returns 0. Each call replaces the calendar and dateFormat fields.
     */
    private int parseDatePart(String which_part, String currentDate) {
        int part = 0;
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date fullDate = dateFormat.parse(currentDate);
            calendar.setTime(fullDate);
            if (which_part.equals("year")) {
                part = calendar.get(Calendar.YEAR);
            } else if (which_part.equals("month")) {
                part = calendar.get(Calendar.MONTH);
            } else if (which_part.equals("day")) {
                part = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return part;
    }

    /**
     * Set this before the dialog is used; the date click handler calls the listener without a null
     * check.
     */
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}
