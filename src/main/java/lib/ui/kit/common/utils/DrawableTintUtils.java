package lib.ui.kit.common.utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tints drawables of the dialog kit. */
public final class DrawableTintUtils {

    private DrawableTintUtils() {
    }

    /** Tints the drawable with the color; a missing drawable is left alone. */
    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color);
        }
    }
}
