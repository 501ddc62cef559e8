/*
 * Month-and-day picker made of two wheel views side by side. It opens on today's month and day.
 * Whenever the month wheel reports a selection, it reloads the day wheel with 29, 30 or 31 labels
 * to fit that month. Selections are kept as the displayed labels, zero-padded with a month or day
 * suffix. They are handed to the listener only when onSubmit is called. February always gets 29
 * day labels.
 */
package com.calnovia.iwherego.myinfo.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.qqtheme.framework.widget.WheelView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择月份和天数
 */
public class BirthPicker extends LinearLayout {

    private WheelView monthView;
    private WheelView dayView;


    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    /**
     * Styling applied to both wheels in init; changing these fields later has no effect on wheels
     * already built.
     */
    protected int textSize = 20;
    protected boolean lineVisible = true;
    protected int offset = 2;

    int lineColor = Color.parseColor("#e7e7e7");
    int textColorNormal = Color.parseColor("#e7e7e7");
    int textColorFocus = Color.parseColor("#101014");

    /**
     * Current month label, in the same form as monthItems (e.g. "03月"); it sets the month wheel's
     * selection and chooses the day list.
     */
    private String selectedMouthDay = "01月";
    private String selectedDay = "01日";
    private List<String> monthItems = new ArrayList<>();
    private List<String> dayBigItems = new ArrayList<>();//大月
    private List<String> daySamllItems = new ArrayList<>();//小月
    private List<String> dayMiuddleItems = new ArrayList<>();//二月

    /**
     * Months that get the 31-day list; February gets 29 days and every other month label gets 30.
     */
    private List<String> dayAllBigMonth = new ArrayList<>();//有31天的月份

    private OnBirthPickListener mOnBirthPickPickListener;

    public BirthPicker(Context context) {
        this(context, null);
    }

    public BirthPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BirthPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initDate must run first, because init hands the month list and today's labels to the
        // wheels.
        initDate();
        init(context);
    }

    private void initDate() {
        for (int i = 1; i < 13; i++) {
            // Pads single digits with a leading zero so labels match the strings built elsewhere,
            // e.g. 3 gives "03月".
            monthItems.add(i < 10 ? "0" + i + "月" : i + "月");
        }
        // With exclusive upper bounds, the three loops give 31, 30 and 29 day labels.
        for (int i = 1; i < 32; i++) {
            dayBigItems.add(i < 10 ? "0" + i + "日" : i + "日");
        }
        for (int i = 1; i < 31; i++) {
            daySamllItems.add(i < 10 ? "0" + i + "日" : i + "日");
        }
        for (int i = 1; i < 30; i++) {
            dayMiuddleItems.add(i < 10 ? "0" + i + "日" : i + "日");
        }
        dayAllBigMonth.add("01月");
        dayAllBigMonth.add("03月");
        dayAllBigMonth.add("05月");
        dayAllBigMonth.add("07月");
        dayAllBigMonth.add("08月");
        dayAllBigMonth.add("10月");
        dayAllBigMonth.add("12月");
        //获取当前日期
        int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        selectedDay = today < 10 ? "0" + today + "日" : today + "日";
        selectedMouthDay = thisMonth < 10 ? "0" + thisMonth + "月" : thisMonth + "月";
    }


    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        int paddingx = (int) (context.getResources().getDimension(R.dimen.w30dp));
        int paddingy = (int) (context.getResources().getDimension(R.dimen.w5dp));

        monthView = new WheelView(context);
        monthView.setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        monthView.setTextSize(textSize);
        monthView.setTextColor(textColorNormal, textColorFocus);
        monthView.setLineVisible(lineVisible);
        monthView.setLineColor(lineColor);
        monthView.setOffset(offset);
        monthView.setPadding(paddingx, paddingy, 0, paddingy);
        addView(monthView);

        dayView = new WheelView(context);
        dayView.setLayoutParams(new LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        dayView.setTextSize(textSize);
        dayView.setTextColor(textColorNormal, textColorFocus);
        dayView.setLineVisible(lineVisible);
        dayView.setLineColor(lineColor);
        dayView.setOffset(offset);
        dayView.setPadding(paddingx, paddingy, 0, paddingy);
        addView(dayView);

        monthView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedMouthDay = item;
                // Reloads the day wheel on each month selection, so the day list always fits the
                // month shown.
                setItemDays();
                Log.e("TIME_PICKER", "当前滚轮数据===>" + item + isUserScroll);
            }
        });


        dayView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // Only records the day label; the month wheel is not touched.
                selectedDay = item;

            }
        });

        // The month is set before setItemDays runs, because setItemDays reads selectedMouthDay to
        // choose the day list.
        monthView.setItems(monthItems, selectedMouthDay);
        setItemDays();
    }

    private void setItemDays() {
        if (selectedMouthDay.equals("02月")) {
            // If the kept day is not in the shorter list, e.g. "31日" when moving to February, the
            // wheel is set to "01日" instead.
            dayView.setItems(dayMiuddleItems, dayMiuddleItems.contains(selectedDay) ? selectedDay : "01日");
        } else if (dayAllBigMonth.contains(selectedMouthDay)) {
            // Every day label exists in the 31-day list, so the kept day can be used as is.
            dayView.setItems(dayBigItems, selectedDay);
        } else {
            dayView.setItems(daySamllItems, daySamllItems.contains(selectedDay) ? selectedDay : "01日");

        }


        try {
            // Reflectively calls WheelView's declared refreshItemView with 3 when the month or day
            // is the first label. Any exception, including a missing method, is caught and only
            // printed.
            Method method = WheelView.class.getDeclaredMethod("refreshItemView", int.class);
            method.setAccessible(true);
            LogUtils.i("selectedMouthDay：" + selectedMouthDay);
            if (selectedMouthDay.equals("01月")) {
                method.invoke(monthView, 3);

                LogUtils.i("selectedMouthDay1：" + selectedMouthDay);
            }
            if (selectedDay.equals("01日")) {
                method.invoke(dayView, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects labels in the same padded form as the wheel items, e.g. "02月" and "14日"; setItemDays
     * checks the day against the month's list.
     */
    public void setSelected(String month, String day) {
        selectedMouthDay = month;
        selectedDay = day;
        LogUtils.e("setSelected:" + selectedMouthDay + " " + selectedDay);

        monthView.setItems(monthItems, selectedMouthDay);
        setItemDays();
    }

    /**
     * Reports the last labels recorded from the wheels or setSelected; does nothing if no listener
     * is set.
     */
    public void onSubmit() {
        if (mOnBirthPickPickListener != null) {
            mOnBirthPickPickListener.onDateTimePicked(selectedMouthDay, selectedDay
            );
        }
    }

    public void setOnMonthDayPickListener(OnBirthPickListener onBirthPickListener) {
        this.mOnBirthPickPickListener = onBirthPickListener;
    }

    public interface OnBirthPickListener {
        void onDateTimePicked(String month, String day);
    }
}
