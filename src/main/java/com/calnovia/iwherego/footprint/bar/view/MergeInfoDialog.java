/*
 * Collects a name for merging the selected journeys and reports it together with their ids.
 * setMergeList joins the journey ids with semicolons, finds the earliest start day and the latest
 * end day, and shows them as "start~end". Confirm requires a non-empty name, then hands the name
 * and the id string to IMergeInfoCallback before closing.
 */
package com.calnovia.iwherego.footprint.bar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.bar.bean.Journey;
import com.calnovia.iwherego.view.BaseDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MergeInfoDialog extends BaseDialog {
    @BindView(R.id.et_merge_name) EditText etMergeName;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.tv_input_tips) TextView tvInputTips;
    private List<Journey> mergeList;
    /**
     * Joined ids, rebuilt by each setMergeList call; confirming before any call passes this empty
     * string.
     */
    private String ids = "";
    private String startTime, endTime;
    private IMergeInfoCallback callback;

    public MergeInfoDialog(@NonNull Context context, IMergeInfoCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_merge_info;
    }

    @OnClick({R.id.ib_cancel, R.id.ib_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_cancel:
                dismiss();
                break;
            case R.id.ib_confirm:
                if (TextUtils.isEmpty(etMergeName.getText())) {
                    // The dialog stays open so the user can type a name.
                    etMergeName.setError("请输入合并后足迹名称");
                    break;
                }
                if (callback != null) callback.confirmMerge(etMergeName.getText().toString(), ids);
                dismiss();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setMergeList(List<Journey> mergeList) {
        this.mergeList = mergeList;
        // st and et hold the epoch milliseconds of the earliest start and latest end found so far.
        long st = 0, et = 0;
        startTime = "";
        endTime = "";
        ids = "";
        // Day strings get a midnight time appended so they match the pattern used in dateToStamp1.
        String timeEnd = " 00:00:00";

        for (Journey bean : mergeList) {
            ids += bean.getJourneyId() + ";";

            long beanStart = 0, beanEnd = 0;
            try {
                beanStart = dateToStamp1(bean.getJourneyStartTime() + timeEnd);
                beanEnd = dateToStamp1(bean.getJourneyEndTime() + timeEnd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The first journey seeds the earliest start, since st begins at 0 and no parsed start
            // would fall below it.
            if (TextUtils.isEmpty(startTime)) {
                startTime = bean.getJourneyStartTime();
                st = beanStart;
            }
            if (beanStart < st) {
                startTime = bean.getJourneyStartTime();
                st = beanStart;
            }
            // Because of >=, a later journey wins a tie, so endTime comes from the last journey
            // that holds the greatest end.
            if (beanEnd >= et) {
                endTime = bean.getJourneyEndTime();
                et = beanEnd;
            }
        }
        // Drops the trailing separator; for example, ids 7 and 9 build "7;9;" and end as "7;9".
        ids = ids.substring(0, ids.length() - 1);
        tvStartTime.setText(startTime + "~" + endTime);
    }

    private static long dateToStamp1(String time) {
        // Returned unchanged when parsing fails, so an unparseable day counts as the current
        // moment.
        Date date = new Date();
        try {
            // Expects dot-separated year, month and day followed by a colon-separated time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            try {
                date = simpleDateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public interface IMergeInfoCallback {
        void confirmMerge(String mergeName, String ids);
    }
}
