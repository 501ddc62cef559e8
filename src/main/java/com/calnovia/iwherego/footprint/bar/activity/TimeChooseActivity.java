/*
 * Lets the user pick a journey date range and, unless opened from the album entrance screen, a
 * name, and returns both to the caller as a Result. A caller opens it with start(), which seeds a
 * range from now to now when given no Result, and reads the reply with parseActivityResult. The
 * date dialog writes each chosen range into result, and showTimeChoose displays it as two dates.
 * confirm validates the range and name before setting RESULT_OK and finishing.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.footprint.common.TimeChooseDialog;

public class TimeChooseActivity extends AppBaseActivity implements TimeChooseDialog.OnTimeSelectListener {
    /**
     * RECEIVE_DATA carries the incoming Result and KEY_DATA the returned one. start, initViews,
     * confirm and parseActivityResult must all use these same keys.
     */
    private static final String RECEIVE_DATA = "receive";
    private static final String KEY_PAGE_TITLE = "pageTitle";
    private static final String KEY_FROM_HOME_PAGE = "fromHomePage";
    private static final String KEY_DATA = "data";
    private boolean fromHomePage = false;
    private TextView tvFootprintTimeChoose;
    private EditText etFootprintName;
    /**
     * Read from the intent in initViews and changed in place afterwards. The edited object is what
     * confirm puts in the reply.
     */
    private Result result;
    private TimeChooseDialog timeChooseDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_time_choose);

        setAppTitleBack();
        setAppTitle(getIntent().getStringExtra(KEY_PAGE_TITLE));

        fromHomePage = getIntent().getBooleanExtra(KEY_FROM_HOME_PAGE, false);

        View hint = findViewById(R.id.hint);
        etFootprintName = (EditText) findViewById(R.id.et_footprintName);
        if (fromHomePage) {
            hint.setVisibility(View.GONE);
            etFootprintName.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            etFootprintName.setVisibility(View.VISIBLE);
            // Typed names are capped at 9 characters.
            etFootprintName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        }

        tvFootprintTimeChoose = (TextView) findViewById(R.id.tv_footprintTimeChoose);
        result = getIntent().getParcelableExtra(RECEIVE_DATA);
        // Expects a Result in the intent. start() always puts one there, even when it is given
        // null.
        L.v("defaultValue:" + result.toString());

        // An end before the start is replaced by the current time through the setter, which clamps
        // at 0. Two UNSET values are equal, so they pass through unchanged.
        if (result.getEndTime() < result.getStartTime()) {
            result.setEndTime(System.currentTimeMillis());
        }
        showTimeChoose(result.getStartTime(), result.getEndTime());
        timeChooseDialog = new TimeChooseDialog(this);
        long startTime = result.getStartTime();
        long endTime = result.getEndTime();
        timeChooseDialog.setOnTimeSelectListener(this);
        timeChooseDialog.setDefaultSelect(startTime, endTime);
    }

    public void confirm(View view) {
        // Reads the fields directly because the setters clamp negatives to 0 and so can never
        // store UNSET.
        if (result.startTime == Result.UNSET || result.endTime == Result.UNSET) {
            ToastUtil.showToastShort("请选择行程时间");
            return;
        }
        // Rejects a range that runs backwards or ends later than the current moment.
        if (result.getStartTime() > result.getEndTime() || result.getEndTime() > System.currentTimeMillis()) {
            ToastUtil.showToastShort("请选择正确的时间");
            return;
        }
        String name = etFootprintName.getText().toString();
        // A name is required only while the field is shown. From the home page the field is
        // hidden, so an empty name is returned.
        if (TextUtils.isEmpty(name) && !fromHomePage) {
            ToastUtil.showToastShort("请输入足迹名称");
            return;
        }
        result.setName(name);
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void chooseTime(View view) {
        timeChooseDialog.show();
    }

    @Override
    public void onTimeSelect(long startTimeStamp, long endTimeStamp) {
        // Writes the fields directly, so values from the dialog are stored without clamping.
        result.startTime = startTimeStamp;
        result.endTime = endTimeStamp;
        showTimeChoose(startTimeStamp, endTimeStamp);
    }

    private void showTimeChoose(long startTimeStamp, long endTimeStamp) {
        // The text is cleared only when both ends are UNSET, so a single UNSET end would still be
        // formatted as a date.
        if (startTimeStamp == Result.UNSET && endTimeStamp == Result.UNSET) {
            tvFootprintTimeChoose.setText("");
        } else
            tvFootprintTimeChoose.setText(String.format("%s 至 %s", TimeUtil.formatTime("yyyy-MM-dd", startTimeStamp), TimeUtil.formatTime("yyyy-MM-dd", endTimeStamp)));
    }

    /**
     * A missing Result becomes a zero-length range at the current time with an empty name. The
     * name-free mode depends on the caller's class name matching this exact string.
     */
    public static void start(Activity activity, int requestCode, String pageTitle, @Nullable Result result) {
        Intent starter = new Intent(activity, TimeChooseActivity.class);
        starter.putExtra(KEY_PAGE_TITLE, pageTitle);
        if (result == null) {
            result = new Result();
            long timeStamp = System.currentTimeMillis();
            result.endTime = timeStamp;
            result.startTime = timeStamp;
            result.name = "";
        }
        if (activity.getClass().getName().equals("com.calnovia.iwherego.footprint.album.AlbumEntranceActivity")) starter.putExtra(KEY_FROM_HOME_PAGE, true);
        starter.putExtra(RECEIVE_DATA, result);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Returns whatever is stored under KEY_DATA. Only confirm puts a Result there, together with
     * RESULT_OK.
     */
    public static Result parseActivityResult(Intent data) {
        return data.getParcelableExtra(KEY_DATA);
    }

    public static class Result implements Parcelable {
        /**
         * Marks a time that was never chosen, and both time fields start at this value.
         */
        public static final int UNSET = -78937;

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
        private String name;
        private long startTime = UNSET;
        private long endTime = UNSET;

        public Result() {
        }

        /**
         * Reads name, start and end in the same order writeToParcel writes them, so changing one
         * order without the other mixes up the fields.
         */
        protected Result(Parcel in) {
            this.name = in.readString();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            // Negative inputs become 0, which also means UNSET cannot be set through this method.
            this.startTime = Math.max(0, startTime);
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = Math.max(0, endTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "name='" + name + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }
}
