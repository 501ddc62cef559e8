/*
 * Shows a three-wheel date picker for the years 1990 to 2050, months and days, with today's date
 * selected at start. Construction inflates the layout, binds the wheels, fills the year, month and
 * day lists, and then gives them to the wheels with listeners. The year and month listeners
 * rebuild the day list for the new month and keep the day index inside it. After the first layout,
 * each wheel is set to a third of this view's width, and getSelectedTime turns the three stored
 * indices back into a date string.
 */
package com.calnovia.iwherego.teamnotify.view;

import android.content.Context;
import android.support.annotation.Nullable;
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
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.common.FixedWheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class AppTimeBorthday extends FrameLayout {

    /**
     * First and last year listed, both inclusive, which gives 61 year entries.
     */
    public static final int START_YEAR = 1990;
    public static final int END_YEAR = 2050;
    @BindView(R.id.wv_day)
    FixedWheelView wvDay;
    @BindView(R.id.wv_year)
    FixedWheelView wvYear;
    @BindView(R.id.wv_month)
    FixedWheelView wvMonth;
    /**
     * Label lists given to the wheels; days is rebuilt in place whenever the year or month
     * changes.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    /**
     * Zero-based positions in the lists above; the listeners update them and getSelectedTime reads
     * them.
     */
    private int selectedYearIndex = 0;
    private int selectedMonthIndex = 0;
    private int selectedDayIndex = 0;

    public AppTimeBorthday(Context context) {
        super(context);
        // Instance fields, including mOnGlobalListener, are initialised before this call, so
        // initial() can register that listener.
        init();
    }

    public AppTimeBorthday(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Must run first: it inflates and binds the wheels and fills the lists that the setItems
        // calls below use.
        initial();

        wvYear.setItems(years, selectedYearIndex);
        wvYear.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {

            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // Only the stored month index is used here; preparedDayData appends to days, so
                // the list is cleared first.
                selectedYearIndex = selectedIndex;
                days.clear();
                int monthDays = preparedDayData();
                // Moves a day that no longer exists to the last day, e.g. index 30 (day 31) in a
                // 28-day month becomes index 27.
                if (selectedDayIndex >= monthDays) {
                    selectedDayIndex = days.size() - 1;
                }
                wvDay.setItems(days, selectedDayIndex);
            }
        });
        wvMonth.setItems(months, selectedMonthIndex);
        wvMonth.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {

            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedMonthIndex = selectedIndex;
                days.clear();
                // 重置天数
                int monthDays = DateUtils.calculateDaysInMonth(
                        DateUtils.trimZero(years.get(selectedYearIndex)),
                        DateUtils.trimZero(item));
                for (int i = 1; i <= monthDays; i++) {
                    days.add(DateUtils.fillZero(i));
                }
                // 重置天
                if (selectedDayIndex >= monthDays) {
                    selectedDayIndex = days.size() - 1;
                }
                wvDay.setItems(days, selectedDayIndex);
            }
        });

        wvDay.setItems(days, selectedDayIndex);
        wvDay.setOnWheelViewListener(new FixedWheelView.OnWheelViewListener() {

            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                selectedDayIndex = selectedIndex;
            }
        });
    }


    /**
     * 重新计算布局
     */
    private void adjustWidth() {
        // E.g. a view 1080 pixels wide gives each wheel 360; getWidth is only known after layout,
        // so this runs from the global layout listener.
        int singleWidth = (int) (getWidth() / 3.0f);
        applyItemWidth(wvDay, singleWidth);
        applyItemWidth(wvMonth, singleWidth);
        applyItemWidth(wvYear, singleWidth);
    }

    private void applyItemWidth(FixedWheelView itemView, int widthSize) {
        // The cast needs each wheel's parent in the inflated layout to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = widthSize;
        itemView.setLayoutParams(layoutParams);
    }


    private void initialSetting(FixedWheelView wheelView) {
        wheelView.setTextSize((int) getContext().getResources().getDimension(R.dimen.w30dp));
        wheelView.setTextColor(getResources().getColor(R.color.color_787b86), getResources().getColor(R.color.color_000000));
    }


    private void initial() {
        // Inflated without attaching, so it can be added with an explicit match-parent size;
        // wvYear, wvMonth and wvDay stay null until the bind below.
        View view0 = LayoutInflater.from(getContext()).inflate(R.layout.view_footprint_timepicker_wheelview, this, false);
        view0.setBackgroundColor(getResources().getColor(R.color.white));
        addView(view0, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view0);
        // Width adjustment waits for the first layout pass, when getWidth is known.
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalListener);

        Calendar now = Calendar.getInstance();
// 默认选中今天
        selectedYearIndex = now.get(Calendar.YEAR) - START_YEAR;
        selectedMonthIndex = now.get(Calendar.MONTH);
        selectedDayIndex = now.get(Calendar.DAY_OF_MONTH) - 1;
//年
        for (int i = START_YEAR; i <= END_YEAR; i++) {//1990-2050年
            years.add(String.valueOf(i));
        }
//月
        for (int i = 1; i <= 12; i++) {
            months.add(DateUtils.fillZero(i));
        }

//日
        preparedDayData();


        initialSetting(wvYear);
        initialSetting(wvMonth);
        initialSetting(wvDay);

    }


    public String getSelectedTime() {
        String year = years.get(selectedYearIndex);
        String month = months.get(selectedMonthIndex);
        String day = days.get(selectedDayIndex);

        // E.g. year 2024, month 3 and day 5 give "2024-03-05", since the month and day labels come
        // from fillZero.
        return year + "-" + month + "-" + day;
    }

    public String getSelectedTime(String format) {
        String result = getSelectedTime();
        try {
            // Parses the fixed yyyy-MM-dd string and reformats it; on ParseException the
            // unformatted string is returned.
            result = TimeUtil.transform("yyyy-MM-dd", format, result).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends without clearing, so callers must empty days first; it returns the month length that
     * calculateDaysInMonth reports.
     */
    private int preparedDayData() {
        int monthDays = DateUtils.calculateDaysInMonth(
                DateUtils.trimZero(years.get(selectedYearIndex)),
                DateUtils.trimZero(months.get(selectedMonthIndex)));
        for (int i = 1; i <= monthDays; i++) {
            days.add(DateUtils.fillZero(i));
        }
        return monthDays;
    }


    public void log() {
        // Debug output of the year wheel's measured size, which is zero before the first layout.
        L.d("year:" + wvYear.getWidth() + "," + wvYear.getHeight());
    }


    /**
     * Removes itself after the first callback, so widths are set once and later size changes do
     * not recompute them.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            adjustWidth();
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalListener);
        }
    };
}
