package com.taobao.vessel.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * Helpers of the vessel views. A native vessel url names its frame as {@code <scheme>://<tag>/<frame class name>}.
 */
public final class VesselUtils {
    private VesselUtils() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** A view of a finishing activity is not reloaded. */
    public static boolean shouldSkipReload(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    public static String getNativeTag(String url) {
        String host = Uri.parse(url).getHost();
        return host == null || host.isEmpty() ? null : host;
    }

    public static String getNativeClassName(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null || path.length() < 2) {
            return null;
        }
        return path.substring(1);
    }
}
