/*
 * Wraps one LoadingImageBean for ConfigBean's loading page section; the field stays null until
 * set, so getLoadingImage can return null.
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.mainpage.bean.bizes.LoadingImageBean;

public class LoadingPageBean {
    public LoadingImageBean loadingImage;

    public LoadingImageBean getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(LoadingImageBean loadingImage) {
        this.loadingImage = loadingImage;
    }

    @Override
    public String toString() {
        return "LoadingPageBean{" +
                "loadingImage=" + loadingImage +
                '}';
    }
}
