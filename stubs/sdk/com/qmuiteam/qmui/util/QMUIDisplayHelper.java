/*
 * Stand-in for QMUI Android 1.x (com.qmuiteam.qmui), whose 1.x line is not served by any registry:
 * only the members this app calls, built on Android's own classes.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
