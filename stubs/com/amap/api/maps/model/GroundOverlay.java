// Stand-in for AMap's GroundOverlay: keeps the image, bounds, z-index, visibility and removal.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class GroundOverlay {
    private final AMap map;
    private LatLngBounds bounds;
    private BitmapDescriptor image;
    private float zIndex;
    private boolean visible;
    private boolean removed;

    /** Made by AMap.addGroundOverlay. */
    public GroundOverlay(AMap map, GroundOverlayOptions o) {
        this.map = map;
        bounds = o.bounds;
        image = o.image;
        zIndex = o.zIndex;
        visible = o.visible;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setPositionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public void setImage(BitmapDescriptor image) {
        this.image = image;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.removeOverlay(this);
    }
}
