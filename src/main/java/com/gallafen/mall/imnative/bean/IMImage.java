package com.gallafen.mall.imnative.bean;

/**
 * An image in a chat message: the paths of its original, middle and thumbnail sizes.
 */
public class IMImage {
    private String origin;
    private String middle;
    private String thumbnail;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
