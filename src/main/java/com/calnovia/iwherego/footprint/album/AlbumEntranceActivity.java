/*
 * Shows the user's historical footprints for a time range on a map with a two-line title, and lets
 * the user change the range or open the album editor. loadData posts the user id and any known
 * range dates. updateUI then stores the returned YearTrackSet, completes the range, fills the
 * titles and hands the nodes to the inherited marker and playback methods. The range lives in
 * result, where -78937 marks an unset start or end; choosing a new range replaces result and
 * reloads.
 */
package com.calnovia.iwherego.footprint.album;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.album.edit.AlbumPreviewActivity;
import com.calnovia.iwherego.footprint.bar.activity.AbstractFootBarActivity;
import com.calnovia.iwherego.footprint.bar.activity.TimeChooseActivity;
import com.calnovia.iwherego.footprint.bar.bean.local.TrackLoader;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.CityNode;
import com.calnovia.iwherego.footprint.common.bean.NodeSet;
import com.calnovia.iwherego.footprint.common.bean.YearTrackSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.net.NetSender;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 电子书入口
 */
public class AlbumEntranceActivity extends AbstractFootBarActivity {

    @BindView(R.id.centerMap)
    TextureMapView mMap;
    @BindView(R.id.tv_footBarTitleLine1)
    TextView titleLine1;
    @BindView(R.id.tv_footBarTitleLine2)
    TextView titleLine2;
    // 保存loadData中获取的对象
    private FootprintNodeSet mNodeSet;
    // 用于把参数传递给 TrackLoader
    private HashMap<String, String> param;
    // 起始结束时间
    // 初始是一个百年不遇的时间(-78937)，用于标记获取起始时间的逻辑
    private TimeChooseActivity.Result result = new TimeChooseActivity.Result();

    private static final String LOAD_DATA_URL = "http://www.footmark-service.example//bearbao-footmark/wtzj/getAllYearTracks";


