// Stand-in for AMap's TileOverlayOptions: the provider and z-index of a tile layer.
package com.amap.api.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;
    float zIndex;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getZIndex() {
        return zIndex;
    }
}
