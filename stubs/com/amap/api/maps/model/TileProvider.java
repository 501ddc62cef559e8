// Stand-in for AMap's TileProvider: the source of a tile overlay; the stand-in never fetches tiles.
package com.amap.api.maps.model;

public interface TileProvider {
    int getTileWidth();

    int getTileHeight();
}
