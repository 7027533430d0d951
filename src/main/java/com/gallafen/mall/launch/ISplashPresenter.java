/*
 * Splash screen presenter contract: saving data on first launch, refreshing cached resource data,
 * and reading the splash image from the cache as a ValueBean.
 */
package com.gallafen.mall.launch;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

public interface ISplashPresenter {

    /**
     * 首次启动保存数据
     */
    void doFirstLaunch();

    /**
     * 更新本地缓存的资源数据
     */
    void initResourceData();

    /**
     * 从缓存中获取闪屏页图片
     * @return 闪屏页的图片
     */
    ValueBean getLoadingPicFromCache();
}
