/* Stand-in for the WindVane web container SDK (not served): the offline package manager; with no package server
 * there is nothing to download, so pages load from the network. */
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();

    public static WVPackageAppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isMainProcess) {
    }
}
