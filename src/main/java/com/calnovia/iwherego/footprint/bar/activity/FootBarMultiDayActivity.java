/*
 * Shows footprints from several days on a map, either for a time range ending now or for an
 * existing journey passed in the Intent. initViews reads the start type and seeds result with
 * either the last ten days or the journey's dates and name. loadData then posts either the journey
 * id or the formatted date range and hands the parsed NodeSet to updateUI. Choosing a new range in
 * TimeChooseActivity replaces result and reloads, and so does a taken photo. The loaded set,
 * mNodeSet, feeds sharing, editing and createTrackLoader.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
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
import com.calnovia.iwherego.footprint.common.bean.JourneyTrackSet;
import com.calnovia.iwherego.footprint.common.bean.NodeSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManager;
import com.calnovia.net.NetSender;

import java.text.ParseException;
import java.util.HashMap;

public class FootBarMultiDayActivity extends AbstractFootBarActivity implements AbstractFootBarActivity.TakePhotoCallback {

    private static final String JOURNEY_ID = "journeyId";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_START_TYPE = "startType";
    private static final String KEY_JOURNEY_NAME = "journeyName";
    private static final int REQUEST_CHOOSE_TIME = 21;
    /**
     * Set only from the Intent for the two journey start types; when it is empty, loads go by date
     * range instead.
     */
    private String journeyId;

    // when true, the journey name is not sent with the load request
    private boolean dontUseJourneyNameAsApiParams = true;
    /**
     * Holds the chosen range and name; created in initViews, replaced after each time pick and
     * renamed by updateUI after each load.
     */
    private TimeChooseActivity.Result result;
    @BindView(R.id.tv_footBarTitleLine1)
    TextView mFootBarTitleLine1;
    @BindView(R.id.tv_footBarTitleLine2)
    TextView mFootBarTitleLine2;
    private FootprintNodeSet mNodeSet;
    @StartType
    private int startType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footbar_multi_day);
        ButterKnife.bind(this);
        // A missing extra defaults to the main-page type, which matches what start(Context) sends.
        startType = getIntent().getIntExtra(KEY_START_TYPE, TYPE_FROM_MAIN_PAGE);
        setAppTitleRight("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNodeSet != null) {
                    share();
                } else {
                    ToastUtil.showToastShort("暂无足迹点");
                }
            }
        });
        setAppTitleBack();
        // A fresh result must exist before the switch, because every branch writes into it.
        result = new TimeChooseActivity.Result();
        switch (startType) {
            case TYPE_FROM_PAST_LIST: {
                setAppTitle("往日足迹");
                parseJourneyFromIntent();
                break;
            }
            case TYPE_FROM_MY_JOURNEY: {
                setAppTitle("我的旅程");
                parseJourneyFromIntent();
                break;
            }
            case TYPE_FROM_MAIN_PAGE: {
                setAppTitle("多日足迹");
                long endTime = System.currentTimeMillis();
                result.setEndTime(endTime);
                // Ten days in milliseconds: 10*24*60*60*1000 = 864,000,000, which still fits in an
                // int before it is subtracted from the long end time.
                long startTime = endTime - 10 * 24 * 60 * 60 * 1000;
                result.setStartTime(startTime);
                break;
            }
            default:
                break;
        }
        moveCameraTo(FootBarMapManager.myLocationCameraUpdate());
    }

    @Override
    protected void onCreatedFootBarMapManager(FootBarMapManager footBarMapManager) {
        // For the journey start types, the map manager is told not to include the user's own
        // location.
        if (startType == TYPE_FROM_MY_JOURNEY || startType == TYPE_FROM_PAST_LIST && footBarMapManager != null) {
            footBarMapManager.setIncludeMyLocation(false);
        }
    }

    @Override
    protected void loadData() {
        showLoadingDialog();
        ParamBuilder paramBuilder = ParamBuilder.create();
        paramBuilder.put("userId", IApplication.getInstance().getUserId_2());

        // A journey id takes priority; without one, the range is sent as yyyy-MM-dd dates.
        if (TextUtils.isEmpty(journeyId)) {
            paramBuilder.put(KEY_START_TIME, timeLongToString(result.getStartTime(), "yyyy-MM-dd"))
                    .put(KEY_END_TIME, timeLongToString(result.getEndTime(), "yyyy-MM-dd"));
            // The name is sent only after a time pick has cleared the flag; for example, picking a
            // range named "Trip" posts startTime, endTime and journeyName "Trip".
            if (!TextUtils.isEmpty(result.getName()) && !dontUseJourneyNameAsApiParams)
                paramBuilder.put(KEY_JOURNEY_NAME, result.getName());
        } else {
            paramBuilder.put(JOURNEY_ID, journeyId);
        }
        HashMap<String, String> params = paramBuilder
                .build();

        N.post(params, "http://www.footprints.example//bearbao-footmark/zj/getAndCreateMultiDay", new NetSender.OnRequestBack() {


            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(result)) {
                    NodeSet data = com.calnovia.iwherego.footprint.common.JsonToBean.getObject(result, "data", NodeSet.class);
                    updateUI(data);
                } else {
                    // On a server error, mNodeSet and the titles keep their previous values.
                    ErrorHandler.handlerError(result);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                hideLoadingDialog();
                ErrorHandler.handlerError(errorCode, errorInfo);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves result and the current data untouched.
        if (requestCode == REQUEST_CHOOSE_TIME && resultCode == RESULT_OK) {
            result = TimeChooseActivity.parseActivityResult(data);
            // Clearing the flag makes the following loads send the name chosen on the time screen.
            dontUseJourneyNameAsApiParams = false;
            loadData();
        }

    }

    @Override
    protected TextureMapView getMap() {
        return (TextureMapView) findViewById(R.id.map);
    }

    @Override
    protected int getTag() {
        return 19;
    }


    @Override
    protected void onJourneyNameChangedAfterEdit(String journeyName) {
        // Setting the flag again keeps the edited name in result but stops it from being sent on
        // later range loads.
        if (result != null) {
            dontUseJourneyNameAsApiParams = true;
            result.setName(journeyName);
        }
    }

    @NonNull
    @Override
    protected TrackLoader createTrackLoader() {
        // Needs a loaded mNodeSet, whose local id doubles as the journey id parameter of the track
        // request.
        String journeyId = mNodeSet.getLocalNodeSetId();
        return new TrackLoader(journeyId, "http://www.footprints.example//bearbao-footmark/wtzj/getSingleJourneyTracks1208",
                ParamBuilder.create(JOURNEY_ID, journeyId).build(),
                JourneyTrackSet.class);
    }

    @OnClick({R.id.ll_goChooseTime, R.id.ib_footBarEdit, R.id.ib_take_photo, R.id.iv_entranceEdit, R.id.ib_footBarMyJourney})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goChooseTime: {
                // Passes result so the time screen can start from the current range and name; the
                // answer comes back through onActivityResult with REQUEST_CHOOSE_TIME.
                TimeChooseActivity.start(this, REQUEST_CHOOSE_TIME, "多日足迹", result);
                break;
            }
            case R.id.ib_footBarEdit: {
                if (mNodeSet != null) {
                    editFootprint();
                }
                break;
            }
            case R.id.ib_footBarMyJourney: {
                // Opens the journey list screen with no extras.
                FootBarMultiDayActivity.this.startActivity(MyJourneyActivity.class);
                break;
            }

            case R.id.ib_take_photo: {
                takePhoto(this);
                break;
            }

            case R.id.iv_entranceEdit: {
                // Can pass a null set when tapped before data has loaded.
                editAlbum(mNodeSet, NodeSet.class);
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onTakePhotoSuccess(String filePath) {
        loadData();
    }

    private void parseJourneyFromIntent() {
        // The Intent dates are strings in yyyy.MM.dd form, and stringToLong turns them into
        // millis.
        journeyId = getIntent().getStringExtra(JOURNEY_ID);
        String startTime = getIntent().getStringExtra(KEY_START_TIME);
        String endTime = getIntent().getStringExtra(KEY_END_TIME);
        result.setStartTime(stringToLong(startTime));
        result.setEndTime(stringToLong(endTime));
        String journeyTitle = getIntent().getStringExtra(KEY_JOURNEY_NAME);
        // Without a name, the title is built from the raw date strings plus a fixed suffix.
        if (TextUtils.isEmpty(journeyTitle)) {
            journeyTitle = getFootprintDefaultTitle(startTime, endTime);
        }
        result.setName(journeyTitle);
    }

    private void updateUI(NodeSet data) {
        // With no data object, the current display is kept.
        if (data == null) {
            ToastUtil.showToastShort("暂无足迹点");
            return;
        }
        mNodeSet = data;
        mFootBarTitleLine2.setText(getTitleLine2(data));
        String titleLine1 = getTitleLine1(data);
        mFootBarTitleLine1.setText(getTitleLine1(data));
        result.setName(titleLine1);//record the journey name for later reloads
        drawMarkerOnMap(data.getFootprintNodes());
        startPoiPlayLogic(data);
    }

    private String getTitleLine2(NodeSet data) {
        // Publisher name, then the time text that NodeSet derives from the set's start and end
        // times.
        String timeStr = NodeSet.getTimeStr(data.getStartTime(), data.getEndTime());
        return data.getPublisherName() + " " + timeStr;
    }

    @NonNull
    public static String getTitleLine1(NodeSet data) {
        return NodeSet.getTotalName(data);
    }

    private String getFootprintDefaultTitle(String startTime, String endTime) {
        return NodeSet.getTimeStr(startTime, endTime) + " 旅行足迹";
    }

    /**
     * Limits startType and the type argument of start to the three constants declared below.
     */
    @IntDef(flag = true, value = {TYPE_FROM_PAST_LIST,
            TYPE_FROM_MY_JOURNEY, TYPE_FROM_MAIN_PAGE})
    public @interface StartType {
    }

    public static final int TYPE_FROM_PAST_LIST = 1;
    public static final int TYPE_FROM_MY_JOURNEY = 2;
    public static final int TYPE_FROM_MAIN_PAGE = 3;

    public static void start(Context context) {
        // A main-page launch carries no journey, so the screen starts from the last-ten-days
        // range.
        start(context, null, TYPE_FROM_MAIN_PAGE);
    }

    public static void start(Context context, Journey journey, @StartType int type) {
        Intent starter = new Intent(context, FootBarMultiDayActivity.class);
        // With a null journey, only the start type is stored, and the journey id, dates and name
        // extras stay absent.
        if (journey != null) {
            starter.putExtra(JOURNEY_ID, journey.getJourneyId());
            starter.putExtra(KEY_START_TIME, journey.getJourneyStartTime());
            starter.putExtra(KEY_END_TIME, journey.getJourneyEndTime());
            starter.putExtra(KEY_JOURNEY_NAME, journey.getJourneyName());
        }
        starter.putExtra(KEY_START_TYPE, type);
        context.startActivity(starter);

    }

    /**
     * @param timeStamp millis
     * @param pattern   date format pattern
     */
    private static String timeLongToString(long timeStamp, String pattern) {
        // Formats millis with the given pattern through TimeUtil; loadData uses yyyy-MM-dd.
        return TimeUtil.formatTime(pattern, timeStamp).toString();
    }

    private static long stringToLong(String dateStr) {
        long timeMillis;
        try {
            // Intent dates use dots while loadData sends dashes, so the two patterns must stay
            // distinct.
            timeMillis = TimeUtil.parseDateString(dateStr, "yyyy.MM.dd").getTimeInMillis();
        } catch (ParseException e) {
            // An unparsable date falls back to the current moment, so the screen still opens with
            // a usable range.
            timeMillis = System.currentTimeMillis();
            e.printStackTrace();
        }
        return timeMillis;
    }

}
