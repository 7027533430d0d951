package com.r2.diablo.arch.powerpage.commonpage.util;

import android.graphics.Color;

/** Colours of an immersive status bar. */
public final class ImmersiveUtil {
    private ImmersiveUtil() {
    }

    /** An RGB value given without alpha (0xRRGGBB) made opaque; a colour with alpha is kept. */
    public static int adjustColor(int color) {
        return (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
    }

    /** Light colours need dark status bar icons (perceived luminance above one half). */
    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
