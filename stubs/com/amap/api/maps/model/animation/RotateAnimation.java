// Stand-in for AMap's RotateAnimation: turns the marker's rotate angle from one degree to another.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class RotateAnimation extends Animation {
    private final float fromDegree;
    private final float toDegree;

    public RotateAnimation(float fromDegree, float toDegree, float pivotX, float pivotY, float pivotZ) {
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
    }

    @Override
    public void apply(Marker marker, float fraction) {
        marker.setRotateAngle(fromDegree + (toDegree - fromDegree) * fraction);
    }
}
