package com.r2.diablo.arch.library.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device facts (see {@link DeviceUtil}), screen facts and dp to px conversion (see
 * {@link DensityUtil}), and the soft keyboard.
 */
public final class DeviceInfo extends DensityUtil {

    private DeviceInfo() {
    }

    public static String getUtdid() {
        return DeviceUtil.getUtdid();
    }

    public static String getImei(Context context) {
        return DeviceUtil.getDeviceIMEI(context);
    }

    public static String getImsi(Context context) {
        return DeviceUtil.getDeviceIMSI(context);
    }

    public static String getMacAddress(Context context) {
        return DeviceUtil.getMacAddress(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getAndroidId();
    }

    public static String getCpuInfo() {
        return DeviceUtil.getCpu();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the soft keyboard from the view's window. */
    public static void hideKeyboard(View view) {
        InputMethodManager manager = view == null ? null : inputMethodManager(view.getContext());
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the soft keyboard from the focused view of an activity; other contexts do nothing. */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            hideKeyboard(focus != null ? focus : ((Activity) context).getWindow().getDecorView());
        }
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(View view) {
        InputMethodManager manager = view == null ? null : inputMethodManager(view.getContext());
        if (manager != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the soft keyboard for the focused view of an activity; other contexts do nothing. */
    public static void showKeyboard(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            showKeyboard(((Activity) context).getCurrentFocus());
        }
    }
}
