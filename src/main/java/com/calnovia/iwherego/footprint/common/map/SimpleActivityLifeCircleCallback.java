package com.calnovia.iwherego.footprint.common.map;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that do nothing unless overridden, for one activity class:
 * isTarget tells whether a callback is about an activity of that class.
 */
public class SimpleActivityLifeCircleCallback implements Application.ActivityLifecycleCallbacks {

    private final Class<? extends Activity> targetClass;

    public SimpleActivityLifeCircleCallback(Class<? extends Activity> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * The class must match exactly: a subclass of the target class is not a target, and a null
     * activity never is.
     */
    public boolean isTarget(Activity activity) {
        return activity != null && activity.getClass() == targetClass;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
