package com.calnovia.baseres.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open activities, oldest first. BaseActivity adds itself on create and
 * removes itself on destroy.
 */
public class ActivityManager {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ActivityManager instance;
    /**
     * Guarded by this instance's lock. An activity stays listed until removeActivity is called for
     * it.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // A second add of the same activity is ignored, so each activity appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Removing an activity that is not listed does nothing.
        activities.remove(activity);
    }

    /**
     * A copy of the stack, oldest first, so callers may finish activities while iterating.
     */
    public synchronized List<Activity> getActivityList() {
        return new ArrayList<>(activities);
    }

    public synchronized boolean contains(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // Exact class match; a subclass of cls does not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The newest open activity of the named class, or null.
     */
    public synchronized Activity getActivity(String className) {
        // Searches newest first, so of several open instances the latest is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public synchronized boolean isTopActivity(String className) {
        return !activities.isEmpty()
                && activities.get(activities.size() - 1).getClass().getName().equals(className);
    }

    /**
     * Finishes every activity above the newest one of the named class, so it comes back on top.
     * If none of that class is open, nothing is finished.
     */
    public void toMainActivity(String className) {
        // The activities to finish are copied out under the lock and finished after it, since a
        // subList view fails once removeActivity changes the list.
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            int mainIndex = -1;
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass().getName().equals(className)) {
                    mainIndex = i;
                    break;
                }
            }
            if (mainIndex < 0) {
                return;
            }
            // Example: with the stack A, Main, B, C and Main at index 1, B and C are finished and
            // Main stays.
            toFinish.addAll(activities.subList(mainIndex + 1, activities.size()));
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    public void finishAll() {
        // Iterates a copy because finishing leads to removeActivity changing the live list;
        // activities already finishing are not finished a second time.
        for (Activity activity : getActivityList()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
