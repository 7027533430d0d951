/*
 * Converts between dp and pixels and reads screen size, orientation, screen layout size and system
 * bar heights. Most members get their display metrics or configuration through resources(), and
 * each overload without a context passes null so the application's resources, or failing that the
 * system's, are used. The many dp names all end in dpToPx(Context, float), the one place that
 * rounds; subclasses in this package reuse these members under their own names.
 */
package com.r2.diablo.arch.library.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

/**
 * dp to px conversion and screen facts, from the display metrics of the given context, else of
 * the application, else of the system. Pixel values are rounded to the nearest whole pixel.
 */
public class DensityUtil {

    protected DensityUtil() {
    }

    /**
     * Resolution order: the given context, then the application held by EnvironmentSettings, then
     * Resources.getSystem(). The last holds only the framework's resources and the default
     * display's metrics, so app resource ids resolve only when a context or the application is
     * available.
     */
    private static Resources resources(Context context) {
        if (context == null) {
            context = EnvironmentSettings.getInstance().getApplication();
        }
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static float getDensity(Context context) {
        return resources(context).getDisplayMetrics().density;
    }

    public static float getDensity() {
        return getDensity(null);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds half up by adding 0.5 before the cast: 10dp at density 2.75 is 27.5 + 0.5 = 28.0,
        // so 28 px; 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPx(int dp) {
        return dpToPx(null, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(null, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(null, dp);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(null, (float) dp);
    }

    public static int dp(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp(int dp) {
        return dpToPx(null, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        return resources(context).getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        return resources(context).getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = resources(context);
        // getIdentifier returns 0 when the framework has no dimen of that name, so the guard
        // yields 0 px instead of calling getDimensionPixelSize with an id that does not exist.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(null);
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static boolean isLandscape(Context context) {
        return resources(context).getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape() {
        return isLandscape(null);
    }

    /** A large or extra-large screen. */
    public static boolean isTablet(Context context) {
        // The size bits of screenLayout run small 1, normal 2, large 3 and xlarge 4, so the
        // comparison accepts large and xlarge; an undefined size (0) counts as no tablet.
        return (resources(context).getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet() {
        return isTablet(null);
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    /** The orientation the activity asked for; unspecified for a context that is no activity. */
    public static int getRequestedOrientation(Context context) {
        return context instanceof Activity ? ((Activity) context).getRequestedOrientation()
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        // A context that is no activity, such as the application, is ignored without error.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String number) {
        // String.matches must cover the whole string, so a leading +86, spaces or dashes make it
        // false; null also gives false.
        return number != null && number.matches("1\\d{10}");
    }

    public static float dpToPxFloat(float dp) {
        return dp * getDensity();
    }

    public static int pxToDp(float px) {
        // The inverse of dpToPx with the same half-up rounding: 45 px at density 2 is 22.5 + 0.5 =
        // 23.0, so 23 dp.
        return (int) (px / getDensity() + 0.5f);
    }

    /** The size in pixels of a dimension resource. */
    public static int dimenToPx(Context context, int resId) {
        // getDimensionPixelSize rounds to a whole pixel and keeps any nonzero size at least 1 px;
        // dimenToPxFloat gives the unrounded value.
        return resources(context).getDimensionPixelSize(resId);
    }

    public static int dimenToPx(int resId) {
        return dimenToPx(null, resId);
    }

    public static float dimenToPxFloat(int resId) {
        return resources(null).getDimension(resId);
    }
}
