/*
 * Builds a five-wheel picker of year, month, day, hour and minute whose choices start from a
 * stored start date and are read back as a "yyyy-MM-dd HH:mm" string. Each construction or
 * setYMDNow call stores that date in the static START_ fields and runs init, which rebuilds the
 * content view, binds the wheels through ButterKnife, refills the item lists and attaches
 * selection listeners. The year and month listeners rebuild the lists below them from the shared
 * START_ values and restore earlier picks by label, while the day, hour and minute listeners only
 * record their index. Once laid out, a one-shot layout listener splits the width evenly across the
 * five wheels.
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

public class AppTimePickerWheelView5item extends FrameLayout {
    /**
     * Static and set by every setYMDNow, so all instances share the last start date.
     */
    public static int START_YEAR = 2018;
    /**
     * Last selectable year, inclusive: with START_YEAR at 2018 the year wheel holds 33 entries.
     */
    public static final int END_YEAR = 2050;
    @BindView(R.id.wv_hour)
    FixedWheelView wvHour;

    @BindView(R.id.wv_min)
    FixedWheelView wvMin;

    @BindView(R.id.wv_year)
    FixedWheelView wvYear;//年
    @BindView(R.id.wv_month)
    FixedWheelView wvMonth;//月
    @BindView(R.id.wv_day)
    FixedWheelView wvDay;//日
    /**
     * Shared across instances like START_YEAR; the month list begins at START_MONTH only while the
     * start year is selected, and the day list begins at START_DAY only in the start year and
     * month.
     */
    public static int START_MONTH = 1;
    public static int START_DAY = 1;
    /**
     * Labels of the month and day last picked on the wheels, such as "03月"; rebuilt lists are
     * searched for them to keep the choice, and before any pick they match no label.
     */
    private String choosedMonth="";
    private String choosedDay="";
    /**
     * Item lists shown by the wheels; init clears and refills them, and the listeners replace the
     * month and day contents in place.
     */
    private ArrayList<String> years=new ArrayList<>();
    private ArrayList<String> months=new ArrayList<>();
    private ArrayList<String> days=new ArrayList<>();
    private ArrayList<String> hours=new ArrayList<>();
    private ArrayList<String> mi=new ArrayList<>();

    /**
     * Indices into the matching lists; getSelectedTime reads all five, so each must stay inside
     * its list.
     */
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;
    private int selectedDayIndex = 0;
    private int selectedHourIndex = 0;
    private int selectedMiIndex = 0;

    public AppTimePickerWheelView5item(Context context) {
        super(context);
        setYMDNow(TimeUtil.getCurrentYear(), TimeUtil.getCurrentMonth(), TimeUtil.getCurrDay());

    }

    public AppTimePickerWheelView5item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setYMDNow(TimeUtil.getCurrentYear(), TimeUtil.getCurrentMonth(), TimeUtil.getCurrDay());
    }

    /**
     * Sets the date that the lists start from; a new picker starts from the current date.
     */
    public void setYMDNow(int y,int m,int d){
        START_YEAR=y;
        START_MONTH=m;
        START_DAY=d;
        init();
    }

    /**
     * Each call replaces the content view and the item lists of the previous one.
     */
    public void init() {
        initial();

        wvYear.setItems(years, selectedYearIndex);
        wvYear.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedYearIndex = selectedIndex;
                months.clear();
                // A year equal to START_YEAR lists only months from START_MONTH on; for example,
                // start 2018-05 gives 05月 to 12月 for 2018 and all twelve for 2019.
                if (DateUtils.trimZero(years.get(selectedYearIndex)) == START_YEAR) {
                    for (int i = START_MONTH; i <= 12; i++) {
                        months.add(DateUtils.fillZero(i) + "月");
                    }
                } else {
                    for (int i = 1; i <= 12; i++) {
                        months.add(DateUtils.fillZero(i) + "月");
                    }
                }
                // Restores the previous month by label, so switching years keeps the month when it
                // is still listed; otherwise the first listed month is taken.
                selectedMonthIndex = 0;
                for (int i = 0; i < months.size(); i++) {
                    if (months.get(i).equals(choosedMonth)) {
                        selectedMonthIndex = i;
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
                // Stored before the day list is rebuilt so a later year change can keep this
                // month.
                choosedMonth = months.get(selectedIndex);
                Log.i("Info", "mmmmmmmmmmmmm=======y=" + START_YEAR + "=======M=" + START_MONTH + "======D=" + START_DAY);
                days.clear();
                // preparedDayData appends to days and reads selectedMonthIndex, so both the clear
                // above and the index update at the top of this method are needed first.
                preparedDayData();
                // 当前月的日期列表从今天开始，可能短于当月天数
                if (selectedDayIndex >= days.size()){
                    // For example, with start 2018-02-20 the current month lists 20日 to 28日, nine
                    // items, so an earlier index of 25 becomes 8.
                    selectedDayIndex = days.size() - 1;
                }
                for (int i = 0; i < days.size(); i++) {
                    if (days.get(i).equals(choosedDay)) {
                        selectedDayIndex = i;
                        Log.i("Info", "=============selectedDayIndex1111" + selectedDayIndex);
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
                // Remembered so the month listener can reselect this day by label after it
                // rebuilds days.
                choosedDay = days.get(selectedIndex);
            }
        });



        // The hour and minute lists hold value i at index i, so the current hour and minute stored
        // by initial select themselves.
        wvHour.setItems(hours, selectedHourIndex);
        wvHour.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedHourIndex = selectedIndex;
            }
        });

        wvMin.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedMiIndex = selectedIndex;
            }
        });
        wvMin.setItems(mi,selectedMiIndex);
    }

    /**
     * Runs after the first layout pass, when getWidth is known, then unregisters itself; initial
     * registers it again on every init.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adjustWidth();
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalListener);
        }
    };

    private void adjustWidth() {
        // Integer fifth of the picker width; for example, 1080 px gives 216 px per wheel.
        int width = (int) (getWidth()/5f);
        applyItemWidth(wvDay, width);
        applyItemWidth(wvMonth, width);
        applyItemWidth(wvYear,width);
        applyItemWidth(wvHour,width);
        applyItemWidth(wvMin,width);
    }

    private void applyItemWidth(FixedWheelView wheel, int width) {
        // The cast requires each wheel's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wheel.getLayoutParams();
        layoutParams.width = width;
        wheel.setLayoutParams(layoutParams);
    }

    private void initialSetting(FixedWheelView wheelView){
        wheelView.setTextSize((int) getContext().getResources().getDimension(R.dimen.w30dp));
        wheelView.setTextColor(getResources().getColor(R.color.color_787b86),getResources().getColor(R.color.color_000000));
    }

    private void initial(){
        // Removes the previous content view so repeated init calls leave a single inflated layout
        // rather than stacking them.
        removeAllViews();
        years.clear();
        months.clear();
        days.clear();
        hours.clear();
        mi.clear();
        // Inflated with attachToRoot false and then added explicitly, filling the picker in both
        // directions.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_footprint_timepicker_wheelview2, this,false);
        //设置背景为白色
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        addView(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Assigns the wheel fields from the new content view; the rest of init calls these wheels,
        // so binding must come first.
        ButterKnife.bind(this, contentView);

        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalListener);

        Calendar calendar = Calendar.getInstance();
        // Index 0 is START_YEAR, the year that the month and day lists below start from.
        selectedYearIndex = 0;
        selectedHourIndex =calendar.get( Calendar.HOUR_OF_DAY );
        selectedMiIndex =calendar.get( Calendar.MINUTE );
        Log.i("Info","==============selectedHourIndex="+selectedHourIndex);
        Log.i("Info","==============selectedMiIndex="+selectedMiIndex);
        selectedMonthIndex = 0;
        selectedDayIndex = 0;
        for (int i = START_YEAR; i <= END_YEAR; i++) {
            years.add(String.valueOf(i));
        }
        // Months start at START_MONTH because the selected year index is 0, the start year; the
        // year listener widens the list for later years.
        for (int i = START_MONTH; i <= 12; i++) {
            months.add(DateUtils.fillZero(i) + "月");
        }
        for (int i = 0; i < 24; i++) {
            hours.add(DateUtils.fillZero(i) );
        }
        for (int i = 0; i < 60; i++) {
            mi.add(DateUtils.fillZero(i) );
        }

        // Needs the year and month lists above already filled, since it reads the labels at the
        // selected indices, both 0 here.
        preparedDayData();

        initialSetting(wvYear);
        initialSetting(wvMonth);
        initialSetting(wvDay);
        initialSetting(wvHour);
        initialSetting(wvMin);
    }

    /**
     * Drops the last character, the 月 or 日 suffix, from the month and day labels; for example
     * 2018, "03月", "05日", "09" and "07" yield "2018-03-05 09:07".
     */
    public String getSelectedTime(){
        String y=years.get(selectedYearIndex);
        String m =months.get(selectedMonthIndex).substring(0,months.get(selectedMonthIndex).length()-1);
        String d =days.get(selectedDayIndex).substring(0,days.get(selectedDayIndex).length()-1);
        String h =hours.get(selectedHourIndex);
        String mi =this.mi.get(selectedMiIndex);
        return y+"-"+m+"-"+d+" "+h+":"+mi;
    }

    /**
     * Passes the string to TimeUtil.transform with "yyyy-MM-dd HH:mm" as source pattern and target
     * as output pattern; if that throws ParseException, the unconverted string is returned.
     */
    public String getSelectedTime(String target){

        String info = getSelectedTime();

        try {
            info = TimeUtil.transform("yyyy-MM-dd HH:mm",target,info).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Appends the selected month's days to days without clearing, so callers clear first; in the
     * start year and month it begins at START_DAY, otherwise at 1. Returns the month length from
     * DateUtils.calculateDaysInMonth.
     */
    private int preparedDayData() {

            Log.i("Info", "=======y=" + START_YEAR + "=======M=" + START_MONTH + "======D=" + START_DAY);

        // The month number comes from the label minus its suffix, so "02月" becomes "02" and then
        // 2.
        int maxMonthDays = DateUtils.calculateDaysInMonth(DateUtils.trimZero(years.get(selectedYearIndex)), DateUtils.trimZero(months.get(selectedMonthIndex).substring(0,months.get(selectedMonthIndex).length()-1)));
        int s = maxMonthDays;
        if (((DateUtils.trimZero(years.get(selectedYearIndex))) == START_YEAR)
                && (DateUtils.trimZero(months.get(selectedMonthIndex).substring(0,months.get(selectedMonthIndex).length()-1)) == START_MONTH)) {
            for (int i = START_DAY; i <= s; i++) {
                days.add(DateUtils.fillZero(i) + "日");
            }
        } else {
            for (int i = 1; i <= s; i++) {
                days.add(DateUtils.fillZero(i) + "日");
            }
        }
        return maxMonthDays;
    }

    /**
     * Passes the year wheel's measured width and height, as "year:width,height", to L.d.
     */
    public void log() {
        L.d("year:" + wvYear.getWidth() + "," + wvYear.getHeight());
    }
}
