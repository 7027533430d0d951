/*
 * A Weex module that offers scripts toast, alert, confirm, loading and hideLoading. Each is marked
 * runOnUIThread, so Weex calls it on the UI thread, where dialogs can be shown. The callback
 * strings passed in are kept by the Modal$1 and Modal$2 button listeners.
 */
package com.gallafen.mall.weexsupport;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

public class Modal extends WXModule {
    private static final String TAG = "Modal";
    /**
     * One JymDialog per module instance; hideLoading takes no dialog argument, so it can only
     * reach a dialog held here.
     */
    private JymDialog dialog;

    static {
        fixHelper.fixfunc(new int[]{4004, 4005, 4006, 4007, 4008});
    }

    @WXModuleAnno(runOnUIThread = true)
    public native void toast(Map options, String callback);

    @WXModuleAnno(runOnUIThread = true)
    public native void alert(Map options, String callback);

    @WXModuleAnno(runOnUIThread = true)
    public native void confirm(Map options, String callback);

    /**
     * Unlike the others it takes a plain message string rather than an options map.
     */
    @WXModuleAnno(runOnUIThread = true)
    public native void loading(String message, String callback);

    @WXModuleAnno(runOnUIThread = true)
    public native void hideLoading();
}
