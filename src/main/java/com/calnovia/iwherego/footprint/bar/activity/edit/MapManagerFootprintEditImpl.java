/*
 * Sets up the footprint edit screen's map: rotate gestures and zoom controls are off, no line is
 * drawn, and each node becomes a marker built from an inflated layout with title, photo count,
 * time and a Glide-loaded thumbnail. The parent's marker-added and null-node handling runs only
 * until either one first runs, guarded by the first flag. Shake mode rotates markers back and
 * forth from a Timer. onStartDrawMarker and onEndDrawMarker stop it and start it again around a
 * redraw, so the task captures the fresh marker list. getOverLapMarker finds the nearest other
 * marker on screen within a pixel threshold.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.footprint.common.map.MapManager;
import com.calnovia.iwherego.footprint.common.map.MapManagerImpl;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 足迹编辑页面地图管理实现
 */
class MapManagerFootprintEditImpl extends MapManagerImpl {
    // 单次旋转动画时长，单位毫秒
    private static final int SINGLE_ANIM_DURATION = 100;

    // 只第一次加载marker的时候调用父类处理
    private boolean first = true;

    //marker发生重叠的像素距离阀值
    private final int DISTANCE_THRESHOLD;

    MapManagerFootprintEditImpl(TextureMapView mMapView) {
        super(mMapView);
        // The threshold is read once, in pixels, from a dimension resource, so it scales with
        // screen density.
        DISTANCE_THRESHOLD = mMapView.getResources().getDimensionPixelOffset(R.dimen.w80dp);
    }

