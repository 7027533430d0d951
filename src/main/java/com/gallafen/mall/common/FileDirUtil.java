package com.gallafen.mall.common;

import android.content.Context;

import com.gallafen.commonlibrary.utils.PrefsProvider;

import java.io.File;

/**
 * The app's own files on the device: the saved session id file (the one SsidsUtil reads back)
 * and the folder game packages are downloaded to.
 */
public final class FileDirUtil {
    private FileDirUtil() {
    }

    public static String getSsidsFile(Context context) {
        return PrefsProvider.getSdcardPath(context) + ".ssids.ini";
    }

    /** The download folder, ending with a separator so a file name can follow. */
    public static String getDownloadDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
