// Stand-in for AMap's CameraUpdateFactory: camera moves by target, zoom and bounds, computed for real.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Op() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return newLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Op() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Op() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate(new CameraUpdate.Op() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing);
            }
        });
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padded view. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Op() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition c) {
                double west = Projection.worldX(bounds.southwest.longitude);
                double east = Projection.worldX(bounds.northeast.longitude);
                if (east < west) east += 1;
                double north = Projection.worldY(bounds.northeast.latitude);
                double south = Projection.worldY(bounds.southwest.latitude);
                double w = Math.max(1, map.viewWidth() - 2 * padding);
                double h = Math.max(1, map.viewHeight() - 2 * padding);
                double spanX = Math.max(east - west, 1e-12);
                double spanY = Math.max(south - north, 1e-12);
                double zoom = Math.min(log2(w / (Projection.TILE * spanX)), log2(h / (Projection.TILE * spanY)));
                LatLng center = Projection.latLng((west + east) / 2, (north + south) / 2);
                return new CameraPosition(center, (float) zoom, c.tilt, c.bearing);
            }
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
