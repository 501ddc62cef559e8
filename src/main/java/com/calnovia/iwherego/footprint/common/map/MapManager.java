/*
 * Wraps an AMap TextureMapView so that subclasses only supply a MarkerDrawer and UI settings,
 * while this base class owns the drawn markers and their data. The constructor wires one map-level
 * marker click handler that looks up each marker's data in mMarkers and fans the click out to
 * every registered OnMarkerClickListener2. drawMarker is the single place markers are created: it
 * removes every previous marker, rebuilds the marker-to-data map and applies the current draggable
 * flag. bindLifeCircle forwards the host activity's lifecycle events to the map view through
 * application-level callbacks until that activity instance is destroyed.
 */
package com.calnovia.iwherego.footprint.common.map;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.utils.map.IAmapAddGGOverlayHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * 功能：地图的上层管理类
 *  MapView的简单引用可通过继承这个类完成
 *  复杂的一些操作，要自行改变和定义子类
 */

public abstract class MapManager <T>{
    private LayoutInflater inflater;
    private TextureMapView mMapView;
    private AMap mAMap;
    /**
     * Created lazily by addOnMarkerClickListener, so it stays null until the first listener is
     * added; being a set, adding the same listener twice registers it once.
     */
    private HashSet<OnMarkerClickListener2<T>> mListeners;
    /**
     * Holds only the markers made by the latest drawMarker call, each mapped to the data item it
     * was drawn from; clicks, lookups and the draggable switch all read this map.
     */
    private HashMap<Marker, T> mMarkers = new HashMap<>();
    private MarkerDrawer<T> mMarkerDrawer;
    private final IAmapAddGGOverlayHelper ggOverlayHelper;
    /**
     * Removes itself after its first call, so onFirstOnGlobalLayout runs once per manager even
     * though global layout fires repeatedly.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onFirstOnGlobalLayout();
            mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalListener);
        }
    };
    public MapManager(TextureMapView mapView) {
        mMapView = mapView;
        mAMap = mMapView.getMap();
        AMap.OnMarkerClickListener mListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (mListeners != null) {
                    // A marker not drawn through drawMarker is absent from the map, so listeners
                    // then get null data.
                    T t = mMarkers.get(marker);
                    for (OnMarkerClickListener2<T> mListener : mListeners) {
                        mListener.onMarkerClick(marker, t);
                    }
                }
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs after the listeners.
                return false;
            }
        };
        if (mAMap != null) {
            mAMap.setOnMarkerClickListener(mListener);
        }
        inflater = LayoutInflater.from(mMapView.getContext());
        // This abstract call runs inside the base constructor, before any subclass constructor
        // body, so subclass fields are not yet initialised when uiSetting executes.
        uiSetting(getAMap().getUiSettings());
        ggOverlayHelper = new IAmapAddGGOverlayHelper(mAMap);
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalListener);
    }

    protected abstract MarkerDrawer<T> getMarkerDrawer();

    protected abstract void uiSetting(UiSettings uiSettings);

    /**
     * Hook that can veto a redraw; returning false leaves the current markers untouched.
     */
    protected boolean onStartDrawMarker(@Nullable List<T> datas){
        return true;
    }

    protected void onEndDrawMarker(){

    }

    protected void onFirstOnGlobalLayout(){

    }

    protected Marker drawSingleMarker(T data){
        // The drawer must return a non-null marker, because its draggable flag is set straight
        // away.
        Marker m = mMarkerDrawer.createMarker(data);
        m.setDraggable(draggable);
        return m;
    }

    public void drawMarker(@Nullable List<T> datas){
        boolean canDraw = onStartDrawMarker(datas);
        if (!canDraw) {
            return;
        }
        // Skips drawing once the context's activity is destroyed, leaving the old markers in
        // place.
        boolean isActDestroyed = ParamChecker.isActivityDestroyed(inflater.getContext());
        if(isActDestroyed){
            return;
        }
        // The drawer is fetched once and cached; getMarkerDrawer is asked again only while it
        // keeps returning null.
        if(mMarkerDrawer == null){
            mMarkerDrawer = getMarkerDrawer();
        }
        // Every old marker is removed before the new ones are added. For example, with 3 markers
        // shown and a list of 2 items, 3 are removed and the map ends with 2 entries; a null or
        // empty list just clears the map.
        for (Marker marker : mMarkers.keySet()) {
            if (!marker.isRemoved()) {
                marker.remove();
            }
        }
        mMarkers.clear();
        if (!ParamChecker.isEmpty(datas)) {
            for (T data : datas) {
                Marker m = drawSingleMarker(data);
                mMarkers.put(m, data);
            }
        }
        onEndDrawMarker();
    }

