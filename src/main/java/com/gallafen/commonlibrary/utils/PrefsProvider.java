package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.os.Environment;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.io.File;

/**
 * Where the app keeps its files: its own storage directory (with a trailing slash), the download
 * directory and the external cache directory.
 */
public class PrefsProvider {

    /** The app's own external files directory, or its internal one when there is no external storage. */
    public static String getSdcardPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getBasePath(Context context) {
        return getSdcardPath(context);
    }

    /** The downloads directory; null when it cannot be made. */
    public static String getDownloadDir(Context context) {
        File dir = new File(getSdcardPath(context), Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The downloads directory as the user finds it on the phone. */
    public static String getPhoneDirectory() {
        String dir = getDownloadDir(AppContextHolder.getInstance().getApplication());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        return dir != null && dir.startsWith(root) ? dir.substring(root.length()) : dir;
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
