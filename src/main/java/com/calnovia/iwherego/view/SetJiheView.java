/*
 * Provides a bottom-aligned panel for setting a meeting point. It inflates a layout holding a
 * time-picker pane and a success pane and shows one of them at a time. The panel does no network
 * work itself: picking a time builds a time string and hands it, with the coordinates stored by
 * setParam, to onSetSucc. The cancel button reports onDismiss, and confirming the cancel-meeting
 * prompt reports onCancelSucc.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.bar.view.YesOrNoDialog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 集合点设置:1 . 时间选择部分
 *             2. 是否取消集合点
 */

public class SetJiheView extends LinearLayout {
    private View showView;
    private Context mContext;
    View llViewTimePicker;
    MyTimerPickerView mMyTimerPickerView;
    View llViewSetJiheSucc;

    String time = "";//集合点日期
    String meetingNo = "";//云路书id
    String jLat = "";
    String jLng = "";
    String location = "";

    /**
     * mContext must be assigned before init runs, because init inflates with it.
     */
    public SetJiheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public  SetJiheView(Context context) {
        this(context, null);
    }




    private void init() {
        this.setGravity(Gravity.BOTTOM);
        this.setOrientation(VERTICAL);

        // With this view as the root, the layout is attached as its children and the call returns
        // this, so showView is the panel itself.
        showView = View.inflate(mContext, R.layout.view_time_picker, this);

        initTimePickerView();
        initChooseTimeSuccview();
        // Starts on the picker pane; the host switches to the success pane with
        // showSetJiheSuccView.
        showChooseTimeView();
    }

    public void showChooseTimeView(){
        llViewTimePicker.setVisibility(View.VISIBLE);
        mMyTimerPickerView.setVisibility(View.VISIBLE);
        llViewSetJiheSucc.setVisibility(View.GONE);
    }

    public void showSetJiheSuccView(){
        llViewTimePicker.setVisibility(View.GONE);
        mMyTimerPickerView.setVisibility(View.GONE);
        llViewSetJiheSucc.setVisibility(View.VISIBLE);
    }

    private void initTimePickerView() {
        llViewTimePicker = showView.findViewById(R.id.llViewTimePicker);
        mMyTimerPickerView = (MyTimerPickerView) showView.findViewById(R.id.mMyTimerPickerView);
        showView.findViewById(R.id.tvTimePickCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showView.findViewById(R.id.tvTimePickConform).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm asks the picker to submit; the formatted time is built in the pick
                // listener registered below.
                mMyTimerPickerView.onSubmit();
            }
        });
        mMyTimerPickerView.setOnMonthDayPickListener(new MyTimerPickerView.OnMonthDayPickListener() {
            @Override
            public void onDateTimePicked(String selectedMouthDay, String hour, String minute) {
                Log.e("TIME_PICKER", "当前时间数据===>" + selectedMouthDay + hour + minute);

                // Only the year comes from the clock, read in GMT+8. Month and day come from the
                // picker, so a picked month earlier than the current one still gets this year.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                String thisyear =calendar.get(Calendar.YEAR)  + "";
                String s = (calendar.get(Calendar.MONTH) + 1) + "";
                String s1 = calendar.get(Calendar.DAY_OF_MONTH) + "";

                // Each string must contain its marker (月, 日, 点, 分), or indexOf returns -1 and
                // substring throws. Example: 12月5日, 08点 and 05分 give the year followed by -12-5
                // 08:05:00, with the numbers kept exactly as the picker wrote them and the seconds
                // fixed at 00.
                String thismouth =selectedMouthDay.substring(0,selectedMouthDay.indexOf("月"));
                String thisday =selectedMouthDay.substring(selectedMouthDay.indexOf("月")+1,selectedMouthDay.indexOf("日"));
                String thissecond = "00" ;

                String s2 = hour.substring(0, hour.indexOf("点"));
                String s3 = minute.substring(0, minute.indexOf("分"));
                time = thisyear + "-" + thismouth + "-" + thisday+" " + s2 + ":" + s3 + ":" + thissecond;

                // 设置集合点时间的方法
                if(mOnDialogListener != null){
                    // The result is kept in time as well as passed on, so the last picked value
                    // stays on the view. Without setParam first, empty coordinates are reported.
                    mOnDialogListener.onSetSucc(jLat,jLng,time);
                }

            }
        });
    }

    /**
     * Each call replaces the previous values, so a time picked later reports whichever coordinates
     * were set last.
     */
    public void setParam(String meetingNo,String jLat, String jLng) {
        this.meetingNo = meetingNo;
        this.jLat = jLat;
        this.jLng = jLng;
    }

    private void initChooseTimeSuccview() {
        llViewSetJiheSucc = showView.findViewById(R.id.llViewSetJiheSucc);

        llViewSetJiheSucc.findViewById(R.id.ivSuccClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        llViewSetJiheSucc.findViewById(R.id.tvCancelSet).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认后取消集合点
                if(yesOrNoDialog == null) {
                    yesOrNoDialog = new YesOrNoDialog(getContext(), "是否取消集合", new YesOrNoDialog.ICallback() {
                        @Override
                        public void clickYes(Object data) {
                            deleteTeamVenue();

                        }

                        @Override
                        public void clickNo(Object data) {

                        }
                    });
                }
                yesOrNoDialog.show();
            }
        });
    }

    private YesOrNoDialog yesOrNoDialog;

    /**
     * Only reports the cancellation; removing the meeting point is left to the listener.
     */
    private void deleteTeamVenue() {
        if(mOnDialogListener != null){
            mOnDialogListener.onCancelSucc();
        }
    }

    /**
     * Does not hide the view; the listener decides what dismissing means.
     */
    public void dismiss(){
        if(mOnDialogListener != null){
            mOnDialogListener.onDismiss();
        }
    }

    /**
     * May remain null. Every call to it is guarded, so without a listener these actions are
     * silently dropped.
     */
    OnDialogListener mOnDialogListener;
    public void setOnDialogListener(OnDialogListener onIwahereDialogListener){
        mOnDialogListener = onIwahereDialogListener;

    }
    public interface OnDialogListener{
        void onDismiss();
        void onSetSucc(String lat,String lng,String time);
        void onCancelSucc();
    }
}
