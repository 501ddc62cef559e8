/*
 * Shows a dialog with two date pickers, one for a start day and one for an end day. Each pick
 * turns the year, month and day into millis normalized by TimeUtil.getWeeHours. The result is
 * stored as the start or the end depending on which picker sent it, and both values are reported
 * to the listener. Defaults can be set before or after the views exist: they are kept in fields
 * and pushed to the pickers once initView runs.
 */
package com.calnovia.iwherego.footprint.common;

import android.content.Context;
import android.view.View;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseDialog;

import java.util.Calendar;

//选择时间弹出框
public class TimeChooseDialog extends AppBaseDialog implements FootprintTimePicker.OnTimePickListener {

    private long startTime = TimeUtil.getWeeHours(System.currentTimeMillis()), endTime = TimeUtil.getWeeHours(System.currentTimeMillis());
    private FootprintTimePicker startTimePicker, endTimePicker;//开始-结束时间选择器

    public TimeChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_footprint_time_choose;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        startTimePicker = (FootprintTimePicker) findViewById(R.id.picker_startTime);
        endTimePicker = (FootprintTimePicker) findViewById(R.id.picker_endTime);

        startTimePicker.setOnTimePickerListener(this);
        endTimePicker.setOnTimePickerListener(this);
        bindDefaultValue();
    }

    //选中日期
    @Override
    public void onTimePicked(FootprintTimePicker picker, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Pickers give a 1-based month while Calendar's is 0-based, so month 3 becomes Calendar
        // month 2. The time of day still comes from now until getWeeHours normalizes it.
        c.set(year, month - 1, day);
        long timeInMillis = c.getTimeInMillis();

        timeInMillis = TimeUtil.getWeeHours(timeInMillis);

        // Any picker other than the start picker is treated as the end picker.
        if (picker == startTimePicker) {
            startTime = timeInMillis;
        } else {
            endTime = timeInMillis;
        }

        if (mOnTimeSelectListener != null)
            mOnTimeSelectListener.onTimeSelect(startTime, endTime);
    }

    private OnTimeSelectListener mOnTimeSelectListener;

    public void setOnTimeSelectListener(OnTimeSelectListener l) {
        mOnTimeSelectListener = l;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(long startTime, long endTime);
    }

    public void setDefaultSelect(long startTime, long endTime) {
        L.v("时间选择器 设置默认时间:" + startTime + "-" + endTime);
        // -78937 表示未指定时间，取当前时间
        if (startTime == -78937L)
            startTime = System.currentTimeMillis();

        if (endTime == -78937L)
            endTime = System.currentTimeMillis();

        // Values are stored as given, without the getWeeHours normalization that picked dates get.
        this.startTime = startTime;
        this.endTime = endTime;
        bindDefaultValue();
    }

    private void bindDefaultValue() {
        // Null until initView has run; both pickers are assigned together there, so checking one
        // is enough.
        if (startTimePicker != null) {
            startTimePicker.setDefaultTime(startTime);
            endTimePicker.setDefaultTime(endTime);
        }
    }
}
