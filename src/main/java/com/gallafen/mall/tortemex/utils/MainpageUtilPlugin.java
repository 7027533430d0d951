/*
 * Gets the native chat JS URL for a context from a new BaseHPHttpRequest created on each call.
 */
package com.gallafen.mall.tortemex.utils;

import android.content.Context;

import com.gallafen.common.plugin.BaseHPHttpRequest;

public class MainpageUtilPlugin {
    public static String getNativeChatJsUrl(Context mContext) {
        BaseHPHttpRequest mHttpInstance = new BaseHPHttpRequest();
        return mHttpInstance.getNativeChatJsUrl(mContext);
    }

}
