/*
 * Shows every year's footprints of the current user on a map under a generated two-line title.
 * loadData posts the user id and parses the reply into a YearTrackSet. updateUI stores that set as
 * the node set, sets the titles, draws the markers and starts POI play. Share, footprint editing
 * and createTrackLoader all read the stored set, so they only have data after a successful load. A
 * taken photo triggers a full reload.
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

public class FootBarManyYearsActivity extends AbstractFootBarActivity implements View.OnClickListener, AbstractFootBarActivity.TakePhotoCallback {

    /**
     * Keeps its previous value when a load fails, because the error paths never call updateUI.
     */
    private FootprintNodeSet footprintNodeSet;
    /**
     * Rebuilt on every load and handed to the track loader, so the loader repeats the request with
     * the latest user id.
     */
    private HashMap<String, String> param;
    private TextView titleLine1;
    private TextView titleLine2;
    private static final String LOAD_DATA_URL = "http://www.footprints.example//bearbao-footmark/wtzj/getAllYearTracks";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footbar_many_years);
        titleLine1 = (TextView) findViewById(R.id.tv_footBarTitleLine1);
        titleLine2 = (TextView) findViewById(R.id.tv_footBarTitleLine2);
        findViewById(R.id.ib_footBarEdit).setOnClickListener(this);
        findViewById(R.id.iv_entranceEdit).setOnClickListener(this);
        findViewById(R.id.ib_take_photo).setOnClickListener(this);

        setAppTitle("多年足迹");
        setAppTitleRight("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without loaded data, the share button shows a short toast instead of sharing.
                if (footprintNodeSet != null) {
                    share();
                } else {
                    ToastUtil.showToastShort("暂无足迹点");
                }
            }
        });
        setAppTitleBack();
        moveCameraTo(FootBarMapManager.myLocationCameraUpdate());
    }

    @Override
    protected void loadData() {
        // Each call replaces the map, so the parameters always carry the current user id.
        param = ParamBuilder.create().put("userId", IApplication.getInstance().getUserId_2()).build();
        showLoadingDialog();
        N.post(param, LOAD_DATA_URL, new NetSender.OnRequestBack() {
            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(result)) {
                    YearTrackSet data = com.calnovia.iwherego.footprint.common.JsonToBean.getObject(result, "data", YearTrackSet.class);
                    updateUI(data);
                } else {
                    // On a server error, the current titles and markers stay as they were.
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
        // Looks the map view up by id on every call rather than holding a field.
        return (TextureMapView) findViewById(R.id.map);
    }

    @Override
    protected int getTag() {
        return 20;
    }

    @NonNull
    @Override
    protected TrackLoader createTrackLoader() {
        // Dereferences footprintNodeSet, so it needs a completed load; the loader reuses the load
        // URL and params, keyed by the set's local id.
        return new TrackLoader(footprintNodeSet.getLocalNodeSetId(), LOAD_DATA_URL, param, YearTrackSet.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_footBarEdit: {
                // Editing is ignored until data has loaded.
                if (footprintNodeSet != null) {
                    editFootprint();
                }
                break;
            }
            case R.id.ib_take_photo: {
                takePhoto(this);
                break;
            }
            case R.id.iv_entranceEdit: {
                // The album editor gets the set even while it is still null, together with the
                // class to parse its results into.
                editAlbum(footprintNodeSet, YearTrackSet.class);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A new photo can change the nodes, so the whole set is fetched again and the UI redrawn.
     */
    @Override
    public void onTakePhotoSuccess(String filePath) {
        loadData();
    }

    private void updateUI(YearTrackSet data) {
        footprintNodeSet = data;
        if (data != null) {
            titleLine1.setText(getTitleLine1(data));
            titleLine2.setText(getTitleLine2(data));
            drawMarkerOnMap(data.getDatas());
            startPoiPlayLogic(data);
        }

    }

    private String getTitleLine2(YearTrackSet data) {
        // Publisher name and year scope, separated by one space.
        return data.getPublisherName() + " " + data.getYearScope();
    }

    private String getTitleLine1(YearTrackSet data) {
        // Falls back in two steps: an empty title becomes the year scope followed by a fixed
        // suffix, and an empty year scope is first replaced by the current calendar year, so with
        // neither value set the title shows the current year plus the suffix.
        String titleStr = data.getTitle();
        if (TextUtils.isEmpty(titleStr)) {
            String yearScope = data.getYearScope();
            if (TextUtils.isEmpty(yearScope)) {
                yearScope = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            }
            titleStr = String.format("%s 旅行足迹", yearScope);
        }
        return titleStr;
    }

    /**
     * Launches the screen with no extras, since the user id comes from the application.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FootBarManyYearsActivity.class);
        context.startActivity(starter);
    }
}