    /**
     * 编辑时间请求码
     */
    private static final int REQUEST_TIME_CHOOSE = 19;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footprint_album_entrance);
        setAppTitle("历史足迹");
        setAppTitleBack();
        ButterKnife.bind(this);
    }

    @Override
    protected TextureMapView getMap() {
        return mMap;
    }

    @NonNull
    @Override
    protected TrackLoader createTrackLoader() {
        // Dereferences mNodeSet, so it can succeed only after updateUI has stored a non-null
        // YearTrackSet. param is the same map the last loadData posted.
        return new TrackLoader(mNodeSet.getLocalNodeSetId(), LOAD_DATA_URL, param, YearTrackSet.class);
    }

    @Override
    protected void loadData() {
        // Each call rebuilds the query. A bound still equal to -78937 is left out, while bounds
        // filled by an earlier load or by the chooser are sent as yyyy-MM-dd.
        ParamBuilder builder = ParamBuilder.create().put("userId", IApplication.getInstance().getUserId_2());
        // 设置时间段
        if (result != null) {
            long startTime = result.getStartTime();
            long endTime = result.getEndTime();
            if (startTime != -78937L) {
                builder.put("startTime", TimeUtil.formatTime("yyyy-MM-dd", startTime));
            }
            if (endTime != -78937L) {
                builder.put("endTime", TimeUtil.formatTime("yyyy-MM-dd", endTime));
            }
        }
        // Kept in a field so createTrackLoader sends the same query.
        param = builder.build();
        showLoadingDialog();
        N.post(param, LOAD_DATA_URL, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String s) {
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(s)) {
                    YearTrackSet data = JsonToBean.getObject(s, "data", YearTrackSet.class);
                    updateUI(data);
                } else {
                    ErrorHandler.handlerError(s);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                hideLoadingDialog();
                ErrorHandler.handlerError(errorCode, errorInfo);
            }
        });
    }

    /**
     * 更新UI,初始化任务
     */
    private void updateUI(YearTrackSet data) {
        // Assigned before the null check, so a response without data also clears the previous node
        // set. ensureTimeValueExist must run before getTitleLine1, which formats result's times
        // and would otherwise format the -78937 marker.
        mNodeSet = data;
        if (data != null) {
            ensureTimeValueExist(data);//为result的startTime,endTime赋值
            // UI
            titleLine1.setText(getTitleLine1());
            titleLine2.setText(getTitleLine2(data));
            // 地图部分
            drawMarkerOnMap(mNodeSet.getFootprintNodes());
            // 驱动播放
            startPoiPlayLogic(mNodeSet);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TIME_CHOOSE && resultCode == RESULT_OK) {
            // The chooser's result replaces the whole range, and the reload sends its dates.
            result = TimeChooseActivity.parseActivityResult(data);
            // 重新加载数据
            loadData();
        }
    }

    @Override
    protected int getTag() {
        return -1;
    }

    @OnClick({R.id.iv_entranceEdit,R.id.goEditTime})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.goEditTime:
                TimeChooseActivity.start(this, REQUEST_TIME_CHOOSE, "历史足迹", result);
                break;
            case R.id.iv_entranceEdit:
                // The editor opens only when there is at least one footprint node; otherwise a
                // toast says there are none.
                if (mNodeSet != null && !ParamChecker.isEmpty(mNodeSet.getFootprintNodes())) {
                    AlbumPreviewActivity.start(mNodeSet, this, YearTrackSet.class, 1);
                    editAlbum(mNodeSet, YearTrackSet.class);
                } else {
                    ToastUtil.showToastShort("暂无足迹");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves bounds that are already set untouched. If the first node's time cannot be parsed,
     * getNodeTime yields null and the year-scope fallback applies.
     */
    private void ensureTimeValueExist(YearTrackSet data) {
        // 保证参数中已经有了时间参数
        // 没有起始时间时取第一个节点的时间，没有结束时间时取当前时间
        if (result.getStartTime() == -78937L) {
            List<CityNode> datas = data.getDatas();
            if (datas != null && !datas.isEmpty()) {
                // 拿到第一个子集的第一个node就是起始时间
                Calendar nodeTime = getNodeTime(datas.get(0));
                if (nodeTime != null)
                    result.setStartTime(nodeTime.getTimeInMillis());
            }
            // 如果还是没有开始时间
            if (result.getStartTime() == -78937L) {
                // 就使用年份范围的开始年份作为开始时间
                long firstYear = getDefaultStartTimeFromYearScope(data);
                result.setStartTime(firstYear);
            }
        }

        if (result.getEndTime() == -78937L) {
            result.setEndTime(System.currentTimeMillis());
        }
    }

    /**
     * Formats both bounds as yyyy.MM.dd and combines them through NodeSet.getTimeStr before
     * appending "旅行足迹".
     */
    private String getTitleLine1() {
        String startTimeStr = TimeUtil.formatTime("yyyy.MM.dd", result.getStartTime()).toString();
        String endTimeStr = TimeUtil.formatTime("yyyy.MM.dd", result.getEndTime()).toString();
        return String.format("%s 旅行足迹", NodeSet.getTimeStr(startTimeStr, endTimeStr));
    }

    /**
     * Takes the text before the first '-' in yearScope as a year number. A scope starting with N
     * gives midnight of January 1 of year N in the default time zone, because clear() resets every
     * other field. A non-numeric first part makes parseInt throw NumberFormatException.
     */
    private long getDefaultStartTimeFromYearScope(YearTrackSet data) {
        String[] split = data.getYearScope().split("-");
        // 用年份范围的起始年
        Calendar instance = Calendar.getInstance();
        instance.clear();
        instance.set(Calendar.YEAR, Integer.parseInt(split[0]));
        long startTimeInMills = instance.getTimeInMillis();
        return startTimeInMills;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AlbumEntranceActivity.class);
        context.startActivity(starter);
    }


    /**
     * Parses firstTime with the pattern "yyyy-MM-dd hh:mm:ss". On ParseException it prints the
     * stack trace and returns null, which ensureTimeValueExist treats as no start time.
     */
    private static Calendar getNodeTime(CityNode cityNode) {
        Calendar calculateTime = null;
        try {
            calculateTime = TimeUtil.parseDateString(cityNode.getFirstTime(), "yyyy-MM-dd hh:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calculateTime;
    }

    /**
     * Joins the publisher name and the year scope with a single space.
     */
    private static String getTitleLine2(YearTrackSet data) {
        return data.getPublisherName() + " " + data.getYearScope();
    }
}
