package com.gallafen.mall.mainpage.utils;

import android.content.Context;

import com.gallafen.mall.JymApplication;

import java.util.List;

/** The main page's settings that the float helper reads. */
public class MainPageUtils {

    /** The games the app's config knows that are installed here (the last scan of CollectionAppsInfoUtil). */
    public static List<String> getConfig(Context context) {
        return JymApplication.allJymConfigGamePkgNames;
    }

    /** The main page as the router opens it by class name (the float's close hands it to TorteMexManager.closeFloatWindow). */
    public static String getPageUrl(Context context) {
        return "com.gallafen.mall.home.HomeActivity";
    }
}
