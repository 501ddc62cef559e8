/*
 * Supplies map tiles from a remote tile server: for each tile the map requests, it builds a URL
 * from the tile's x, y and zoom. Tiles default to 256 by 256 pixels.
 */
package com.calnovia.iwherego.utils.map;

import com.amap.api.maps.model.UrlTileProvider;
import com.calnovia.baseres.utils.L;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Google地图 图层
 */
public class GGMapOverlayTile extends UrlTileProvider {
    public GGMapOverlayTile() {

        this(256, 256);

    }

    public GGMapOverlayTile(int width, int height) {
        super(width, height);
    }

    @Override

    public URL getTileUrl(int x, int y, int zoom) {
        URL url = null;
        try {

            //瓦片重叠图层
            String sUrl="https://mt2.google.cn/vt/lyrs=m@142&hl=zh-CN&gl=cn&x="+x+"&y="+y+"&z="+zoom+"&s=Galil";

            // If the URL cannot be parsed, the stack trace is only printed, so null is logged and
            // returned.
            url = new URL(sUrl);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        L.v("getTileUrl"+url);
        return url;

    }
}
