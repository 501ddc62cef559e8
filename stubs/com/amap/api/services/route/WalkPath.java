// Stand-in for AMap's WalkPath: a walking route made of steps, and its length.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;
    private final float distance;

    WalkPath(List<WalkStep> steps, float distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }
}
