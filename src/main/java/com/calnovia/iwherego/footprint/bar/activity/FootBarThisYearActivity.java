/*
 * Shows the current user's footprints for the current calendar year on a map, built on the shared
 * footbar base activity. initViews wires the layout and buttons and centres the camera, then
 * loadData posts the user id and year and passes the parsed YearTrackSet to updateUI, which stores
 * it as the node set, fills the two title lines, draws markers and starts the POI playback. The
 * stored node set and the last request parameters are read again by createTrackLoader, which
 * builds a TrackLoader from the set's local id and the same query. A successful photo capture
 * triggers a fresh load.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.calnovia.baseres.utils.ToastUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.bar.bean.local.TrackLoader;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.YearTrackSet;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManager;
import com.calnovia.net.NetSender;

import java.util.Calendar;
import java.util.HashMap;

public class FootBarThisYearActivity extends AbstractFootBarActivity implements View.OnClickListener, AbstractFootBarActivity.TakePhotoCallback {

    /**
     * One endpoint serves both the initial load and the TrackLoader, so both fetch the same
     * YearTrackSet shape.
     */
    public static final String LOAD_DATA_URL = "https://www.footmark.example/bearbao-footmark/wtzj/getYearTracks";

    private TextView titleLine1;
    private TextView titleLine2;

    /**
     * Stays null until a successful response carries data; the share and edit handlers check it
     * before use.
     */
    private FootprintNodeSet mNodeSet;
    /**
     * Kept so createTrackLoader repeats the exact query, including the year computed when the load
     * ran.
     */
    private HashMap<String, String> lastLoadParam;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footbar_this_year);
        titleLine1 = findViewById(R.id.tv_footBarTitleLine1);
        titleLine2 = findViewById(R.id.tv_footBarTitleLine2);
        findViewById(R.id.ib_footBarEdit).setOnClickListener(this);
        findViewById(R.id.iv_entranceEdit).setOnClickListener(this);
        findViewById(R.id.ib_take_photo).setOnClickListener(this);

        setAppTitle("今年足迹");
        setAppTitleRight("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mNodeSet) {
                    share();
                } else {
                    ToastUtil.showToastShort("暂无足迹点");
                }

            }
        });

        setAppTitleBack();
        // Puts the camera at the user's position before any track data has arrived.
        moveCameraTo(FootBarMapManager.myLocationCameraUpdate());
    }

    @Override
    protected void loadData() {
        // Read from the device clock on every call, so a reload after the year changes asks for
        // the new year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        lastLoadParam = ParamBuilder.create()
                .put("userId", IApplication.getInstance().getUserId_2())
                .put("year", String.valueOf(year))
                .build();
        showLoadingDialog();
        N.post(lastLoadParam, LOAD_DATA_URL, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(result)) {
                    // The track set is read from the "data" field of the response JSON.
                    YearTrackSet data = ((YearTrackSet) JsonToBean.getObject(result, "data", YearTrackSet.class));
                    updateUI(data);
                } else {
                    // On a server-reported failure updateUI is not called, so the previous node
                    // set and titles stay as they were.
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
    protected TextureMapView getMap() {
        return (TextureMapView) findViewById(R.id.map);
    }

    @Override
    protected int getTag() {
        return 21;
    }

    @NonNull
    @Override
    protected TrackLoader createTrackLoader() {
        // Precondition: mNodeSet must already be set by a successful load, because its local id is
        // read here.
        return new TrackLoader(mNodeSet.getLocalNodeSetId(), LOAD_DATA_URL, lastLoadParam, YearTrackSet.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_footBarEdit:
                if (null != mNodeSet) {
                    // Ignored while no data has loaded.
                    editFootprint();
                }
                break;
            case R.id.ib_take_photo:
                takePhoto(this);
                break;
            case R.id.iv_entranceEdit:
                editAlbum(mNodeSet, YearTrackSet.class);
                break;
        }
    }

    @Override
    public void onTakePhotoSuccess(String filePath) {
        // The year's tracks are fetched again, so the map and titles show the server's current
        // data.
        loadData();
    }

    private void updateUI(YearTrackSet data) {
        // Stored before the null check, so a null result clears the node set and disables sharing,
        // while titles and markers keep their earlier content.
        mNodeSet = data;
        if (null != data) {
            titleLine1.setText(getTitleLine1(data));
            titleLine2.setText(getTitleLine2(data));
            drawMarkerOnMap(data.getDatas());
            startPoiPlayLogic(data);
        }
    }

    private String getTitleLine1(YearTrackSet data) {
        String titleStr = data.getTitle();
        if (TextUtils.isEmpty(titleStr)) {
            // When the set has no title, a fallback built from the set's year is used in its
            // place.
            titleStr = String.format("%s年 旅行足迹", data.getYear());
        }
        return titleStr;
    }

    private String getTitleLine2(YearTrackSet data) {
        // Name and year joined by one space; a null name appears as the text "null" through string
        // concatenation.
        return data.getPublisherName() + " " + data.getYear();
    }

    /**
     * No extras are needed, because the year and user are taken from the clock and the application
     * at load time.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FootBarThisYearActivity.class);
        context.startActivity(starter);
    }
}
