/*
 * Adapts IMAuthoriseCallBack to the plugin's IMAuthoriseCallBackPlugin. Each instance keeps the
 * HPIMRequestProxy and the plugin callback. Its four handlers (success, failure with a message
 * code, received messages, reconnecting) are native.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IMAuthoriseCallBackPlugin;
import com.gallafen.mall.imnative.callback.IMAuthoriseCallBack;

class HPIMRequestProxy$1 implements IMAuthoriseCallBack {
    final HPIMRequestProxy proxy;
	final IMAuthoriseCallBackPlugin callBack;

    static {
        fixHelper.fixfunc(new int[]{11185, 11186, 11187, 11188});
    }

	HPIMRequestProxy$1(HPIMRequestProxy proxy, IMAuthoriseCallBackPlugin iMAuthoriseCallBackPlugin) {
        this.proxy = proxy;
		this.callBack = iMAuthoriseCallBackPlugin;
    }

    @Override
    public native void onSuccess();

    @Override
    public native void onFailure(String msgCode);

    @Override
    public native void onReceiveMessage(Object[] receiveData);

    @Override
    public native void onReconnecting();
}
