/*
 * Shows POI markers on an AMap map, plus a live my-location marker whose arrow turns with the
 * device bearing. The MapManager base draws a marker for each PoiBean through getMarkerDrawer.
 * Once drawing ends, the camera is fitted around those markers and the application's stored
 * location. A location client, started in the constructor, moves and re-rotates the my-location
 * marker on each fix until release stops it.
 */
package com.calnovia.iwherego.beidou.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calnovia.baseres.utils.L;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.bean.PoiBean;
import com.calnovia.iwherego.footprint.common.map.MapManager;

public class PoiDetailMapManager extends MapManager<PoiBean> {
    /**
     * PADDING is the edge padding for the bounds fit, and INTERVAL is the location request
     * interval in milliseconds.
     */
    public static final int PADDING = 180;
    public static final int INTERVAL = 1000;
    private AMapLocationClient mLocationClient;//定位发起端
    private Marker myLocationMarker;
    /**
     * One layout is reused for every my-location icon, and myBearingView is the part of it that
     * rotates.
     */
    private View markerView, myBearingView;

    /**
     * Location updates start before the marker is added. The listener skips any fix that arrives
     * while myLocationMarker is still null.
     */
    public PoiDetailMapManager(TextureMapView mMapView) {
        super(mMapView);
        registeredLocationChange(mMapView);
        addMyLocationMarker();
    }

    @Override
    protected void onEndDrawMarker() {
        // The bounds include every drawn marker plus the application's stored location, so both
        // the POIs and the user are in view with 180 padding.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Marker marker : getMarkers()) {
            builder.include(marker.getPosition());
        }
        //视野同时包含我的位置
        builder.include(IApplication.getInstance().getLocationLatLng());
        moveCameraTo(CameraUpdateFactory.newLatLngBounds(builder.build(), PADDING));
    }

    @Override
    protected void uiSetting(UiSettings uiSettings) {
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected MarkerDrawer<PoiBean> getMarkerDrawer() {
        return new MarkerDrawer<PoiBean>() {
            @Override
            public Marker createMarker(PoiBean data) {
                MarkerOptions markerOptions = new MarkerOptions();
                View view = getInflater().inflate(R.layout.marker_poi_detail, null);
                if (data != null && data.getData() != null) {
                    double lat = data.getData().getLat();
                    double lng = data.getData().getLng();
                    markerOptions.position(new LatLng(lat, lng));//添加图标位置
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    tv.setText(data.getData().getName());
                }
                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                return getAMap().addMarker(markerOptions);
            }
        };
    }


    //释放
    public void release() {
        // Removes the my-location marker, then stops, unregisters and destroys the client. After
        // the client is nulled, a second call skips that block.
        if (myLocationMarker != null) {
            myLocationMarker.remove();
        }

        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    //添加我的位置图标
    private void addMyLocationMarker() {
        MarkerOptions markerOptions = new MarkerOptions();
        // The first icon uses bearing 0. Later fixes replace it through the listener.
        View view = createView(0);
        markerOptions.position(IApplication.getInstance().getLocationLatLng());//添加图标位置
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        myLocationMarker = getAMap().addMarker(markerOptions);
    }

    /**
     * Inflates the layout once and reuses it. If it is still attached to a parent, it is detached
     * first, because a view can have only one parent. Then the bearing part is rotated before
     * BitmapDescriptorFactory renders it.
     */
    private View createView(float rotate) {
        if (markerView == null) {
            markerView = getInflater().inflate(R.layout.my_location_poi_detail, null);
            myBearingView = markerView.findViewById(R.id.location);
        }
        if (markerView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) markerView.getParent();
            viewGroup.removeView(markerView);
        }
        myBearingView.setRotation(rotate);
        return markerView;
    }

    /**
     * High-accuracy mode with sensors enabled, repeating every INTERVAL milliseconds. Start
     * happens here, and stop happens in release.
     */
    private void registeredLocationChange(TextureMapView mMapView) {
        mLocationClient = new AMapLocationClient(mMapView.getContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(INTERVAL);//定位间隔
        mLocationOption.setSensorEnable(true);//启用传感器
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    private final AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Each fix moves the marker and rebuilds its icon, so that the arrow matches the
            // reported bearing.
            if (myLocationMarker != null) {//我的位置变化
                double lat = aMapLocation.getLatitude();
                double lng = aMapLocation.getLongitude();
                float bearing = aMapLocation.getBearing();
                L.d("onLocationChanged:" + bearing);
                myLocationMarker.setPosition(new LatLng(lat, lng));
                myLocationMarker.setIcon(BitmapDescriptorFactory.fromView(createView(bearing)));
            }
        }
    };
}
