/*
 * Draws map decorations onto a bound AMap: latitude and longitude grid lines limited to the
 * visible screen area, a ground image stretched over given bounds, and icon markers. bindMap must
 * be called first; until then each drawing method returns null and draws nothing. Stacking is set
 * by zIndex: lines use 9, the ground image 10 and markers 12, so markers sit above the image and
 * the image sits above the lines.
 */
package com.calnovia.iwherego.view.map;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图画线 画标记 画格网背景图
 */
public class MapGridDrawer {


    /**
     * Map that all drawing goes to; null until bindMap is called.
     */
    AMap amap ;


    public void bindMap(AMap amap){
        this.amap = amap;
    }

    /**
     * 画经纬网格线
     */
    public List<Polyline> drawGridLines(List<Double> lats, List<Double> lons , int displayWidth, int displayHeight) {
        // Null input gives null rather than an empty list, so callers must check for both.
        if (amap == null || lats == null || lons == null){
            return null ;
        }
        List<Polyline> gridLineList = new ArrayList<>();

        // The screen corners (0,0) and (displayWidth, displayHeight) are turned into coordinates,
        // so each line spans exactly the area those pixel sizes cover, not the whole globe.
        Projection proj = amap.getProjection();
        LatLng top_left_latLng = proj.fromScreenLocation(new Point(0, 0));//左上角
        LatLng bottom_right_latLng = proj.fromScreenLocation(new Point(displayWidth, displayHeight));//右下角

        double ulLatitude = top_left_latLng.latitude;
        double ulLongitude = top_left_latLng.longitude;
        double brLatitude = bottom_right_latLng.latitude;
        double brLongitude = bottom_right_latLng.longitude;

        // One horizontal segment per latitude, from the left-edge longitude to the right-edge
        // longitude. For example, lats [30.0, 30.5] and lons [120.0] give three polylines, with
        // the latitude lines first in the returned list.
        for (double latitude : lats) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.add(new LatLng(latitude, ulLongitude));
            polylineOptions.add(new LatLng(latitude, brLongitude));
            polylineOptions.zIndex(9);
            polylineOptions.width(2);
            polylineOptions.color(Color.parseColor("#bcc06b"));
            Polyline polyline = amap.addPolyline(polylineOptions);
            gridLineList.add(polyline);
        }

        for (double longitude : lons) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.add(new LatLng(ulLatitude, longitude));
            polylineOptions.add(new LatLng(brLatitude, longitude));
            polylineOptions.zIndex(9);
            polylineOptions.width(2);
            polylineOptions.color(Color.parseColor("#bcc06b"));
            Polyline polyline = amap.addPolyline(polylineOptions);
            gridLineList.add(polyline);
        }

        return gridLineList;
    }

    /**
     * 画背景图
     */
    public GroundOverlay drawGrid(LatLngBounds groundImageBounds, BitmapDescriptor groundImageDescriptor){
        if (amap == null){
            return null ;
        }
        Log.e("yk" , "drawGrid") ;
        GroundOverlayOptions options = new GroundOverlayOptions();
        // The image is stretched to fill groundImageBounds.
        options.positionFromBounds(groundImageBounds);
        options.image(groundImageDescriptor);
        options.visible(true);
        options.zIndex(10);

        GroundOverlay groundOverlay = amap.addGroundOverlay(options);
        return groundOverlay;
    }

    /**
     * 画 marker 标记
     */
    public Marker drawMarker(LatLng point , BitmapDescriptor markerIconDescriptor){
        if (amap == null){
            return null ;
        }
        MarkerOptions optionsMarkerIcon = new MarkerOptions();

        optionsMarkerIcon.position(point) ;
        optionsMarkerIcon.icon(markerIconDescriptor);
        optionsMarkerIcon.zIndex(12);
        Marker markerIcon = amap.addMarker(optionsMarkerIcon);

        return markerIcon;
    }

}
