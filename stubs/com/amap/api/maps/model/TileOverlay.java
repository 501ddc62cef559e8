// Stand-in for AMap's TileOverlay: keeps the tile layer's provider, z-index and removal; loads no tiles.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class TileOverlay {
    private final AMap map;
    private final TileProvider tileProvider;
    private final float zIndex;
    private boolean removed;

    /** Made by AMap.addTileOverlay. */
    public TileOverlay(AMap map, TileOverlayOptions o) {
        this.map = map;
        tileProvider = o.tileProvider;
        zIndex = o.zIndex;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getZIndex() {
        return zIndex;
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
