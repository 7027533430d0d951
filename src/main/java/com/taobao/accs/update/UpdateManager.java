/*
 * Keeps one process-wide UpdateManager that holds a Context and exposes a native tryUpdate entry.
 * Download and the success callback are also native, and the static access$000 bridge lets
 * UpdateThread, in the same package, reach the private download.
 */
package com.taobao.accs.update;

import android.content.Context;

import com.ali.fixHelper;

public class UpdateManager {

    private Context mContext;
    private boolean updating = false;
    private static UpdateManager sInstance;

    // Binds the native method implementations before first use.
    static {
        fixHelper.fixfunc(new int[]{2579, 2580, 2581});
        __clinit__();
    }

    // Accessor for the private native download, used by the update thread.
    static void access$000(UpdateManager manager, String url, String name, String md5, int version) {
        manager.download(url, name, md5, version);
    }

    static void __clinit__() {
        // Sets the singleton to null at class initialization, so the first getInstance call
        // creates the instance.
        sInstance = null;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return it
     * and ignore their context argument.
     */
    public static synchronized UpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateManager(context);
        }
        return sInstance;
    }

    private UpdateManager(Context context) {
        mContext = context;
    }

    public native void tryUpdate(final String url, final int version);

    private native void download(final String url, final String name, final String md5, final int version);

    private native void onDownloadSucc(String url, String so_path, int ver);
}
