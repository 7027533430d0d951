/*
 * Builds path strings for the app's storage folders. DeviceInfoUtil.isGreaterThan11 chooses
 * between the files directory of the context held by AppContextHolder and a "jymao/" folder under
 * a path from DeviceInfoUtil. Every path string returned ends with a separator, so callers can
 * append a file name directly.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.os.Environment;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import java.io.File;

public final class Contant {
    public final static class FileConfig {


        /**
         * ROOTDIR is not final, and each external path is built from its value at call time.
         */
        public static String ROOTDIR = "jymao/";
        public static final String CONFIGDIR = "config/";
        public static final String LOADING_ERROR = "file:///android_asset/load_error.html";

        public static String getSdcardRootDir(Context context) {
            // On the newer branch no "jymao/" is added, so the root is the files directory itself.
            return DeviceInfoUtil.isGreaterThan11() ? getInternalFileDir() : (DeviceInfoUtil.getExtSDCardPath(context) + ROOTDIR);
        }


        public static String getSDCardConfigdir(Context context) {
            // On the newer branch this gives the same string as getConfigdir.
            return DeviceInfoUtil.isGreaterThan11() ? (getInternalFileDir() + CONFIGDIR) : (getSdcardRootDir(context) + CONFIGDIR);
        }

        public static String getStorageRootdir(Context context) {
            // This method is not gated by version, unlike the others.
            return DeviceInfoUtil.getExternalStoragePath(context)
                    + ROOTDIR;
        }

        public static String getConfigdir(Context context) {
            return DeviceInfoUtil.isGreaterThan11() ? (getInternalFileDir() + CONFIGDIR) : (getStorageRootdir(context) + CONFIGDIR);
        }

        /** The app's own folder: the files dir from Android 11 on, else jymao/ on the storage. */
        public static String getRootdir(Context context) {
            return DeviceInfoUtil.isGreaterThan11() ? getInternalFileDir() : getStorageRootdir(context);
        }

        public static String getCachedir(Context context) {
            // For example, a files directory F gives F + "/cache/", and on older versions the
            // result is the storage root + "jymao/cache/".
            return getRootdir(context) + "cache/";
        }

        public static String getErrorLogdir(Context context) {
            return getRootdir(context) + "log/";
        }

        public static String getAvailableDir(Context context) {
            // getExternalFilesDir returns null when shared storage is not available, and then the
            // internal files directory is used.
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (externalFilesDir != null)
                return externalFilesDir.getAbsolutePath() + File.separatorChar;
            return context.getFilesDir().getAbsolutePath() + File.separatorChar;
        }

        /*安卓11 及以上使用*/
        public static String getInternalFileDir() {
            // The result of getContext() is used directly, so AppContextHolder must already hold a
            // context.
            return AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separatorChar;
        }

        public static File getInternalFile(Context context) {
            return context.getFilesDir();
        }

        public static String getInternalConfigDir() {
            // This equals getInternalFileDir() + CONFIGDIR.
            return AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separatorChar + CONFIGDIR;
        }


    }
}
