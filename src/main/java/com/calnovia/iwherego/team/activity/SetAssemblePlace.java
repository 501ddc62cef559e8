/*
 * Map screen where a team sets or cancels its assembly point. initViews picks the SetJiheView
 * state from the assemblingPlace extra and listens for its callbacks. Setting posts the map's
 * current centre with the chosen time and, on server_status 200, caches it in SPUtils. Cancelling
 * removes the point on the server, clears that cache and returns to time selection. The activity
 * forwards its lifecycle calls to mapView, and initMap needs the view already bound when onCreate
 * calls it.
 */
package com.calnovia.iwherego.team.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.view.SetJiheView;

import org.json.JSONObject;

/**
 * @desc 设置集合点 && 地图定位界面
 */
public class SetAssemblePlace extends AppBaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.setJiheView)
    SetJiheView jiheView;
    /**
     * Assigned in initMap. onSetSucc reads its camera position, so it must exist before the user
     * confirms.
     */
    AMap aMap;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_assembleplace);
        ButterKnife.bind(this);

        tvTitle.setText("集合设置");
        // True means a point already exists, so the success view is shown instead of the time
        // picker.
        boolean isSet = getIntent().getBooleanExtra("assemblingPlace",false);
        if (isSet){
            jiheView.showSetJiheSuccView();
        }else {
            jiheView.showChooseTimeView();
        }
        jiheView.setOnDialogListener(new SetJiheView.OnDialogListener() {
            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public void onSetSucc(String jLat, String jLng, String time) {
                // The point sent is the camera target, so the user picks it by panning the map;
                // jLat and jLng from the callback are not used.
                LatLng center=aMap.getCameraPosition().target; //中心点
                Net.getInstance().setTeamAssemblingPlace(IApplication.getInstance().getTeamNum(),
                        IApplication.getInstance().getUserId_2(),""+center.latitude, ""+center.longitude,time,
                        new Net.CallBackString() {
                            @Override
                            public void back(String result) {
                                JSONObject jsonObject = JsonTools.getJSONObject(result);
                                if (200==JsonTools.getInt(jsonObject,"server_status")){
                                    // Caches the same coordinate strings and time that were sent,
                                    // so local state matches what the server accepted.
                                    SPUtils.setJiheMsg(""+center.latitude, ""+center.longitude,time);
                                    Dialog dialog = creatDialog(R.layout.dialog_jihe_set_notify, new int[]{R.id.commit}, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    }, Gravity.CENTER, true, true);
                                    // Not cancelable, so the commit button's finish is the way out
                                    // of this dialog.
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }else {
                                    // On failure, the toast shows the server_error field read as
                                    // an integer.
                                    showToast(JsonTools.getInt(jsonObject,"server_error"));
                                }
                            }
                        });
            }

            @Override
            public void onCancelSucc() {
                Net.getInstance().unSetTeamAssemblingPlace(IApplication.getInstance().getTeamNum(),
                        IApplication.getInstance().getUserId_2(),
                        new Net.CallBackString() {
                            @Override
                            public void back(String result) {
                                JSONObject jsonObject = JsonTools.getJSONObject(result);
                                if (200==JsonTools.getInt(jsonObject,"server_status")){
                                    // The local cache is cleared only after the server confirms
                                    // the removal.
                                    SPUtils.clearJiheMsg();
                                    jiheView.showChooseTimeView();
                                }
                            }
                        });
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMap needs mapView bound, so it runs after super.onCreate.
        initMap(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate must come before getMap and before the other lifecycle forwards.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        aMap = mapView.getMap();
        aMap.getUiSettings().setAllGesturesEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        AMapLocation location = IApplication.getInstance().getLocation();
        // lat and lng default to 0 when not passed, and only when both are 0 does the screen fall
        // back to the app's last location. For example, no extras centres the map on the current
        // position at zoom level 12.
        if (lat==0 && lng==0){
            lat=location.getLatitude();
            lng=location.getLongitude();
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12));
    }

    @OnClick({R.id.llBack, R.id.tvSub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only llBack is handled; a tvSub click reaches this method and does nothing.
            case R.id.llBack:
                finish();
                break;
        }
    }

}
