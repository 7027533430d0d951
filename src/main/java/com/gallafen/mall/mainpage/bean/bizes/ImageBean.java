package com.gallafen.mall.mainpage.bean.bizes;

/** A splash picture and the page its tap opens. */
public class ImageBean {
    private String imageUrl;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String toString() {
        return "ImageBean{imageUrl='" + imageUrl + "', linkUrl='" + linkUrl + "'}";
    }
}
