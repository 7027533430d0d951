/*
 * Same shape as HPIMRequestProxy$2: an IMCallBack that keeps an HPIMRequestProxy and an
 * IMCallBackPlugin, with native onSuccess for an Object array and native onFailure for an error
 * code.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IMCallBackPlugin;
import com.gallafen.mall.imnative.callback.IMCallBack;

class HPIMRequestProxy$3 implements IMCallBack {
    final HPIMRequestProxy proxy;
	final IMCallBackPlugin imCallBack;

    static {
        fixHelper.fixfunc(new int[]{11141, 11142});
    }

	HPIMRequestProxy$3(HPIMRequestProxy proxy, IMCallBackPlugin imCallBackPlugin) {
        this.proxy = proxy;
		this.imCallBack = imCallBackPlugin;
    }

    @Override
    public native void onSuccess(Object[] objects);

    @Override
    public native void onFailure(String errorCode);

}
