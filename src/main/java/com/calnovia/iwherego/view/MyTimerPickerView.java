/*
 * Builds a three-wheel picker for a day, an hour and a ten-minute step, and reports the choice to
 * a listener when onSubmit is called. The day wheel runs from today through December 31, or also
 * lists January 1 when today is the last day of the year. The constructor fills the item lists
 * once and preselects the next ten-minute mark after the current time. makeTimnerView then builds
 * the wheels from those lists and runs again whenever the view becomes visible. Wheel listeners
 * write the selected item text into shared fields that both the next rebuild and onSubmit read, so
 * a choice survives a rebuild.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.util.DateUtils;
import cn.qqtheme.framework.util.LogUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.calnovia.iwherego.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MyTimerPickerView extends LinearLayout {
    public static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
    public static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
    /**
     * Default text size; the constructor overrides it with 12 before any wheel is built.
     */
    protected int textSize = 20;
    protected boolean lineVisible = true;
    protected int offset = 2;
    /**
     * Day items in the form 05月12日 from today onward; after initDate, entries 0 and 1 hold the
     * today and tomorrow labels instead of dates.
     */
    private ArrayList<String> monthsdays = new ArrayList<>();
    ArrayList<String> hours = new ArrayList<>();
    ArrayList<String> minutes = new ArrayList<>();
    private String monthLabel = "月";
    private String dayLabel = "日";
    private String hourLabel = "点";
    private String minuteLabel = "分";
    /**
     * The three selected fields hold the exact item text of each wheel, labels included, for
     * example 14点 and 40分; they are both the wheels' preselection and what onSubmit reports.
     */
    private String selectedMouthDay = "今天";
    private String selectedHour = "";
    private String selectedMinute = "";
    int lineColor = Color.parseColor("#e7e7e7");
    int textColorNormal = Color.parseColor("#e7e7e7");
    int textColorFocus = Color.parseColor("#101014");

    private OnMonthDayPickListener mOnMonthDayPickListener;
    private Context context;

    public MyTimerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textSize = 12;
        // initDate must run first, because makeTimnerView hands its lists and selections to the
        // wheels.
        initDate();
        makeTimnerView();

    }

    /**
     * Real month-day text of the first two day entries, kept before those entries are relabeled so
     * onSubmit can report actual dates.
     */
    String jintiantodaytime;
    String mingtiantime;

    protected void makeTimnerView() {
        // The wheels of an earlier call are replaced, not added to.
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w30dp = (int) context.getResources().getDimension(R.dimen.w30dp);
        int w5dp = (int) context.getResources().getDimension(R.dimen.w5dp);
        // Each wheel gets a third of the screen width, so the three together fill the row.
        final int w = context.getResources().getDisplayMetrics().widthPixels / 3;
        final WheelView monthDayView = new WheelView(context);
        LayoutParams monthDayParams = new LayoutParams(w, WRAP_CONTENT);
        monthDayView.setLayoutParams(monthDayParams);
        monthDayView.setTextSize(textSize);
        monthDayView.setTextColor(textColorNormal, textColorFocus);
        monthDayView.setLineVisible(lineVisible);
        monthDayView.setLineColor(lineColor);
        monthDayView.setOffset(offset);

        addView(monthDayView);

        final WheelView hourView = new WheelView(context);
        LayoutParams hourParams = new LayoutParams(w, WRAP_CONTENT);
        hourView.setLayoutParams(hourParams);
        hourView.setTextSize(textSize);
        hourView.setTextColor(textColorNormal, textColorFocus);
        hourView.setLineVisible(lineVisible);
        hourView.setLineColor(lineColor);
        hourView.setOffset(offset);

        addView(hourView);

        final WheelView minuteView = new WheelView(context);
        LayoutParams minuteParams = new LayoutParams(w, WRAP_CONTENT);
        minuteView.setLayoutParams(minuteParams);
        minuteView.setTextSize(textSize);
        minuteView.setTextColor(textColorNormal, textColorFocus);
        minuteView.setLineVisible(lineVisible);
        minuteView.setLineColor(lineColor);
        minuteView.setOffset(offset);

        addView(minuteView);

        Log.e("SETTIME", "数据中共有元素数量makeTimnerView===>" + monthsdays.size());
        // Each listener copies its wheel's current item into the matching selected field, so
        // onSubmit and the next rebuild see the latest scroll position.
        monthDayView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                 selectedMouthDay = item;
                Log.e("TIME_PICKER", "当前滚轮数据===>" + item + isUserScroll);
            }
        });

        hourView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedHour = item;
            }
        });

        minuteView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedMinute = item;
            }
        });

        // setItems preselects by item text, so the values passed here come from initDate on the
        // first build and from the listeners on later rebuilds.
        monthDayView.setItems(monthsdays, selectedMouthDay);
        hourView.setItems(hours, selectedHour);
        minuteView.setItems(minutes, selectedMinute);
        try {
            // refreshItemView is private in WheelView, so it is called via reflection
            Method declaredMethods = WheelView.class.getDeclaredMethod("refreshItemView", int.class);
            declaredMethods.setAccessible(true);

            // Each compared value is the first item of its list, so a wheel is refreshed with
            // argument 1 only while its selection sits at index 0.
            if (selectedMouthDay.equals("今天")) {
                declaredMethods.invoke(monthDayView, 1);
            }
            if (selectedHour.equals("00点")) {
                declaredMethods.invoke(hourView, 1);
            }
            if (selectedMinute.equals("00分")) {
                declaredMethods.invoke(minuteView, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initDate() {
        // The day list uses the GMT+8 zone and is built only once per view, so rebuilding on
        // visibility does not move today forward.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        int thisyear = calendar.get(Calendar.YEAR);
        int thismouth = calendar.get(Calendar.MONTH) + 1;
        int thisday = calendar.get(Calendar.DAY_OF_MONTH);
        Log.e("TIME_PICKER", "初始化当前时间数据===>" + thisyear + thismouth + thisday);
        // Walks from the current month to December; the current month starts at today's day and
        // later months start at day 1. On 30 December this yields 12月30日 and 12月31日.
        for (int m = thismouth; m <= 12; m++) {
            int maxMonthDay = DateUtils.calculateDaysInMonth(thisyear, m);

            Log.e("TIME_PICKER", "初始化当前时间数据MOUTH==" + m + "=>" + maxMonthDay);
            if (m == thismouth) {
                for (int d = thisday; d <= maxMonthDay; d++) {
                    monthsdays.add(DateUtils.fillZero(m) + monthLabel + DateUtils.fillZero(d) + dayLabel);
                }
            } else {
                for (int d = 1; d <= maxMonthDay; d++) {
                    monthsdays.add(DateUtils.fillZero(m) + monthLabel + DateUtils.fillZero(d) + dayLabel);
                }
            }

        }
        // on the last day of the year, tomorrow is January 1st
        if (monthsdays.size() < 2) {
            monthsdays.add(DateUtils.fillZero(1) + monthLabel + DateUtils.fillZero(1) + dayLabel);
        }

        // At least two entries exist at this point, so indices 0 and 1 are valid.
        jintiantodaytime = monthsdays.get(0);
        mingtiantime = monthsdays.get(1);
        monthsdays.set(0, "今天");
        monthsdays.set(1, "明天");


        for (int i = 0; i < 24; i++) {
            hours.add(DateUtils.fillZero(i) + hourLabel);
        }
        // Six minute steps, 00分 through 50分, ten minutes apart.
        for (int i = 0; i < 6; i++) {
            minutes.add(DateUtils.fillZero(i * 10) + minuteLabel);
        }

        int thisminite = Calendar.getInstance().get(Calendar.MINUTE);
        int thishour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The preselection rounds up to the next ten-minute mark. At 14:37 this gives 14点 and 40分
        // on today; at 23:55 both the hour and the minute wrap to 00 and the day becomes tomorrow.
        selectedHour = fillThisHour(thishour, thisminite) + hourLabel;
        selectedMinute = fillThisMinute(thisminite) + minuteLabel;
        selectedMouthDay=fillThisMonthDay(thishour,thisminite);
    }


    /**
     * Uses the same rule as fillThisHour: from minute 50 on, the next mark falls in the next hour,
     * and an hour of 24 means the next day.
     */
    @NonNull
    public static String fillThisMonthDay(int thishour,int minute) {
        if (minute >= 50) {
            thishour++;
        }
        if (thishour>= 24) {
            return "明天";
        }
        return "今天";
    }

    /**
     * Returns the two-digit hour of the next ten-minute mark, so hour 23 with minute 50 or more
     * rolls over to 00.
     */
    @NonNull
    public static String fillThisHour(int thishour, int minute) {
        if (minute >= 50) {
            thishour++;
        }
        if (thishour >= 24) {
            return "00";
        }
        return DateUtils.fillZero(thishour);
    }

    /**
     * Returns the next ten-minute mark as text: minutes 0 to 10 give 10, 11 to 49 give the
     * following multiple of ten, and 50 or more give 00, with the hour rollover handled by
     * fillThisHour.
     */
    @NonNull
    public static String fillThisMinute(int i) {
        if (i <= 10) {
            return "10";
        } else if (i >= 50) {
            return "00";
        }
        int k = i / 10;
        // k + 1 is added as an int before the string is appended, so for minute 37 k is 3 and the
        // result is 40, not 310.
        return k + 1 + "0";
    }

    /**
     * Hour and minute are passed with their labels, for example 14点 and 40分; only the today and
     * tomorrow labels are swapped for their stored month-day text. Without a listener nothing
     * happens.
     */
    public void onSubmit() {
        if (mOnMonthDayPickListener != null) {
            if (selectedMouthDay.equals("今天")) {
                mOnMonthDayPickListener.onDateTimePicked(jintiantodaytime, selectedHour, selectedMinute);
            } else if (selectedMouthDay.equals("明天")) {
                mOnMonthDayPickListener.onDateTimePicked(mingtiantime, selectedHour, selectedMinute);
            } else {
                mOnMonthDayPickListener.onDateTimePicked(selectedMouthDay, selectedHour, selectedMinute);
            }
        }
    }

    public void setOnMonthDayPickListener(OnMonthDayPickListener mOnMonthDayPickListener) {
        this.mOnMonthDayPickListener = mOnMonthDayPickListener;
    }

    /**
     * Callback for selected event.
     */
    public interface OnMonthDayPickListener {
        /**
         * monthDay always has the form 05月12日, because today and tomorrow are mapped back before
         * the call.
         */
        void onDateTimePicked(String monthDay, String hour, String minute);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.debug("MyTimerPickerView," + visibility);
        // Rebuilds the wheels each time the view changes to VISIBLE.
        if (visibility == View.VISIBLE) {
            // The lists and selections are reused as they stand, so the wheels reopen at the last
            // chosen items.
            makeTimnerView();
        }
    }
}
