/*
 * Checks network availability and opens the network settings page for a context. Each call
 * delegates to a newly created BaseHPHttpRequest.
 */
package com.gallafen.mall.tortemex.utils;

import android.content.Context;

import com.gallafen.common.plugin.BaseHPHttpRequest;

public class NetworkUtilPlugin {
    public static boolean checkNetWork() {
        BaseHPHttpRequest mHttpInstance = new BaseHPHttpRequest();
        return mHttpInstance.checkNetWork();
    }

    public static void openNetSettingPage(Context mContext) {
        BaseHPHttpRequest mHttpInstance = new BaseHPHttpRequest();
        mHttpInstance.openNetSettingPage(mContext);
    }

}
