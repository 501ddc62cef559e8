/*
 * A date picker view with three FixedWheelView wheels for year, month and day, built from a layout
 * it inflates into itself. The years run from 1970 to 2050, the months carry a 月 suffix, and the
 * days are rebuilt for the selected year and month. The selected indices are shared state. Each
 * wheel listener updates its own index. The year and month listeners also rebuild the day list and
 * pull the day index back into range. callback then parses the wheel strings and reports the date
 * to the listener. setDefaultTime moves the indices and wheels to the date of a timestamp. Column
 * widths are set once, on the first global layout.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.util.DateUtils;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class FootprintTimePicker extends FrameLayout{
    /**
     * Bounds of the year wheel; a year's index is the year minus START_YEAR, so 2018 sits at index
     * 48.
     */
    public static final int START_YEAR = 1970;
    public static final int END_YEAR = 2050;

    /**
     * Receives the picked date as numbers parsed from the wheel strings, with the month 1-based.
     */
    public interface OnTimePickListener {
        void onTimePicked(FootprintTimePicker picker, int year, int month, int day);
    }

    @BindView(R.id.wv_year)
    FixedWheelView wvYear;
    @BindView(R.id.wv_month)
    FixedWheelView wvMonth;
    @BindView(R.id.wv_day)
    FixedWheelView wvDay;

    private OnTimePickListener mOnTimePickListener;
    /**
     * Backing lists for the wheels; days is cleared and refilled whenever the year or month
     * changes, so its size is the selected month's day count.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    /**
     * Zero-based indices into years, months and days; month index 0 is January and day index 0 is
     * the 1st.
     */
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;
    private int selectedDayIndex = 0;

    public FootprintTimePicker(Context context) {
        super(context);
        // init inflates and binds the wheels before calling setItems on them, so every constructor
        // has to call it.
        init();
    }

    public FootprintTimePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Built from the indices, not the wheel strings, and without zero padding; indices 48, 2, 4
     * give "2018-3-5".
     */
    public String getSelectedTime(){
        String y = years.get(selectedYearIndex);
        String m = String.valueOf(selectedMonthIndex + 1);
        String d = String.valueOf(selectedDayIndex + 1);
        return y + "-" + m + "-" + d;
    }

    /**
     * Passes the unpadded string to TimeUtil.transform with "yyyy-MM-dd" as the source pattern;
     * when that throws ParseException, the unformatted string is returned.
     */
    public String getSelectedTime(String format){
        String ret = getSelectedTime();
        try{
            ret = TimeUtil.transform("yyyy-MM-dd",format,ret).toString();
        }catch (ParseException e){
            e.printStackTrace();
        }
        return ret;
    }

    public void log(){
        L.d("year:" + wvYear.getWidth() + "," + wvYear.getHeight());
    }

    public void setOnTimePickerListener(OnTimePickListener value){
        mOnTimePickListener = value;
    }

    /**
     * Takes the calendar date in the default time zone; the value -78937 is replaced by the
     * current time. For example, 5 March 2018 gives year index 48, month index 2 and day index 4.
     * The indices are stored before any range check, and each wheel only moves when its index fits
     * its list.
     */
    public void setDefaultTime(long millseconds){
        L.v("设置默认时间:" + millseconds);
        if (millseconds == -78937){
            millseconds = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        int year = calendar.get(Calendar.YEAR) - START_YEAR;
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        L.v("index,year:" + year + ",month:" + month + ",dayIndex:" + day);
        selectedYearIndex = year;
        selectedMonthIndex = month;
        selectedDayIndex = day;
        // The day list is rebuilt for the new year and month before the day wheel is positioned,
        // so day index 30 exists only in 31-day months.
        if (ParamChecker.isIndexValid(years,year)){
            days.clear();
            preparedDayData();
            if (wvDay != null){
                // setItems notifies the day wheel's listener; a default is not a pick, so the
                // picker listener is held back meanwhile.
                OnTimePickListener listener = mOnTimePickListener;
                mOnTimePickListener = null;
                wvDay.setItems(days,day);
                mOnTimePickListener = listener;
            }
        }
        if (wvYear != null && ParamChecker.isIndexValid(years,year)){
            wvYear.setSelectedItem(years.get(year),false);
        }
        if (wvMonth != null && ParamChecker.isIndexValid(months,month)){
            wvMonth.setSelectedItem(months.get(month),false);
        }
        if (wvDay != null && ParamChecker.isIndexValid(days,day)){
            wvDay.setSelectedItem(days.get(day),false);
        }
    }

    private void init(){
        initial();
        // Each wheel starts at today's index, which initial() computes.
        wvYear.setItems(years,selectedYearIndex);
        wvYear.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // A year change only alters February's length; going from 2016 to 2017 with 29
                // February selected rebuilds 28 days and moves the day index from 28 to 27.
                selectedYearIndex = selectedIndex;
                days.clear();
                int maxDaysInMonth = preparedDayData();
                if(selectedDayIndex >= maxDaysInMonth){
                    selectedDayIndex = days.size() - 1;
                }
                wvDay.setItems(days,selectedDayIndex);
                callback();
            }
        });
        wvMonth.setItems(months,selectedMonthIndex);
        wvMonth.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // An empty item is ignored and leaves every index unchanged.
                if (TextUtils.isEmpty(item)){
                    return;
                }
                selectedMonthIndex = selectedIndex;
                days.clear();

                // Day strings here come from DateUtils.fillZero, not the 日 form that
                // preparedDayData builds; callback strips 日, so both forms parse to the same
                // number.
                int maxDaysInMonth = DateUtils.calculateDaysInMonth(DateUtils.trimZero(years.get(selectedYearIndex)),
                        selectedMonthIndex + 1);
                for (int i = 1; i <= maxDaysInMonth; i++) {
                    days.add(DateUtils.fillZero(i));
                }
                // Example: leaving 31 January for February 2018 turns day index 30 into 27.
                if(selectedDayIndex >= maxDaysInMonth){
                    selectedDayIndex = days.size() - 1;
                }
                wvDay.setItems(days,selectedDayIndex);
                callback();
            }
        });
        wvDay.setItems(days,selectedDayIndex);
        wvDay.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedDayIndex = selectedIndex;
                callback();
            }
        });

    }

    /**
     * Parses each wheel string back into a number after stripping the 月 or 日 suffix; nothing is
     * reported when no listener is set.
     */
    private void callback() {
        if (mOnTimePickListener != null) {
            int selectedYear = Integer.parseInt(years.get(selectedYearIndex));
            int selectedMonth = Integer.parseInt(months.get(selectedMonthIndex).replace("月",""));
            int selectedDay = Integer.parseInt(days.get(selectedDayIndex).replace("日", ""));
            mOnTimePickListener.onTimePicked(this, selectedYear, selectedMonth, selectedDay);
        }
    }

    /**
     * Widths need the measured size, which exists only after layout; the listener removes itself
     * so that later layouts don't resize the wheels again.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustWidth();
                    getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalListener);
                }
            };

    private void adjustWidth(){
        // Splits the inner width evenly and truncates; a 1080 px view with 30 px padding on each
        // side gives 340 px per wheel.
        int ideaWidth = (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) / 3.0f);
        applyItemWidth(wvDay,ideaWidth);
        applyItemWidth(wvMonth,ideaWidth);
        applyItemWidth(wvYear,ideaWidth);
    }

    private void applyItemWidth(FixedWheelView view,int width){
        // The cast requires each wheel's parent in the inflated layout to be a LinearLayout;
        // initialLine runs after the new width is applied.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
        view.initialLine();
    }

    private void initialSetting(FixedWheelView view){
        view.setTextSize(getResources().getDimensionPixelSize(R.dimen.w32dp));
    }

    /**
     * The inflated root is added at match_parent size, and ButterKnife.bind then fills wvYear,
     * wvMonth and wvDay from it, so the wheel fields are null before this point.
     */
    private void initial(){
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.view_footprint_timepicker_wheelview,this,false);
        addView(root,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this,root);
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalListener);

        // Defaults to today's date in the device time zone.
        Calendar calendar = Calendar.getInstance();
        selectedYearIndex = calendar.get(Calendar.YEAR) - START_YEAR;
        selectedMonthIndex = calendar.get(Calendar.MONTH);
        selectedDayIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;

        for (int year = START_YEAR; year <= END_YEAR; year++) {
            years.add(String.valueOf(year));
        }
        for(int month = 1;month<=12;month++){
            months.add(DateUtils.fillZero(month) + "月");
        }
        // Must follow the years loop, because it reads years at selectedYearIndex.
        preparedDayData();

        initialSetting(wvYear);
        initialSetting(wvMonth);
        initialSetting(wvDay);
    }

    /**
     * Appends, without clearing, the strings 1日 to N日 for the selected year and month and returns
     * N, so callers clear days first; February 2020 yields 29.
     */
    private int preparedDayData() {
        int maxDaysInMonth = DateUtils.calculateDaysInMonth(DateUtils.trimZero(years.get(selectedYearIndex)),
                selectedMonthIndex + 1);
        for (int i = 1; i <= maxDaysInMonth; i++) {
            days.add(i + "日");
        }
        return maxDaysInMonth;
    }
}
