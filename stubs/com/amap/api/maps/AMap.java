// Stand-in for AMap's AMap: keeps camera, overlays, listeners and the info window, and answers taps and drags.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final GestureDetector gestures;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;
    private Marker dragging;
    private boolean panning;

    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap(TextureMapView view) {
        this.view = view;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onHold(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!uiSettings.isScrollGesturesEnabled()) return false;
                LatLng target = projection.fromScreen(viewWidth() / 2.0 + dx, viewHeight() / 2.0 + dy);
                setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
                panning = true;
                if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                return true;
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Applies the move at once; the camera listener hears of it on the main looper, as from the real map. */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.op.apply(this, camera));
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    private void setCamera(CameraPosition next) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target == null ? camera.target : next.target, zoom, next.tilt, next.bearing);
        layoutInfoWindow();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** The markers that are on the map, visible and inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= viewWidth() && p.y <= viewHeight()) onScreen.add(m);
        }
        return onScreen;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /**
     * Only records the flag; AMap would then show the my-location layer on the map, which nothing
     * here does.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener l) {
        markerDragListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener l) {
        mapLongClickListener = l;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- called by the overlays and the view; not part of AMap's API ----

    /** Drops a removed overlay from the map. */
    public void removeOverlay(Object overlay) {
        if (overlay == infoWindowMarker) hideInfoWindow(infoWindowMarker);
        if (overlay == dragging) dragging = null;
        markers.remove(overlay);
        polylines.remove(overlay);
        groundOverlays.remove(overlay);
        tileOverlays.remove(overlay);
    }

    /** A marker moved or changed its icon: keep its info window above it. */
    public void onOverlayChanged(Marker marker) {
        if (marker == infoWindowMarker) layoutInfoWindow();
    }

    /** Asks the adapter for the marker's window (or builds the default title window) and shows it over the marker. */
    public void showInfoWindow(Marker marker) {
        hideInfoWindow(infoWindowMarker);
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        infoWindowMarker = marker;
        infoWindowView = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutInfoWindow();
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        view.removeView(infoWindowView);
        infoWindowMarker = null;
        infoWindowView = null;
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    /** Places the info window centred above the marker's icon. */
    void layoutInfoWindow() {
        if (infoWindowView == null || infoWindowMarker.getPosition() == null) return;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindowView.measure(unspecified, unspecified);
        Point p = projection.toScreenLocation(infoWindowMarker.getPosition());
        int iconHeight = iconOf(infoWindowMarker) == null ? 0 : iconOf(infoWindowMarker).getHeight();
        infoWindowView.setTranslationX(p.x - infoWindowView.getMeasuredWidth() / 2f);
        infoWindowView.setTranslationY(p.y - iconHeight * infoWindowMarker.getAnchorV() - infoWindowView.getMeasuredHeight());
    }

    int viewWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        hideInfoWindow(infoWindowMarker);
    }

    boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (dragging != null) {
            Marker m = dragging;
            if (action == MotionEvent.ACTION_MOVE) {
                m.setPosition(projection.fromScreen(e.getX(), e.getY()));
                if (markerDragListener != null) markerDragListener.onMarkerDrag(m);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = null;
                if (markerDragListener != null) markerDragListener.onMarkerDragEnd(m);
            }
            return true;
        }
        boolean handled = gestures.onTouchEvent(e);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && panning) {
            panning = false;
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
        }
        return handled;
    }

    private void onTap(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit == null) {
            if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreen(x, y));
            return;
        }
        if (markerClickListener != null && markerClickListener.onMarkerClick(hit)) return;
        // Default behaviour of the real map: open the marker's window and centre on it.
        hit.showInfoWindow();
        moveCamera(CameraUpdateFactory.changeLatLng(hit.getPosition()));
    }

    private void onHold(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit != null && hit.isDraggable()) {
            dragging = hit;
            if (markerDragListener != null) markerDragListener.onMarkerDragStart(hit);
        } else if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(projection.fromScreen(x, y));
        }
    }

    /** The top-most visible marker whose icon covers the point. */
    private Marker markerAt(float x, float y) {
        Marker best = null;
        for (Marker m : markers) {
            BitmapDescriptor icon = iconOf(m);
            if (!m.isVisible() || m.getPosition() == null || icon == null) continue;
            Point p = projection.toScreenLocation(m.getPosition());
            float left = p.x - icon.getWidth() * m.getAnchorU();
            float top = p.y - icon.getHeight() * m.getAnchorV();
            boolean inside = x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight();
            if (inside && (best == null || m.getZIndex() >= best.getZIndex())) best = m;
        }
        return best;
    }

    private static BitmapDescriptor iconOf(Marker m) {
        return m.getIcons().isEmpty() ? null : m.getIcons().get(0);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
