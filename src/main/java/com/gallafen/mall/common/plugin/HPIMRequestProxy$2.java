/*
 * IMCallBack adapter holding an HPIMRequestProxy and the plugin's IMCallBackPlugin. Its native
 * success handler takes an Object array and its native failure handler an error code string.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IMCallBackPlugin;
import com.gallafen.mall.imnative.callback.IMCallBack;

class HPIMRequestProxy$2 implements IMCallBack {
    final HPIMRequestProxy proxy;
	final IMCallBackPlugin imCallBackPlugin;

    static {
        fixHelper.fixfunc(new int[]{11196, 11197});
    }

	HPIMRequestProxy$2(HPIMRequestProxy proxy, IMCallBackPlugin imCallBackPlugin1) {
        this.proxy = proxy;
		this.imCallBackPlugin = imCallBackPlugin1;
    }

    @Override
    public native void onSuccess(Object[] objects);

    @Override
    public native void onFailure(String errCode);

}
