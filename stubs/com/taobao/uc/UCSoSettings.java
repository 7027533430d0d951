/* Stand-in for the UC browser core's download settings (not served): where the UC core library would be fetched
 * from. The stand-in core (com.uc.webview.export) runs on the system web view, so nothing is downloaded. */
package com.taobao.uc;

public class UCSoSettings {
    private static final UCSoSettings INSTANCE = new UCSoSettings();

    public static UCSoSettings getInstance() {
        return INSTANCE;
    }

    public UCSoSettings setUCCoreDebug32(String url) {
        return this;
    }

    public UCSoSettings setUCCoreDebug64(String url) {
        return this;
    }

    public UCSoSettings setUCCoreRelease32(String url) {
        return this;
    }

    public UCSoSettings setUCCoreRelease64(String url) {
        return this;
    }
}
