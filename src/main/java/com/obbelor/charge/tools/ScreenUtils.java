/*
 * Holds the screen density for dp conversion and reads the screen width. init must run first, or
 * dip2px uses density 1.
 */
package com.obbelor.charge.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * Stays 1 until init runs, so earlier dip2px calls return dp unscaled.
     */
    private static float density = 1f;

    public static void init(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 11dp at density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dp * density + 0.5f);
    }
}