    @Override
    protected void uiSetting(UiSettings uiSettings) {
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void onFirstOnGlobalLayout() {
        // 不做任何处理
    }

    @Override
    protected void onMarkerAdded(List<LatLng> lineLatLng, LatLngBounds.Builder boundsBuilder, List<? extends FootprintNode> footprintNode) {
        // Whichever of this method and onFootprintNodeIsNull runs first clears the flag, and both
        // skip the parent afterwards.
        if (first) {
            super.onMarkerAdded(lineLatLng, boundsBuilder, footprintNode);
            first = false;
        }
    }

    @Override
    protected void onFootprintNodeIsNull() {
        if (first) {
            super.onFootprintNodeIsNull();
            first = false;
        }
    }

    @Override
    protected void drawLine(List<LatLng> lineLatLng, List<? extends FootprintNode> footprintNode) {
        // 编辑页面不画线
    }

    /**
     * True while shake mode is on; it stays true across a redraw even though the timer is briefly
     * cancelled.
     */
    private boolean shaking;

    @Override
    protected void onStartDrawMarker() {
        if (shaking) {// 先停止，不管这两个的顺序
            // markerShake(false) clears shaking and cancels the timer, so shaking is set back to
            // true to tell onEndDrawMarker to start it again.
            markerShake(false);
            shaking = true;
        }
    }

    @Override
    protected void onEndDrawMarker() {
        if (shaking) {// 后继续
            // The timer was cancelled above, so a new one is created from getMarkers() and
            // includes markers made during the redraw.
            markerShake(true);
        }
    }

    @Override
    protected MapManager.MarkerDrawer getMarkerDrawer() {
        return new MapManager.MarkerDrawer() {
            @Override
            public Marker createMarker(FootprintNode dataNode) {
                MarkerOptions ops = new MarkerOptions();
                ops.position(dataNode.getDataNodeLatLng());
                View view = getInflater().inflate(R.layout.marker_footprint_edit, null);

                baseUISetting(dataNode, view);

                fixDeleteButton(view);

                // The icon is a snapshot of the view at this moment; later view changes only show
                // once setIcon is called again.
                ops.icon(BitmapDescriptorFactory.fromView(view));
                Marker marker = getAMap().addMarker(ops);
                displayPhotoOnMarker(dataNode, view, marker);
                return marker;
            }

            private void fixDeleteButton(View view) {
                int vis = View.VISIBLE;
                View iv_delete = view.findViewById(R.id.iv_delete);
                Object tag = getTag();
                // The delete icon shows only when getTag() returns the Integer 1; null or any
                // other tag hides it with GONE.
                boolean editMode = tag != null && tag instanceof Integer && ((Integer) tag) == 1;
                iv_delete.setVisibility(editMode ? vis : View.GONE);
            }

            private void baseUISetting(FootprintNode dataNode, View view) {
                List<Photo> photos = dataNode.getDataPhotos();
                TextView city = (TextView) view.findViewById(R.id.tv_city);
                TextView imgCount = (TextView) view.findViewById(R.id.tv_img_count);
                TextView time = (TextView) view.findViewById(R.id.tv_time);
                String cityStr = StringUtils.fix(dataNode.getDataNodeTitle());
                city.setText(TextUtils.isEmpty(cityStr) ? "未命名" : cityStr);
                // For example, 150 photos shows "99+" and 7 shows "7"; photos must not be null
                // here, since size() is called directly.
                String countStr = photos.size() > 99 ? "99+" : StringUtils.fix(String.valueOf(photos.size()));
                imgCount.setText(countStr);
                time.setText(StringUtils.fix(format(dataNode.getDataNodeFirstTime())));
            }

            private void displayPhotoOnMarker(FootprintNode dataNode, View view, Marker newMarker) {
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_thumb);
                Photo thumb = null;
                List<Photo> photos = dataNode.getDataPhotos();
                // With no photos, thumb stays null and is still passed to getPhotoUrlSmall.
                if(!ParamChecker.isEmpty(photos)) {
                    thumb = photos.get(0);
                }
                // The load is asynchronous, so the marker first shows the layout without a
                // thumbnail and is re-rendered when the bitmap arrives.
                Glide.with(IApplication.getInstance())
                        .load(PhotoUrlUtil.getPhotoUrlSmall(thumb))
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        // The view is detached from any parent it has before it is rendered again
                        // into a new icon.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        newMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                    }
                });
            }
        };
    }

    // ----------------------- 抖动动画 --------------------

    boolean isShaking() {
        return shaking;
    }

    /**
     * Passing null lets every marker shake.
     */
    void setUnShakeMarker(Marker unShakeMarker) {
        this.unShakeMarker = unShakeMarker;
    }

    private Marker unShakeMarker;// 不参与抖动的marker

    /**
     * A timer is created only when shake is true and none exists; the marker list is captured
     * once, when the timer starts.
     */
    void markerShake(boolean shake) {
        shaking = shake;
        if (shake && shakeAnimTask == null) {
            shakeAnimTask = new Timer();
            List<Marker> markers = getMarkers();
            AnimTimerTask task = new AnimTimerTask(markers);
            // The period is 100 * 2 + 1 = 201 ms, just over the two 100 ms half-swings, so each
            // swing pair can finish before the next tick; ticks run on the Timer's own thread.
            shakeAnimTask.schedule(task /*任务执行代码*/, 0 /*延迟执行时间*/, SINGLE_ANIM_DURATION * 2 + 1 /*间隔执行间隔*/);
        } else {
            if (shakeAnimTask != null) {
                shakeAnimTask.cancel();
                shakeAnimTask = null;
            }
        }
    }

    /**
     * Null when no shake task is scheduled.
     */
    private Timer shakeAnimTask;

    private class AnimTimerTask extends TimerTask {
        private List<Marker> markers;

        AnimTimerTask(List<Marker> marker) {
            this.markers = marker;
        }

        @Override
        public void run() {
            for (final Marker marker : markers) {
                // The marker being dragged or chosen through setUnShakeMarker stays still while
                // the others swing.
                if (marker.equals(unShakeMarker)) continue;
                marker.setAnimation(createRotateAnim(-1, 1));
                // When the first half-swing (-1 to 1 degrees) ends, the listener is removed before
                // the reverse swing starts, so each tick runs exactly two halves.
                marker.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        marker.setAnimationListener(null);
                        marker.setAnimation(createRotateAnim(1, -1));
                        marker.startAnimation();
                    }
                });
                marker.startAnimation();
            }
        }

        @NonNull
        private RotateAnimation createRotateAnim(int startAngle, int endAngle) {
            RotateAnimation rotateAnimation = new RotateAnimation(startAngle, endAngle, 0.5f, 0.5f, 0);
            // Each half-swing lasts SINGLE_ANIM_DURATION, so -1 to 1 is a two-degree turn over 100
            // ms.
            rotateAnimation.setDuration(SINGLE_ANIM_DURATION);
            return rotateAnimation;
        }
    }

    /**
     * Scans every other marker by on-screen pixel distance from currMarker and returns the closest
     * one, or null if it is farther than DISTANCE_THRESHOLD.
     */
    final Marker getOverLapMarker(Marker currMarker) {
        Projection projection = getAMap().getProjection();
        Marker replaceMarker = null;
        Point currPoint = projection.toScreenLocation(currMarker.getPosition());
        double distance = 0.0;
        for (Marker marker : getMarkers()) {
            if (marker.equals(currMarker)) continue;
            double distance2;
            // The first candidate seeds distance; the >= test below then accepts it as well, and
            // later markers take over when they are as close or closer, so ties go to the later
            // one.
            if (replaceMarker == null) {
                replaceMarker = marker;
                distance = getScreenDistance(marker, currPoint, projection);
            }
            if (distance >= (distance2 = getScreenDistance(marker, currPoint, projection))) { // 距离小的，取代
                replaceMarker = marker;
                distance = distance2;
            }
        }
        // For example, with a 200 px threshold, a nearest marker at 150 px is returned and one at
        // 250 px gives null; with no other markers, replaceMarker is already null.
        replaceMarker = distance <= DISTANCE_THRESHOLD ? replaceMarker : null;// 防止根本没法重叠
        return replaceMarker;
    }

    private static double getScreenDistance(Marker m1, Point p2, Projection projection) {
        Point p1 = projection.toScreenLocation(m1.getPosition());
        // Straight-line pixel distance; for example, points (0,0) and (3,4) are 5 px apart.
        return Math.hypot(p1.x - p2.x, p1.y - p2.y);// 两点之间的距离
    }
}
