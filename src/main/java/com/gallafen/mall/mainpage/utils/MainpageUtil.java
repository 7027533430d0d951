package com.gallafen.mall.mainpage.utils;

import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.launch.ConfigManagerImpl;
import com.gallafen.mall.mainpage.bean.bizes.NaChatJsBean;
import com.gallafen.mall.mainpage.bean.bizes.NaviBean;
import com.gallafen.mall.mainpage.bean.bizes.UnderLineBean;
import com.gallafen.mall.mainpage.bean.modules.NativeChatBean;

/**
 * 主页一些数据模型
 */
public class MainpageUtil {
    /**
     * 获取nativeChat
     *
     * @return NativeChatBean
     */
    public static NativeChatBean getNativeChatBean(boolean getCache) {
        return MyCacheUtil.getBeanFromCache("restorekey_config_nativechat", NativeChatBean.class, getCache);
    }

    public static String getNativeChatJsUrl() {
        NativeChatBean nativeChatBean = getNativeChatBean(true);
        String naJsUrl = "";
        if (nativeChatBean != null) {
            NaChatJsBean naChatJsBean = nativeChatBean.getNaChatJs();
            if (naChatJsBean != null) {
                // Stays empty when the bean or its chat-JS part is missing, which triggers the
                // refetch below.
                naJsUrl = naChatJsBean.getNaJsUrl().getValue();
            }
        }
        LogUtil.d("sync", "naJsUrl = " + naJsUrl);
        // 地址无效时重新从服务端拉取
        if (TextUtils.isEmpty(naJsUrl) || naJsUrl.startsWith("http://")) {
            (new ConfigManagerImpl()).fetchNativeJsFromServer();
            return null;
        }
        return naJsUrl;
    }

    public static NaviBean getNaviBean(boolean usefullcache) {
        return MyCacheUtil.getBeanFromCache("restorekey_theme_navi", NaviBean.class, usefullcache);
    }

    public static UnderLineBean getUnderLineBean(boolean usefullCache) {
        return MyCacheUtil.getBeanFromCache("restorekey_theme_underline", UnderLineBean.class, usefullCache);
    }
}
