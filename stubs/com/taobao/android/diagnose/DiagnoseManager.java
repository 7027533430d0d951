/* Stand-in for the maker's diagnosis SDK (not served; its upload service is absent): keeps the latest network state and
 * the current page for diagnosis events. */
package com.taobao.android.diagnose;

import com.taobao.android.diagnose.model.NetInfo;

public class DiagnoseManager {
    private static final DiagnoseManager INSTANCE = new DiagnoseManager();
    private final InfoManager infoManager = new InfoManager();

    public static DiagnoseManager getInstance() {
        return INSTANCE;
    }

    public InfoManager getInfoManager() {
        return infoManager;
    }

    public static class InfoManager {
        private volatile NetInfo netInfo;
        private volatile String currentPageID;

        public void updateNetInfo(NetInfo info) {
            netInfo = info;
        }

        public String getCurrentPageID() {
            return currentPageID;
        }
    }
}
