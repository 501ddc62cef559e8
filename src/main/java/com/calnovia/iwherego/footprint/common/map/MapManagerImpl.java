/*
 * Customises a base map manager for an AMap TextureMapView. It fixes the UI settings, moves the
 * camera to the user's location when there is no footprint node, and draws the route as one dotted
 * geodesic polyline. It also supplies a drawer that turns each footprint node into a marker
 * showing its title, photo count and first date. That marker later swaps in a thumbnail of the
 * node's first photo once Glide has loaded it.
 */
package com.calnovia.iwherego.footprint.common.map;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.baseres.utils.TimeUtil;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.StringUtils;

import java.text.ParseException;
import java.util.List;

public class MapManagerImpl extends MapManager {

    /**
     * Pattern of the stored first-visit time; format rewrites it with FORMAT_DISPLAY_FIRST_TIME,
     * keeping only the date part.
     */
    private static final String FORMAT_OF_FIRST_TIME = "yyyy-MM-dd hh:mm:ss";
    private static final String FORMAT_DISPLAY_FIRST_TIME = "yyyy-MM-dd";
    /**
     * The single route line on the map, kept so drawLine can remove it before adding a new one.
     */
    private Polyline polyline;
    @ColorInt
    private int polyLineColor;

    public MapManagerImpl(TextureMapView mapView) {
        super(mapView);
        // The colour is resolved once here, so every redraw uses the same value.
        polyLineColor = mapView.getResources().getColor(R.color.color_ff4054);
    }

    @Override
    protected void uiSetting(UiSettings uiSettings) {
        uiSettings.setRotateGesturesEnabled(false);// 旋转
        uiSettings.setMyLocationButtonEnabled(false);//隐藏自带的回定位按钮
        // The zoom buttons start hidden and are turned back on in onFirstOnGlobalLayout, after the
        // map's first layout pass.
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void onFootprintNodeIsNull() {
        moveCameraTo(myLocationCameraUpdate());
    }

    @Override
    protected void onFirstOnGlobalLayout() {
        setZoomControlsEnabled(true);
    }

    @Override
    protected MarkerDrawer getMarkerDrawer() {
        return new CommonMarkerDrawer(getInflater(), getAMap());
    }

    @Override
    protected void drawLine(List<LatLng> lineLatLng, List<? extends FootprintNode> footprintNodes) {
        // Without this removal, each redraw would stack another polyline on the map.
        if (polyline != null) {
            polyline.remove();
        }
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions
                .setDottedLine(true)
                .addAll(lineLatLng)
                .color(polyLineColor)
                .width(10)
                .geodesic(true);
        polyline = getAMap().addPolyline(polylineOptions);
    }

    protected static String format(String oldTime) {
        try {
            // Empty or null input skips parsing and goes to StringUtils.fixNull. On a
            // ParseException the stack trace is printed and the input is returned unchanged.
            if (!TextUtils.isEmpty(oldTime)) {
                return TimeUtil.transform(FORMAT_OF_FIRST_TIME, FORMAT_DISPLAY_FIRST_TIME, oldTime).toString();
            } else {
                return StringUtils.fixNull(oldTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return oldTime;
    }

    /**
     * Builds each marker from an inflated layout. The view is rendered to a bitmap icon at once,
     * then rendered again after the thumbnail arrives.
     */
    static class CommonMarkerDrawer implements MarkerDrawer {
        private LayoutInflater inflater;
        private AMap aMap;

        CommonMarkerDrawer(LayoutInflater inflater, AMap aMap) {
            this.inflater = inflater;
            this.aMap = aMap;
        }

        @Override
        public Marker createMarker(final FootprintNode footprintNode) {
            MarkerOptions markerOptions = new MarkerOptions();// 在地图上添加marker
            markerOptions.position(footprintNode.getDataNodeLatLng());


            View view = inflater.inflate(R.layout.marker_footprint_share, null);
            baseUISetting(footprintNode, view);
            // The icon is a snapshot of the view, so later changes to the view only show on the
            // map after setIcon is called again.
            markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            Marker marker = aMap.addMarker(markerOptions);
            // This runs after addMarker because the asynchronous load needs the marker in order to
            // replace its icon.
            displayPhotoOnMarker(footprintNode, view, marker);
            return marker;
        }

        private void baseUISetting(FootprintNode footprintNode, View view) {
            List<Photo> photos = footprintNode.getDataPhotos();

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_city);
            TextView tvImgCount = (TextView) view.findViewById(R.id.tv_img_count);
            TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
            String title = StringUtils.fix(footprintNode.getDataNodeTitle());
            // Falls back to the fixed label when the title is empty after StringUtils.fix.
            title = TextUtils.isEmpty(title) ? "未命名" : title;
            tvTitle.setText(title);
            // A null getDataPhotos counts as no photos, as in displayPhotoOnMarker.
            tvImgCount.setText(StringUtils.fix(String.valueOf(photos == null ? 0 : photos.size())));
            tvTime.setText(StringUtils.fix(format(footprintNode.getDataNodeFirstTime())));
        }

        private void displayPhotoOnMarker(FootprintNode footprintNode, final View view, final Marker marker) {
            final ImageView ivThumb = (ImageView) view.findViewById(R.id.iv_thumb);

            @Nullable List<Photo> photos = footprintNode.getDataPhotos();
            // Stays null when the node has no photos, and the null is still passed to the URL
            // helper.
            Photo photo = null;
            if (!ParamChecker.isEmpty(photos)) {
                photo = photos.get(0);
            }

            Glide.with(IApplication.getInstance())
                    .load(PhotoUrlUtil.getPhotoUrlSmall(photo))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivThumb.setImageBitmap(resource);
                            // A View can have only one parent, so the view is detached before it
                            // is rendered into the new icon.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            marker.setIcon(BitmapDescriptorFactory.fromView(view));
                        }

                    });
        }
    }
}