    protected final TextureMapView getMapView(){
        return mMapView;
    }

    @Nullable
    public final Marker getMarkerFromData(T t){
        for (Marker marker : mMarkers.keySet()) {
            if(Objects.equals(t, mMarkers.get(marker))){
                return marker;
            }
        }
        return null;
    }

    @Nullable
    public final Object getDataFromMarker(Marker m){
        return mMarkers.get(m);
    }

    public final LayoutInflater getInflater(){
        return inflater;
    }

    public final AMap getAMap(){
        return mAMap;
    }

    /**
     * Returns the map's live key view, so its contents change on the next drawMarker.
     */
    public final Collection<Marker> getMarkers(){
        return mMarkers.keySet();
    }

    private boolean draggable = false;

    /**
     * Updates existing markers only when the value really changes; markers drawn later take the
     * stored value in drawSingleMarker.
     */
    public final void setMarkerDraggable(boolean draggable){
        if(this.draggable != draggable){
            this.draggable = draggable;
            if(mMarkers != null){
                for (Marker marker : mMarkers.keySet()) {
                    marker.setDraggable(draggable);
                }
            }
        }
    }

    public final void moveCameraTo(CameraUpdate cu) {
        L.d("移动地图屏幕位置");
        if (getAMap() != null) {
            getAMap().moveCamera(cu);
        }
    }

    /**
     * Moves only the centre to the app's stored location and keeps the current zoom level.
     */
    public static CameraUpdate myLocationCameraUpdate() {
        return CameraUpdateFactory.changeLatLng(IApplication.getInstance().getLocationLatLng());
    }

    /**
     * Moves the centre to the stored location and sets the given zoom level in the same update.
     */
    public static CameraUpdate myLocationWithZoom(float zoom) {
        LatLng latLng = IApplication.getInstance().getLocationLatLng();
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public final void addOnMarkerClickListener(OnMarkerClickListener2<T> listener) {
        if (mListeners == null) {
            mListeners = new HashSet<>();
        }
        mListeners.add(listener);
    }

    public final void removeOnMarkerClickListener(OnMarkerClickListener2<T> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    public final void setOnMapChangedListener(AMap.OnCameraChangeListener listener) {
        // The camera listener is handed to the overlay helper built on this same AMap instead of
        // being set on the map directly.
        ggOverlayHelper.setOnCameraChangeListener(listener);
    }

    public final void setOnMapClickListener(AMap.OnMapClickListener listener) {
        getAMap().setOnMapClickListener(listener);
    }

    public final void setOnMarkerDragListener(AMap.OnMarkerDragListener listener) {
        getAMap().setOnMarkerDragListener(listener);
    }

    public final void setOnMapLongClickListener(AMap.OnMapLongClickListener listener) {
        getAMap().setOnMapLongClickListener(listener);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Must be called with the host activity and its saved state; it creates the map view at once,
     * then relies on later lifecycle events of activities that isTarget accepts.
     */
    public final void bindLifeCircle(final Activity mActivity, final Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        L.i("注册Map到" + mActivity.getClass().getSimpleName() + "生命周期");
        lifecycleCallbacks = new SimpleActivityLifeCircleCallback(mActivity.getClass()) {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (isTarget(activity)) {
                    L.v("onCreated:" + activity.getClass().getSimpleName());
                    // Re-creates the map view only while it is not yet attached to a parent view.
                    if(mMapView.getParent() == null){
                        mMapView.onCreate(savedInstanceState);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isTarget(activity)) {
                    L.v("onPaused:" + activity.getClass().getSimpleName());
                    mMapView.onPause();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isTarget(activity)) {
                    L.v("onResumed:" + activity.getClass().getSimpleName());
                    mMapView.onResume();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Requires the exact instance passed in, so destroying another activity of the
                // same class does not tear down the map or stop the forwarding.
                if (isTarget(activity) && activity == mActivity) {
                    L.v("onDestroyed:" + activity.getClass().getSimpleName());
                    mMapView.onDestroy();
                    L.i("生命周期结束，停止注册Map到" + activity.getClass().getSimpleName());
                    // After the map view is destroyed the callbacks are removed, so no further
                    // events reach the destroyed view.
                    IApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (isTarget(activity)) {
                    L.d("onSaveInstanceState:" + activity.getClass().getSimpleName());
                    mMapView.onSaveInstanceState(outState);
                }
            }
        };
        IApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface OnMarkerClickListener2<T> {
        /**
         * Data is null when the clicked marker was not created by drawMarker.
         */
        void onMarkerClick(Marker marker, @Nullable T data);
    }

    public interface MarkerDrawer<T>{
        Marker createMarker(T t);
    }
}
