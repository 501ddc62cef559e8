/*
 * Shows one range of days of footprints on a map: today by default, or a past journey's date range
 * when launched with a Journey. initViews reads the intent extras to pick the mode and sets
 * startTime and endTime; createParam turns them into a full-day time range that both loadData and
 * createTrackLoader send. loadData posts that range, and updateUI stores the result in nodeSet,
 * sets both title lines, draws markers and, when there are no footprint nodes, shows the optional
 * empty-state animation and recentres on the user. The share, edit and track-loader paths depend
 * on nodeSet being non-null.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.calnovia.iwherego.footprint.bar.bean.Journey;
import com.calnovia.iwherego.footprint.bar.bean.local.TrackLoader;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.SingleDayTrackSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManager;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManagerImpl;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.net.NetSender;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FootBarTodayActivity extends AbstractFootBarActivity implements AbstractFootBarActivity.TakePhotoCallback {

    /**
     * Intent extra keys, written by start(Context, Journey) and read in initViews.
     */
    private static final String KEY_PAST_DATA = "isPastData";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_SHOW_NO_NODE_ANIM = "showNoNodeAnim";


    @BindView(R.id.tv_footBarTitleLine1)
    TextView mFootBarTitleLine1;
    @BindView(R.id.tv_footBarTitleLine2)
    TextView mFootBarTitleLine2;
    @BindView(R.id.map)
    TextureMapView mMaP;
    /**
     * Replaced in initViews by the intent extra, which also defaults to true; the Journey launcher
     * sets it false, so past journeys never show the animation.
     */
    private boolean showNoNodeAnim = true;

    /**
     * Decided once from the intent in initViews; onCreatedFootBarMapManager also reads it when
     * configuring the map manager.
     */
    private boolean isFromPastList;
    @Nullable
    private FootprintNodeSet nodeSet;
    /**
     * Day strings in yyyy-MM-dd form; createParam appends the clock times to them.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footbar_today);
        ButterKnife.bind(this);
        showNoNodeAnim = getIntent().getBooleanExtra(KEY_SHOW_NO_NODE_ANIM, true);

        setAppTitleRight("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != nodeSet) {
                    share();
                } else {
                    ToastUtil.showToastShort("暂无足迹点");
                }

            }
        });

        setAppTitleBack();
        isFromPastList = getIntent().getBooleanExtra(KEY_PAST_DATA, false);
        if (isFromPastList) {
            startTime = getIntent().getStringExtra(KEY_START_TIME);
            endTime = getIntent().getStringExtra(KEY_END_TIME);
            // Past-journey dates may use dots as separators; turning them into dashes makes a
            // value like yyyy.MM.dd match the yyyy-MM-dd form used for today.
            startTime = fixTime(startTime);
            endTime = fixTime(endTime);
            setAppTitle("往日足迹");
            // The photo and past-list buttons are hidden in past mode, so neither action can be
            // reached from a past journey.
            findViewById(R.id.ib_take_photo).setVisibility(View.GONE);
            findViewById(R.id.ib_pastFootBar).setVisibility(View.GONE);
        } else {
            setAppTitle("今日足迹");
            Calendar instance = Calendar.getInstance();
            // Both ends of the range are today's date, so the request covers a single day.
            CharSequence today = TimeUtil.formatTime("yyyy-MM-dd", instance);
            startTime = today.toString();
            endTime = today.toString();
        }


        moveCameraTo(FootBarMapManager.myLocationCameraUpdate());
    }

    @Override
    protected void onCreatedFootBarMapManager(FootBarMapManager footBarMapManager) {
        // Only past journeys switch this off; in today mode the manager's own setting is kept.
        if (isFromPastList && footBarMapManager != null) {
            footBarMapManager.setIncludeMyLocation(false);
        }
        // The day-range marker option is set only on the concrete implementation; other manager
        // types are left as they are.
        if (footBarMapManager instanceof FootBarMapManagerImpl) {
            ((FootBarMapManagerImpl) footBarMapManager).setMarkerDrawDayRange(true);
        }
    }

    @Override
    protected void loadData() {
        // Built the same way in createTrackLoader, so a later loader repeats this exact query.
        HashMap<String, String> param = createParam();
        showLoadingDialog();
        N.post(param, "https://www.footmark.example//bearbao-footmark/wtzj/getSingleDayTracks", new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(result)) {
                    SingleDayTrackSet data = (SingleDayTrackSet) JsonToBean.getObject(result, "data", SingleDayTrackSet.class);
                    updateUI(data);
                } else {
                    // Unlike the this-year view, failures still call updateUI with null, so the
                    // title falls back to the current date and the empty-state handling runs.
                    updateUI(null);
                    ErrorHandler.handlerError(result);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                hideLoadingDialog();
                updateUI(null);
                ErrorHandler.handlerError(errorCode, errorInfo);
            }
        });
    }

    @Override
    protected TextureMapView getMap() {
        return mMaP;
    }

    @Override
    protected int getTag() {
        return 18;
    }

    @Override
    protected void noNodeWhenWantEditAlbum() {
        ToastUtil.showToastShort(R.string.click_me_to_footprint);
    }

    @NonNull
    @Override
    protected TrackLoader createTrackLoader() {
        HashMap<String, String> param = createParam();
        // Precondition: a successful load must have set nodeSet, otherwise requireNonNull throws
        // NullPointerException.
        String journeyId = Objects.requireNonNull(nodeSet).getLocalNodeSetId();
        return new TrackLoader(journeyId, "https://www.footmark.example//bearbao-footmark/wtzj/getSingleDayTracks", param, SingleDayTrackSet.class);
    }

    @OnClick({R.id.ib_footBarEdit, R.id.ib_pastFootBar, R.id.ib_take_photo, R.id.iv_entranceEdit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_footBarEdit:
                if (null != nodeSet) {
                    editFootprint();
                } else {
                    // With no data, the edit button shows the empty-state animation instead,
                    // unless it was turned off for past journeys.
                    if (showNoNodeAnim) {
                        showNoNodeAnim(this);
                    }
                }
                break;
            case R.id.ib_pastFootBar:
                startActivity(PastFootBarActivity.class);
                break;
            case R.id.ib_take_photo:
                takePhoto(this);
                break;
            case R.id.iv_entranceEdit:
                editAlbum(nodeSet, SingleDayTrackSet.class);
                break;
        }
    }

    @Override
    public void onTakePhotoSuccess(String filePath) {
        loadData();
    }

    private HashMap<String, String> createParam() {
        // When startTime and endTime hold the same date D, the request spans "D 00:00:01" to "D
        // 23:59:59"; for a past journey the two dates can differ and the range covers several
        // days.
        return ParamBuilder.create().put("beginTime", startTime + " " + "00:00:01")
                .put("endTime", endTime + " " + "23:59:59")
                .put("userId", IApplication.getInstance().getUserId_2())
                .put("journeyId", "")
                .build();
    }

    private String fixTime(String time) {
        // Null or empty input is returned unchanged, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(time) && time.contains(".")) {
            time = time.replace(".", "-");
        }
        return time;
    }

    private void updateUI(@Nullable SingleDayTrackSet data) {
        // Assigned even when null, so a failed load clears any earlier set and sharing then
        // reports no footprints.
        nodeSet = data;
        mFootBarTitleLine1.setText(getFootBarTitleLine1(data));
        mFootBarTitleLine2.setText(getFootBarTitleLine2(data));

        if (null != data) {

            drawMarkerOnMap(data.getCityOrNodes());
            startPoiPlayLogic(data);
        }


        // The empty check looks at footprint nodes while markers come from getCityOrNodes, so a
        // set that has cities but no footprint nodes still gets markers drawn and also gets the
        // empty handling.
        if (null == data || ParamChecker.isEmpty(data.getFootprintNodes())) {
            if (showNoNodeAnim) {
                showNoNodeAnim(this);
            }
            // Recentres the camera on the user's location at a fixed zoom level.
            moveCameraTo(FootBarMapManager.myLocationWithZoom(14));
        }
    }

    private String getFootBarTitleLine1(@Nullable SingleDayTrackSet data) {
        String ret;
        if (null == data) {
            // Uses the device's current date even in past mode, because the time comes from
            // System.currentTimeMillis and not from startTime.
            ret = TimeUtil.formatTime("yyyy.MM.dd", System.currentTimeMillis()).toString() + " 足迹";
        } else {
            ret = data.getJourneyName();
            // Without a journey name, the title is built from the city names instead.
            if (TextUtils.isEmpty(ret)) {
                List<SingleDayTrackSet.CityTrackSet> datas = data.getDatas();
                StringBuilder cityNameMsg = new StringBuilder();
                if (!ParamChecker.isEmpty(datas)) {
                    // Joins city names with "/" and no trailing slash, so cities A and B give
                    // "A/B" followed by a space and the suffix; with no cities only the suffix
                    // remains.
                    for (int i = 0; i < datas.size(); i++) {
                        SingleDayTrackSet.CityTrackSet cityTrackSet = datas.get(i);
                        if (i != datas.size() - 1) {
                            cityNameMsg.append(cityTrackSet.getCityName()).append("/");
                        } else {
                            cityNameMsg.append(cityTrackSet.getCityName());
                        }
                    }
                }

                String cityPrefix = cityNameMsg.toString();
                ret = (TextUtils.isEmpty(cityPrefix) ? "" : (cityPrefix + " ")) + "足迹";
            }
        }
        return ret;
    }

    private String getFootBarTitleLine2(@Nullable SingleDayTrackSet data) {
        // fixNull is applied only to the start time; a null publisher name appears as "null".
        return null == data ? "" : (data.getPublishUserName() + " " + StringUtils.fixNull(data.getJourneyStartTime()));
    }

    public static void start(Context context) {
        // Today mode: passing no journey adds no extras, so every default in initViews applies.
        FootBarTodayActivity.start(context, null);
    }

    public static void start(Context context, Journey param) {
        Intent starter = new Intent(context, FootBarTodayActivity.class);
        // A journey switches to past mode, carrying its start and end times and turning off the
        // empty-state animation.
        if (null != param) {
            starter.putExtra(KEY_START_TIME, param.getJourneyStartTime());
            starter.putExtra(KEY_END_TIME, param.getJourneyEndTime());
            starter.putExtra(KEY_PAST_DATA, true);
            starter.putExtra(KEY_SHOW_NO_NODE_ANIM, false);
        }
        context.startActivity(starter);
    }
}
