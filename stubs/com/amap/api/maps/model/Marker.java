// Stand-in for AMap's Marker: keeps position, icons, object, visibility, info window and animation state.
package com.amap.api.maps.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

public class Marker {
    private static int nextId;

    private final AMap map;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private final ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    private final float anchorU;
    private final float anchorV;
    private float zIndex;
    private boolean draggable;
    private boolean visible;
    private float rotateAngle;
    private float alpha = 1f;
    private boolean infoWindowEnable = true;
    private Object object;
    private boolean removed;
    private Animation animation;
    private Animation.AnimationListener animationListener;
    private ValueAnimator running;

    /** Made by AMap.addMarker from a copy of the options. */
    public Marker(AMap map, MarkerOptions o) {
        this.map = map;
        this.id = "Marker" + (nextId++);
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icons.addAll(o.icons);
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        zIndex = o.zIndex;
        draggable = o.draggable;
        visible = o.visible;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.onOverlayChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) icons.add(icon);
        map.onOverlayChanged(this);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) hideInfoWindow();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) hideInfoWindow();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        if (!removed && visible && infoWindowEnable) map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        if (running != null) running.cancel();
        map.removeOverlay(this);
    }

    public void destroy() {
        remove();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Runs the set animation on the main looper (posted there when called from another thread, as
     * the real map animates on its own thread); the listener hears its start and end.
     */
    public boolean startAnimation() {
        if (animation == null || removed) return false;
        final Animation anim = animation;
        final Animation.AnimationListener listener = animationListener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            animate(anim, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!removed) animate(anim, listener);
                }
            });
        }
        return true;
    }

    private void animate(final Animation anim, final Animation.AnimationListener listener) {
        if (running != null) running.cancel();
        final ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(anim.getDuration());
        if (anim.getInterpolator() != null) va.setInterpolator(anim.getInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                anim.apply(Marker.this, (Float) a.getAnimatedValue());
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (running == va) running = null;
                if (listener != null) listener.onAnimationEnd();
            }
        });
        running = va;
        va.start();
    }
}
