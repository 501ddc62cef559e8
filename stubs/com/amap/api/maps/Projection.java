// Stand-in for AMap's Projection: Web-Mercator conversion between LatLng and view pixels from the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Bearing and tilt are not applied: north is always up and the map is seen from straight above. */
public class Projection {
    static final double TILE = 256;
    private static final double MAX_LAT = 85.05112878;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double scale = scale(c.zoom);
        double dx = worldX(p.longitude) - worldX(c.target.longitude);
        if (dx > 0.5) dx -= 1;
        if (dx < -0.5) dx += 1;
        double dy = worldY(p.latitude) - worldY(c.target.latitude);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + dx * scale),
                (int) Math.round(map.viewHeight() / 2.0 + dy * scale));
    }

    public LatLng fromScreenLocation(Point p) {
        return fromScreen(p.x, p.y);
    }

    LatLng fromScreen(double x, double y) {
        CameraPosition c = map.getCameraPosition();
        double scale = scale(c.zoom);
        double wx = worldX(c.target.longitude) + (x - map.viewWidth() / 2.0) / scale;
        double wy = worldY(c.target.latitude) + (y - map.viewHeight() / 2.0) / scale;
        return latLng(wx, Math.max(0, Math.min(1, wy)));
    }

    static double scale(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    static double worldY(double lat) {
        double phi = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
    }

    static LatLng latLng(double wx, double wy) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, wx * 360 - 180);
    }
}
