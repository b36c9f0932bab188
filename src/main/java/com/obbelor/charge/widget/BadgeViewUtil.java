/*
 * Converts dp to pixels with the context's density, rounding to the nearest pixel by adding 0.5.
 */
package com.obbelor.charge.widget;

import android.content.Context;

public class BadgeViewUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
