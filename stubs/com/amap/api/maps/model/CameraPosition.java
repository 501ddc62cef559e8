// Stand-in for AMap's CameraPosition: target, zoom, tilt, bearing and whether the target lies abroad.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;
    public final boolean isAbroad;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.isAbroad = target == null || isAbroad(target);
    }

    /** A coarse box around mainland China; outside it the map counts as abroad. */
    private static boolean isAbroad(LatLng p) {
        return p.latitude < 3.8 || p.latitude > 53.6 || p.longitude < 73.5 || p.longitude > 135.1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition c = (CameraPosition) o;
        return (target == null ? c.target == null : target.equals(c.target))
                && zoom == c.zoom && tilt == c.tilt && bearing == c.bearing;
    }

    @Override
    public int hashCode() {
        return (target == null ? 0 : target.hashCode()) * 31 + Float.floatToIntBits(zoom);
    }

    @Override
    public String toString() {
        return "target=" + target + " zoom=" + zoom + " tilt=" + tilt + " bearing=" + bearing;
    }
}
