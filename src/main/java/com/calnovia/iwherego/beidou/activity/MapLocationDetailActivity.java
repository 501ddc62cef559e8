/*
 * Shows a single location on an AMap map. onCreate binds the views and reads the lat, lng, title,
 * position and bdgridCode string extras from the launching intent. It shows the code produced by
 * BdCodeHelper.getBdCode, centers the map at zoom 14 and adds one non-draggable marker labelled
 * with the title. The TextureMapView's lifecycle is forwarded from the activity's onCreate,
 * onPause, onResume and onDestroy.
 */
package com.calnovia.iwherego.beidou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.beidou.helper.BdCodeHelper;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;

import java.util.ArrayList;
import java.util.List;

public class MapLocationDetailActivity extends AppBaseActivity {
    /**
     * All five values come from intent extras; lat and lng are parsed with Float.valueOf, so a
     * null extra throws NullPointerException and non-numeric text throws NumberFormatException.
     */
    private String lat, lng, title, position, bdgridCode;
    /**
     * Collects every marker drawMarker adds; this class never removes them.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Obtained once from the map view; the null check in initMap keeps the UI settings from being
     * applied twice.
     */
    private AMap aMap;
    private Unbinder unbinder;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRight)
    TextView tvTitleRight;
    @BindView(R.id.tv_TitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tv_TitleRightImg)
    ImageView tvTitleRightImg;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.map)
    TextureMapView map;
    @BindView(R.id.anchor)
    Space anchor;
    @BindView(R.id.beidouCode)
    TextView beidouCode;
    @BindView(R.id.anchor2)
    Space anchor2;

    /**
     * Left empty; all view setup in this activity runs in onCreate.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maplocation_detail);
        // Must follow setContentView so the ids resolve; tvTitle and beidouCode below are null
        // before this call.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText("地图位置");
        Intent intent = getIntent();
        // Extras are read before initMap, which parses lat and lng.
        lng = intent.getStringExtra("lng");
        lat = intent.getStringExtra("lat");
        title = intent.getStringExtra("title");
        position = intent.getStringExtra("position");
        bdgridCode = intent.getStringExtra("bdgridCode");
        beidouCode.setText("北斗位置代码：" + BdCodeHelper.getBdCode(bdgridCode));

        // The saved state is passed on so the map view can restore its own state.
        initMap(savedInstanceState);

    }

    private void initMap(Bundle savedInstanceState) {
        // The map view needs its own onCreate before getMap; onResume, onPause and onDestroy below
        // complete the forwarding.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
            // All gestures are enabled first and rotation is then switched off, so the map pans
            // and zooms but does not rotate.
            aMap.getUiSettings().setAllGesturesEnabled(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            // newLatLng keeps the current zoom, so the camera ends centered on the point at level
            // 14.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
            // The helper is not stored, so only the work done in its constructor affects the map.
            new IAmapAddGGOverlayHelper(aMap);
            // LatLng takes latitude first, so lat comes before lng.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(Float.valueOf(lat), Float.valueOf(lng))));
        }
        // Outside the null check, so every call to initMap adds another marker.
        drawMarker();
    }

    @OnClick(R.id.llBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (map != null)
            map.onDestroy();
        // Unbinding nulls the bound view fields of this activity, including map, so it runs last.
        unbinder.unbind();
    }

    /**
     * 画地图标注
     */
    private void drawMarker() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_marker_zhilu, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        // Titles shorter than four characters get the suffix 所在位置, so a two-character title
        // becomes six characters; a null title throws NullPointerException here.
        if (title.length() < 4) {
            textView.setText(title + "所在位置");
        } else
            textView.setText(title);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable(false);
        // Parsed the same way as the camera target, so the marker sits at the initial map center.
        markerOptions.position(new LatLng(Float.valueOf(lat), Float.valueOf(lng)));
//根据经纬度确定marker位置
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        Marker marker = aMap.addMarker(markerOptions);
        // Sets the icon a second time, with a new descriptor rendered from the same view.
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
        markers.add(marker);
    }
}
