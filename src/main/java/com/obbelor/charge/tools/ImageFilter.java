/*
 * Produces a blurred, resized copy of a bitmap. The bitmap is scaled, its pixels are copied into
 * an int array, and a separable box blur runs over that array in place, alternating rows and
 * columns for two rounds, before the pixels are written back.
 */
package com.obbelor.charge.tools;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageFilter {
    /** A blurred copy of src scaled to w x h: a box blur of the given radius, run twice each way. */
    public static Bitmap doBlur(Context context, Bitmap src, int radius, int w, int h) {
        // The copy is mutable ARGB_8888, which setPixels needs, and src is never altered. w and h
        // must be positive for createScaledBitmap.
        Bitmap bitmap = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 0 or less returns the scaled copy without any blur.
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Repeating a box blur makes the result closer to a Gaussian blur. Each round blurs rows
        // first, then columns.
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, w, h, radius, true);
            blur(pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blur(int[] pixels, int w, int h, int radius, boolean horizontal) {
        // The flag swaps the roles of w and h, so one loop serves both directions. For example,
        // w=4 and h=3 gives 3 rows of 4 horizontally, and 4 columns of 3 vertically.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // The line is copied first because results are written back into pixels while the window
        // still needs the original values.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only real samples. With radius 2
                // at i=0, k runs 0..2 and n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0..255 even though the top bit makes the
                    // int negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates: channel values 10, 20 and 31 give 61/3 = 20.
                pixels[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
