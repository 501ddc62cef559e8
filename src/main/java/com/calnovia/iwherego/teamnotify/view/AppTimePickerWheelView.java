/*
 * Shows a five-wheel picker for year, month, day, hour and minute, whose dates begin at a shared
 * start date: today, unless setYMDNow gives another. Each setYMDNow call stores that date in
 * static fields and rebuilds the whole view, including the layout, the bound wheels and every
 * label list. In the start year the month list begins at the start month, and in the start month
 * the day list begins at the start day. Month and day labels carry a one-character suffix, which
 * getSelectedTime strips again. The year and month listeners rebuild the list that depends on them
 * and find the earlier choice again by its remembered label.
 */
package com.calnovia.iwherego.teamnotify.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.util.DateUtils;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.FixedWheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class AppTimePickerWheelView extends FrameLayout {

    /**
     * These are static, so they are shared by every instance. A new picker sets them to the
     * current date, and setYMDNow to the date it is given.
     */
    public static int START_YEAR =2018;
    public static int START_MONTH =1;
    public static int START_DAY = 1;
    /**
     * Fixed last year, inclusive; unlike the start fields it is never reassigned.
     */
    public static final int END_YEAR = 2050;
    @BindView(R.id.wv_hour)
    FixedWheelView wvHour;
    @BindView(R.id.wv_min)
    FixedWheelView wvMin;
    @BindView(R.id.wv_day)
    FixedWheelView wvDay;
    @BindView(R.id.wv_year)
    FixedWheelView wvYear;
    @BindView(R.id.wv_month)
    FixedWheelView wvMonth;
    /**
     * Label of the month last chosen on the wheel, suffix included; the empty start value matches
     * no label, so until a month is picked the year listener falls back to index 0.
     */
    private String choosedMonth ;
    /**
     * Same for the day; the month listener uses it to restore the day after rebuilding the day
     * list.
     */
    private String choosedDay;
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    private ArrayList<String> hours = new ArrayList<>();
    /**
     * Sixty minute labels, 00 to 59, given to wvMin.
     */
    private ArrayList<String> mi = new ArrayList<>();
    /**
     * Zero-based positions; after initial(), index 0 of year, month and day is the start date.
     */
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;
    private int selectedDayIndex = 0;
    private int selectedHourIndex = 0;
    private int selectedMiIndex=0;

    public AppTimePickerWheelView(Context context) {
        super(context);
        choosedMonth="";
        choosedDay="";
        // Sets the shared start date to today for every instance and builds the view.
        setYMDNow(TimeUtil.getCurrentYear(), TimeUtil.getCurrentMonth(), TimeUtil.getCurrDay());
    }

    public AppTimePickerWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        choosedMonth="";
        choosedDay="";
        setYMDNow(TimeUtil.getCurrentYear(), TimeUtil.getCurrentMonth(), TimeUtil.getCurrDay());
    }
    /**
     * Takes the month as 1 to 12, because it becomes the first fillZero month label; other
     * pickers' listeners also read these static fields when they fire.
     */
    public void setYMDNow(int year,int month,int day)
    {
        START_YEAR=year;
        START_MONTH=month;
        START_DAY=day;
        // Rebuilds from scratch: the remembered labels are kept, but the new wheels start at index
        // 0.
        init();
    }
    public void init() {
        initial();

        wvYear.setItems(years, selectedYearIndex);
        wvYear.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {

            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedYearIndex = selectedIndex;
                months.clear();
                // In the start year, months begin at START_MONTH, e.g. 10 lists only 10, 11 and
                // 12, so index 0 is no longer January.
                if (DateUtils.trimZero(years.get(selectedYearIndex)) == START_YEAR) {
                    for (int i = START_MONTH; i <= 12; i++) {
                        months.add( DateUtils.fillZero(i)+"\u6708");
                    }
                } else {
                    for (int i = 1; i <= 12; i++) {
                        months.add( DateUtils.fillZero(i)+"\u6708");
                    }
                }
                // Indexes shift when the month list changes length, so the earlier choice is found
                // again by its label; a month that is no longer listed falls back to the first.
                selectedMonthIndex=0;
                for(int i=0;i<months.size();i++)
                {
                    if(months.get(i).equals(choosedMonth))
                    {
                        selectedMonthIndex=i;
                    }
                }
                wvMonth.setItems(months, selectedMonthIndex);
            }
        });
        wvMonth.setItems(months, selectedMonthIndex);
        wvMonth.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {

            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {

                selectedMonthIndex = selectedIndex;
                // Remembered so the year listener can restore this month after rebuilding the
                // month list.
                choosedMonth=months.get(selectedIndex);
                android.util.Log.i("Info", "mmmmmmmmmmmmm=======y=" + START_YEAR + "=======M=" + START_MONTH + "======D=" + START_DAY);
                // preparedDayData appends, so the old days must go first; it reads the month from
                // selectedMonthIndex, set above.
                days.clear();
                int monthDays = preparedDayData();
                // Clamps against the list size, not the returned month length, because in the
                // start month the list begins at START_DAY: START_DAY 20 in a 31-day month lists
                // 12 days, so index 30 becomes 11.
                if (selectedDayIndex >= days.size()) {
                    selectedDayIndex = days.size() - 1;
                }
                // A remembered label that is still listed overrides the clamp; otherwise the
                // clamped index stands.
                for(int i=0;i<days.size();i++)
                {
                    if(days.get(i).equals(choosedDay))
                    {
                        selectedDayIndex=i;
                        android.util.Log.i("Info", "=============selectedDayIndex1111" + selectedDayIndex);
                    }
                }
                wvDay.setItems(days, selectedDayIndex);
            }
        });

        wvDay.setItems(days, selectedDayIndex);
        wvDay.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {

            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedDayIndex = selectedIndex;
                // Remembered for the month listener's restore step.
                choosedDay=days.get(selectedIndex);

            }
        });
        // The hour and minute wheels get no listener, so their indices stay at the time read in
        // initial(), and getSelectedTime does not use them.
        wvHour.setItems(hours,selectedHourIndex);
        wvMin.setItems(mi,selectedMiIndex);
    }


    /**
     * 重新计算布局
     */
    private void adjustWidth() {
        // Each of the five wheels gets a third of the width, e.g. 1080 pixels gives 360 each;
        // getWidth is only known after layout, hence the call from the global layout listener.
        int singleWidth = (int) (getWidth() / 3.0f);
        applyItemWidth(wvDay, singleWidth);
        applyItemWidth(wvMonth, singleWidth);
        applyItemWidth(wvYear, singleWidth);
        applyItemWidth(wvHour, singleWidth);
        applyItemWidth(wvMin, singleWidth);
    }

    private void applyItemWidth(FixedWheelView itemView, int widthSize) {
        // The cast needs a LinearLayout parent for every wheel; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = widthSize;
        itemView.setLayoutParams(layoutParams);
    }


    private void initialSetting(FixedWheelView wheelView) {
        wheelView.setTextSize((int) getContext().getResources().getDimension(R.dimen.w30dp));
        wheelView.setTextColor(getResources().getColor(R.color.color_787b86), getResources().getColor(R.color.color_000000));
    }


    private void initial() {
        // A later call replaces the wheels and lists of the earlier one.
        removeAllViews();
        years.clear();
        months.clear();
        days.clear();
        hours.clear();
        mi.clear();
        // This layout must hold all five wheel ids that binding looks up.
        View view0 = LayoutInflater.from(getContext()).inflate(R.layout.view_footprint_timepicker_wheelview2, this, false);
        view0.setBackgroundColor(getResources().getColor(R.color.white));
        addView(view0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Binding must come before any wheel is touched, both below and in init.
        ButterKnife.bind(this, view0);
        // Registered again on each rebuild; the listener removes itself after one callback.
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalListener);

        Calendar now = Calendar.getInstance();
        // Index 0 is START_YEAR, the year that the month and day lists below start from.
        selectedYearIndex = 0;
        // Hour and minute labels start at 00, so each index equals its value, e.g. 14:07 selects
        // indices 14 and 7.
        selectedHourIndex=now.get(Calendar.HOUR_OF_DAY);
        selectedMiIndex=now.get(Calendar.MINUTE);
        Log.i("Info","==============selectedHourIndex="+selectedHourIndex);
        Log.i("Info","==============selectedMiIndex="+selectedMiIndex);
        // Index 0 is the start month and the start day, because year index 0 is the start year.
        selectedMonthIndex = 0;
        selectedDayIndex = 0;

        // E.g. a start year of 2024 lists 27 years, 2024 to 2050.
        for (int i = START_YEAR; i <= END_YEAR; i++) {
            years.add(String.valueOf(i));
        }

        // Starts at START_MONTH because the selected year is the start year.
        for (int i = START_MONTH; i <= 12; i++) {
            months.add( DateUtils.fillZero(i)+"\u6708");
        }
        for(int i=0;i<24;i++)
        {
            hours.add(DateUtils.fillZero(i));
        }
        for(int i=0;i<60;i++)
        {
            mi.add(DateUtils.fillZero(i));
        }

        //日
        preparedDayData();

        initialSetting(wvYear);
        initialSetting(wvMonth);
        initialSetting(wvDay);
        initialSetting(wvHour);
        initialSetting(wvMin);
    }


    public String getSelectedTime(String format) {

        String result = getSelectedTime();
        try {
            // On ParseException the unformatted yyyy-MM-dd string is returned.
            result = TimeUtil.transform("yyyy-MM-dd", format, result).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getSelectedTime() {
        String year = years.get(selectedYearIndex);
        String month = months.get(selectedMonthIndex);
        // Drops the last character, the suffix added to every month label, which leaves the
        // two-digit number.
        String month1=month.substring(0,month.length()-1);
        String day = days.get(selectedDayIndex);
        // Same for the day label, giving e.g. "2024-03-05"; hour and minute are not part of the
        // result.
        String day1=day.substring(0,day.length()-1);
        return year + "-" + month1 + "-" + day1;
    }

    private int preparedDayData() {
        android.util.Log.i("Info", "=======y=" + START_YEAR + "=======M=" + START_MONTH + "======D=" + START_DAY);
        // Month number taken from the label without its suffix, used only for the start-month
        // check below.
        int months1=DateUtils.trimZero(months.get(selectedMonthIndex)
                .substring(0, months.get(selectedMonthIndex).length() - 1));

        int monthDays = DateUtils.calculateDaysInMonth(
                DateUtils.trimZero(years.get(selectedYearIndex)),
                DateUtils.trimZero(months.get(selectedMonthIndex)
                        .substring(0, months.get(selectedMonthIndex).length() - 1)));
        int years1=DateUtils.trimZero(years.get(selectedYearIndex));
        // 起始年月只列出起始日之后的天
        if(years1==START_YEAR&&months1==START_MONTH)
        {
            // E.g. with start date 2024-03-20 and March 2024 selected, the labels run from 20 to
            // 31 (twelve entries), while the method still returns 31.
            for (int i = START_DAY; i <= monthDays; i++) {
                days.add(DateUtils.fillZero(i) + "\u65e5");
            }
        }
        else {
            for (int i = 1; i <= monthDays; i++) {
                days.add(DateUtils.fillZero(i) + "\u65e5");
            }
        }
        // Returns the month length, which is larger than the number of labels in the start month.
        return monthDays;
    }


    public void log() {
        // Logs the year wheel's measured size, which is zero before the first layout.
        L.d("year:" + wvYear.getWidth() + "," + wvYear.getHeight());
    }


    /**
     * Removes itself after one callback, so widths are set once per registration.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adjustWidth();
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalListener);
        }
    };
}
