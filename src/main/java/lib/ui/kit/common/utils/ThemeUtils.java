package lib.ui.kit.common.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.taobao.uikit.extend.component.unify.Dialog.GravityEnum;

/** Reads colors, drawables and gravities from a context's theme, with fallbacks. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int resolveColor(Context context, int attr) {
        return resolveColor(context, attr, 0);
    }

    /** The theme's color for attr, or fallback when the theme has none. */
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            a.recycle();
        }
    }

    /** The color when enabled, the same color faded when disabled. */
    public static ColorStateList resolveColorStateList(Context context, int color) {
        int disabled = Color.argb(0x61, Color.red(color), Color.green(color), Color.blue(color));
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disabled, color});
    }

    /** The theme's drawable for attr, or null. */
    public static Drawable resolveDrawable(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            a.recycle();
        }
    }

    /** True when the color is light (its perceived brightness is above the middle). */
    public static boolean isLightColor(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }

    /** The theme's gravity for attr (0 start, 1 center, 2 end), or fallback. */
    public static GravityEnum resolveGravity(Context context, int attr, GravityEnum fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            switch (a.getInt(0, -1)) {
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return fallback;
            }
        } finally {
            a.recycle();
        }
    }
}
