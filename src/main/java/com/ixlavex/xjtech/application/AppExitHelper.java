/*
 * Holds a static list of registered screens; exitApp finishes those still registered and then
 * empties the list.
 */
package com.ixlavex.xjtech.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that the app can close them all at once when the user leaves it.
 */
public class AppExitHelper {

    /**
     * Static, so it outlives any single screen; a screen added twice appears twice, and remove
     * takes out one occurrence.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open screen. */
    public static void exitApp() {
        // Iterates over a copy, since a screen being finished may call removeActivity and change
        // the list during the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
