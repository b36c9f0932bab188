/*
 * Thin wrappers for reading drawables and dimensions from resources.
 */
package com.obbelor.charge.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ResUtils {
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** The dimension in whole pixels. */
    public static int getDimension(Context context, int resId) {
        // getDimensionPixelSize rounds to whole pixels and makes any non-zero size at least 1
        // pixel.
        return context.getResources().getDimensionPixelSize(resId);
    }
}
