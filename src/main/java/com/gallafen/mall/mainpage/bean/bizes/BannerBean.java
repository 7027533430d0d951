/*
 * Holds one BannerImagesBean for the main page banner. The no-arg constructor leaves it null,
 * while the one-argument constructor and the setter store the reference given without copying it.
 */
package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.BannerImagesBean;

/**
 * 功能描述: banner
 **/

public class BannerBean {
    private BannerImagesBean bannerImage;

    public BannerBean(BannerImagesBean bannerImage) {
        this.bannerImage = bannerImage;
    }

    public BannerImagesBean getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(BannerImagesBean bannerImage) {
        this.bannerImage = bannerImage;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "bannerImage=" + bannerImage +
                '}';
    }

    public BannerBean() {
    }
}
