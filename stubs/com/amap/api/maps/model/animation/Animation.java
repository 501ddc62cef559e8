// Stand-in for AMap's marker Animation: duration, interpolator and a step applied to the marker.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    private long duration = 250;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    /** Sets the marker's state for the given fraction (0..1) of the run. */
    public abstract void apply(Marker marker, float fraction);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
