/*
 * Shows one shared footprint track on a map under a two-line title, where the track is identified
 * by a share id passed in the launching Intent. initVariables reads the id, and loadData posts it
 * with the current user id and hands the parsed FootBarShareContent to updateUI. updateUI stores
 * that content as the node set, fills both titles and draws the markers. The stored set gates the
 * share button and decides whether createTrackLoader returns a real loader or TrackLoader.EMPTY. A
 * real loader reuses the same request parameters that loadData built.
 */
package com.calnovia.iwherego.footprint.bar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.bar.bean.FootBarShareContent;
import com.calnovia.iwherego.footprint.bar.bean.local.TrackLoader;
import com.calnovia.iwherego.footprint.common.ErrorHandler;
import com.calnovia.iwherego.footprint.common.JsonToBean;
import com.calnovia.iwherego.footprint.common.N;
import com.calnovia.iwherego.footprint.common.ParamBuilder;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeSet;
import com.calnovia.iwherego.footprint.common.map.FootBarMapManager;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.net.NetSender;

import java.util.HashMap;

public class FootBarDetailActivity extends AbstractFootBarActivity {

    /**
     * Used both as the Intent extra key and as the request parameter name, so the id travels under
     * the same key in both places.
     */
    private static final String KEY_SHARE_ID = "shareId";

    @BindView(R.id.tv_footBarTitleLine2)
    TextView mFootBarTitleLin2;
    @BindView(R.id.tv_footBarTitleLine1)
    TextView mFootBarTitleLine1;
    @BindView(R.id.map)
    TextureMapView mMaP;
    /**
     * Null until a load succeeds, and set back to null by any failed load; both the share handler
     * and createTrackLoader test it.
     */
    @Nullable
    private FootprintNodeSet footprintNodeSet;
    private String shareId;
    /**
     * Built on the first load and then kept, so repeat loads and the track loader send the same
     * parameters.
     */
    private HashMap<String, String> param;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_footbar_detail);
        setAppTitle("足迹详情");
        ButterKnife.bind(this);
        setAppTitleRight("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both a logged-in user and loaded data; if either is missing, the
                // tap does nothing visible here.
                if (HomeActivity.checkLogin(FootBarDetailActivity.this, null) && footprintNodeSet != null) {
                    share();
                }
            }
        });
        setAppTitleBack();
        moveCameraTo(FootBarMapManager.myLocationCameraUpdate());
    }

    @Override
    protected void initVariables() {
        shareId = getIntent().getStringExtra(KEY_SHARE_ID);
    }

    @Override
    protected void loadData() {
        // Only the first call builds the map; later calls reuse it, even if the user id has
        // changed since.
        if (param == null) {
            param = ParamBuilder.create().put("userId", IApplication.getInstance().getUserId_2())
                    .put(KEY_SHARE_ID, shareId).build();
        }

        showLoadingDialog();

        N.post(param, "http://www.footprints.example//bearbao-footmark/wtzj/getShareTrackInfo0201", new NetSender.OnRequestBack() {

            @Override
            public void onSuccess(String result) {
                hideLoadingDialog();
                if (ErrorHandler.isRequestSuccess(result)) {
                    FootBarShareContent data = com.calnovia.iwherego.footprint.common.JsonToBean.getObject(result, "data", FootBarShareContent.class);
                    updateUI(data);
                } else {
                    // Passing null clears the stored set on a server error, which disables sharing
                    // and makes createTrackLoader return the empty loader.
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
    protected TrackLoader createTrackLoader() {
        // Before any data arrives this returns TrackLoader.EMPTY; after that, the loader requests
        // the same endpoint with the stored params, keyed by the set's local id.
        return footprintNodeSet == null ? TrackLoader.EMPTY : new TrackLoader(footprintNodeSet.getLocalNodeSetId(),
                "http://www.footprints.example//bearbao-footmark/wtzj/getShareTrackInfo0201", param, FootBarShareContent.class);
    }

    @Override
    protected int getTag() {
        return 18;
    }

    private void updateUI(@Nullable FootBarShareContent data) {
        // FootBarShareContent is assigned straight to a FootprintNodeSet field, so it is a kind of
        // FootprintNodeSet; the views are only touched when data is present, so a null leaves the
        // last titles and markers on screen.
        footprintNodeSet = data;
        if (data != null) {
            mFootBarTitleLin2.setText(getTitleLine2(data));
            mFootBarTitleLine1.setText(getTitleLine1(data));
            drawMarkerOnMap(data.getFootprintNodes());
            startPoiPlayLogic(data);
        }

    }

    private String getTitleLine1(FootBarShareContent data) {
        return data.getNameTitle();
    }

    private String getTitleLine2(FootBarShareContent data) {
        // Joins the user and time titles with one space; for example, "Ann" and "3 days" give "Ann
        // 3 days".
        return data.getUserTitle() + " " + data.getTimeTitle();
    }

    /**
     * Launches the screen, and shareId becomes the extra that initVariables reads back.
     */
    public static void start(Context context, String shareId) {
        Intent starter = new Intent(context, FootBarDetailActivity.class);
        starter.putExtra(KEY_SHARE_ID, shareId);
        context.startActivity(starter);
    }
}
