package com.gallafen.mall.common;

import android.content.Context;

import com.gallafen.commonlibrary.utils.Contant;

/**
 * Where the app keeps its files: the config directory, the base directory, the cookie file.
 */
public class StoragePaths {

    public static String getDirPath(Context context) {
        return Contant.FileConfig.getConfigdir(context);
    }

    public static String getBaseDir(Context context) {
        return Contant.FileConfig.getAvailableDir(context);
    }

    /** Same as getBaseDir. */
    public static String getStoragePath(Context context) {
        return getBaseDir(context);
    }

    public static String getCookieFilePath(Context context) {
        return Contant.FileConfig.getConfigdir(context) + ".coockies.ini";
    }
}
