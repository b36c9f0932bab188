package com.obbelor.charge.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    private static final List<Activity> RESUMED = new ArrayList<>();

    /** Follows the app's activities; App registers it. */
    public static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            RESUMED.add(activity);
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            RESUMED.remove(activity);
            RESUMED.add(activity);
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            RESUMED.remove(activity);
        }
    };

    /**
     * The short class name of the activity last brought to the front, such as
     * ".activity.user.LoginActivity"; "" when there is none.
     */
    public static String getTopActivity(Context context) {
        Activity top = topActivity();
        return top == null ? "" : top.getComponentName().getShortClassName();
    }

    /** The activity last created or brought to the front, or null. */
    static Activity topActivity() {
        return RESUMED.isEmpty() ? null : RESUMED.get(RESUMED.size() - 1);
    }
}
