// Stand-in for AMap's TextureMapView: a plain FrameLayout holding one AMap; draws no map, hosts the info window.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final AMap map;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub, unlike the real AMap view, which needs them
     * to run its map; only onDestroy acts here, destroying the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.layoutInfoWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
