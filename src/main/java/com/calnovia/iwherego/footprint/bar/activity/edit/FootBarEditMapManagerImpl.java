/*
 * Adapts the footprint map for editing. Markers are drawn from a custom layout with a title, photo
 * count, time, optional delete icon and a thumbnail that loads asynchronously, and no route line
 * is drawn. It can make markers wobble with a repeating timer task that rotates each marker back
 * and forth, skipping one excluded marker. A redraw stops the wobble in onStartDrawMarker and
 * restarts it in onEndDrawMarker over the new marker set. getOverLapMarker projects positions to
 * screen pixels to find the nearest other marker within a fixed pixel radius.
 */
package com.calnovia.iwherego.footprint.bar.activity.edit;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.calnovia.iwherego.footprint.common.map.FootBarMapManagerImpl;
import com.calnovia.iwherego.footprint.common.map.MapManager;
import com.calnovia.iwherego.footprint.common.photo.Photo;
import com.calnovia.iwherego.footprint.common.photo.PhotoUrlUtil;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class FootBarEditMapManagerImpl extends FootBarMapManagerImpl {
    /**
     * One rotation leg lasts 100 ms. The timer period is two legs plus 1 ms: 2 × 100 + 1 = 201 ms.
     */
    private static final int SINGLE_ANIM_DURATION = 100;
    /**
     * Overlap radius in pixels, read once from the w80dp dimension resource in the constructor.
     */
    private final int DISTANCE_THRESHOLD;
    /**
     * shaking records whether the wobble should be running. first limits the base class's
     * marker-added and no-node handling to the first draw.
     */
    private boolean shaking,
            first = true;
    private Marker unShakeMarker; //在切换marker时，可能需要不让某个marker  抖动

    FootBarEditMapManagerImpl(TextureMapView mMapView) {
        super(mMapView);
        DISTANCE_THRESHOLD = mMapView.getResources().getDimensionPixelOffset(R.dimen.w80dp);
    }

    @Override
    protected void uiSetting(UiSettings uiSettings) {
        uiSettings.setRotateGesturesEnabled(false);  //旋转使能
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void onFirstOnGlobalLayout() {
    }

    @Override
    protected void onMarkerAdded(List<LatLng> lineLatLng,
                                 LatLngBounds.Builder builder,
                                 List<? extends FootprintNode> footprintNodes) {
        // Only the first call runs the base behaviour, and later redraws skip it.
        if (first) {
            super.onMarkerAdded(lineLatLng, builder, footprintNodes);
            first = false;
        }
    }

    @Override
    protected void onFootprintNodeIsNull() {
        // Shares the first flag with onMarkerAdded, so whichever of the two runs first uses it up.
        if (first) {
            super.onFootprintNodeIsNull();
            first = false;
        }
    }

    /**
     * Non-null exactly while a wobble timer is scheduled. markerShake creates it and cancels it.
     */
    private Timer shakeAnimTask;

    /**
     * Empty override: the edit map shows markers with no connecting line.
     */
    @Override
    protected void drawLine(List<LatLng> lineLatLng, List<? extends FootprintNode> footprintNodes) {

    }

    @Override
    protected boolean onStartDrawMarker(@Nullable List<FootprintNode> datas) {
        if (shaking) { //如果地图上的marker是在抖动的话，需要停止抖动，然后将drawMarker中动画全部关闭
            markerShake(false);
            // markerShake(false) cleared the flag. Restoring it makes onEndDrawMarker start a new
            // timer over the freshly drawn markers, because the old task held a copy of the old
            // marker list.
            shaking = true;
        }
        return super.onStartDrawMarker(datas);
    }

    @Override
    protected void onEndDrawMarker() {
        super.onEndDrawMarker();
        if (shaking) {
            markerShake(true);
        }
    }

    @Override
    protected MapManager.MarkerDrawer<FootprintNode> getMarkerDrawer() {
        return new MapManager.MarkerDrawer<FootprintNode>() {
            //在这里，我们可以决定不同位置处的marker的样式是不一样的
            @Override
            public Marker createMarker(FootprintNode footprintNode) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(footprintNode.getDataNodeLatLng());
                // Each marker gets a fresh view, because its icon is rendered from that view and
                // rendered again when the thumbnail arrives.
                View inflate = getInflater().inflate(R.layout.marker_footprint_edit, null);
                baseUISetting(footprintNode, inflate);
                fixDeleteButton(inflate);
                markerOptions.icon(BitmapDescriptorFactory.fromView(inflate));
                Marker marker = getAMap().addMarker(markerOptions);
                // The marker is added with the icon that has no thumbnail. The thumbnail replaces
                // that icon asynchronously.
                displayPhotoOnMarker(footprintNode, inflate, marker);
                return marker;
            }

            private void fixDeleteButton(View inflate) {
                View delete = inflate.findViewById(R.id.iv_delete);
                // The delete icon shows only when the manager's tag is the Integer 1. Any other
                // tag, including null, hides it.
                Object tag = getTag();
                delete.setVisibility(tag != null && tag instanceof Integer
                        && ((Integer) tag) == 1 ? View.VISIBLE : View.GONE);
            }

            private void baseUISetting(FootprintNode footprintNode, View inflate) {
                List<Photo> dataPhotos = footprintNode.getDataPhotos();
                TextView title = (TextView) inflate.findViewById(R.id.tv_city);
                TextView imgCount = (TextView) inflate.findViewById(R.id.tv_img_count);
                TextView time = (TextView) inflate.findViewById(R.id.tv_time);
                String titleStr = StringUtils.fix(footprintNode.getDataNodeTitle());
                // A title that is empty after StringUtils.fix gets a placeholder, so the label is
                // never blank.
                if (TextUtils.isEmpty(titleStr)) {
                    titleStr = "未命名";
                }
                title.setText(titleStr);
                String imgCountStr = StringUtils.fix(String.valueOf(dataPhotos.size()));
                imgCount.setText(imgCountStr);
                time.setText(StringUtils.fix(format(footprintNode.getDataNodeFirstTime())));
            }

            private void displayPhotoOnMarker(FootprintNode footprintNode, final View inflate, final Marker marker) {
                final ImageView thumb = (ImageView) inflate.findViewById(R.id.iv_thumb);
                List<Photo> dataPhotos = footprintNode.getDataPhotos();
                Photo photo = null;
                // With no photos, photo stays null and is still passed to the URL helper.
                if (!ParamChecker.isEmpty(dataPhotos)) {
                    photo = dataPhotos.get(0);
                }
                // Loaded with the application instance, so the request is not tied to an
                // activity's lifecycle.
                Glide.with(IApplication.getInstance())
                        .load(PhotoUrlUtil.getPhotoUrlSmall(photo))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                thumb.setImageBitmap(resource);
                                // The view is detached from any parent before it is rendered again
                                // into the marker's icon.
                                if (inflate.getParent() != null) {
                                    ((ViewGroup)inflate.getParent()).removeView(inflate);
                                }
                                marker.setIcon(BitmapDescriptorFactory.fromView(inflate));
                            }
                        });
            }
        };
    }

    boolean isShaking() {
        return shaking;
    }

    /**
     * Marker left out of the wobble. It is read on every timer tick, so a change takes effect on
     * the next tick.
     */
    void setUnShakeMarker(Marker unShakeMarker) {
        this.unShakeMarker = unShakeMarker;
    }

    /**
     * Starts a timer only when turning on with none scheduled. Any other call made while a timer
     * exists cancels that timer. The flag is stored in every case.
     */
    void markerShake(boolean shaking) {
        this.shaking = shaking;
        if (shaking && shakeAnimTask == null) {
            shakeAnimTask = new Timer();
            // The task copies the current markers, so markers added later do not shake until the
            // timer is created again.
            AnimTimerTask animTimerTask = new AnimTimerTask(getMarkers());
            // Runs immediately and then every 201 ms. Each run turns the marker from -1 to 1 over
            // 100 ms, then back over another 100 ms.
            shakeAnimTask.schedule(animTimerTask, 0, SINGLE_ANIM_DURATION * 2 + 1);
        } else if (shakeAnimTask != null) {
            shakeAnimTask.cancel();
            shakeAnimTask = null;
        }
    }

    /**
     * 抖动动画开启的任务
     */
    private class AnimTimerTask extends TimerTask {
        private List<Marker> markers;

        AnimTimerTask(Collection<Marker> markerCollection) {
            markers = new ArrayList<>(markerCollection);
        }

        @Override
        public void run() {
            Iterator<Marker> iterator = markers.iterator();
            while (iterator.hasNext()) {
                final Marker marker = iterator.next();
                // equals against a null unShakeMarker is false, so when none is set every marker
                // shakes.
                if (marker.equals(unShakeMarker)) {
                    continue;
                }
                marker.setAnimation(createRotateAnim(-1, 1));
                // The listener starts the return leg once and then removes itself, so each tick
                // gives exactly one swing out and back.
                marker.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart() {}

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
        private Animation createRotateAnim(int startValue, int endValue) {
            // The last three arguments set the rotation pivot. The duration is one leg.
            RotateAnimation anim = new RotateAnimation(startValue, endValue, 0.5f, 0.5f, 0f);
            anim.setDuration(SINGLE_ANIM_DURATION);
            return anim;
        }
    }

    /**
     * Returns the other marker closest on screen to marker, or null if none lies within
     * DISTANCE_THRESHOLD pixels. After each step lastNearestDistance holds the minimum seen so
     * far. nearestMarker is updated whenever the current distance equals that minimum, so a tie
     * goes to the later marker. Example with distances 50, 30, 40: it picks m1, then m2 at 30, and
     * 40 leaves it unchanged. m2 is returned if 30 is within the threshold. With no other markers
     * nearestMarker stays null.
     */
    final Marker getOverLapMarker(Marker marker) {
        Projection projection = getAMap().getProjection();
        Point point = projection.toScreenLocation(marker.getPosition());
        Marker firstMarker = null,
                nearestMarker = null;
        double nearestDistance = 0,
                lastNearestDistance = 0;
        double distance;
        for (Marker m: getMarkers()) {
            // hypot never returns a negative here, so the >= 0 test lets every other marker
            // through.
            if (!m.equals(marker) && (distance = getScreenDistance(m, point, projection)) >= 0) {
                if (firstMarker == null) {
                    firstMarker = m;
                    lastNearestDistance = distance;
                }
                nearestDistance = lastNearestDistance < distance ? lastNearestDistance : distance;
                if (nearestDistance == distance) {
                    nearestMarker = m;
                }
                lastNearestDistance = lastNearestDistance < distance ? nearestDistance : distance;
            }
        }
        return nearestDistance <= DISTANCE_THRESHOLD ? nearestMarker : null;
    }

    /**
     * Euclidean pixel distance between m1's projected position and p2.
     */
    private static double getScreenDistance(Marker m1, Point p2, Projection projection) {
        Point p1 = projection.toScreenLocation(m1.getPosition());
        return Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }
}
