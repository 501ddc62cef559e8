package com.calnovia.iwherego.home.fragment;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.calnovia.iwherego.base.AppBaseFragment;

/**
 * Base of the home tab's map fragments: holds the map view given to initMap and passes the
 * fragment's lifecycle on to it.
 */
public class HomeBaseMapFragment extends AppBaseFragment {

    protected AMap aMap;
    private TextureMapView baseMapView;

    /**
     * Called from onCreateView, also when a cached view is handed out again.
     */
    protected void initMap(Bundle savedInstanceState, TextureMapView mapView) {
        // A cached view handed out again is already created, so onCreate is not called on it
        // twice.
        if (baseMapView != mapView) {
            baseMapView = mapView;
            mapView.onCreate(savedInstanceState);
        }
        // Read every time, so aMap follows the current view.
        aMap = mapView.getMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (baseMapView != null) {
            baseMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (baseMapView != null) {
            baseMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (baseMapView != null) {
            baseMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (baseMapView != null) {
            baseMapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (baseMapView != null) {
            baseMapView.onDestroy();
            // Cleared so later lifecycle calls skip it and initMap treats the next view as new.
            baseMapView = null;
        }
        aMap = null;
    }
}
