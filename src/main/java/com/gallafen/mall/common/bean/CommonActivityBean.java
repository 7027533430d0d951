/*
 * Plain data holder for a coupon promotion block: an image and a button, each with a picture
 * address and a link, plus a flag for whether the block shows. Fields are public and also
 * reachable through getters and setters. No method checks or transforms values, and toString lists
 * all five fields for logging.
 */
package com.gallafen.mall.common.bean;

/**
 * 优惠券活动公用数据类
 */

public class CommonActivityBean {
    public String picUrl;//图片url
    public String picLink;//图片链接
    public String btnUrl;//按钮url
    public String btnLink;//按钮链接
    /**
     * Defaults to false, so the block counts as hidden unless this is set.
     */
    public boolean whetherDisplay;//是否显示

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicLink() {
        return picLink;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getBtnLink() {
        return btnLink;
    }

    public boolean getWhetherDisplay() {
        return whetherDisplay;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public void setBtnLink(String btnLink) {
        this.btnLink = btnLink;
    }

    public void setWhetherDisplay(boolean whetherDisplay) {
        this.whetherDisplay = whetherDisplay;
    }

    @Override
    public String toString() {
        return "CommonActivityBean{" +
                "picUrl='" + picUrl + '\'' +
                ", picLink='" + picLink + '\'' +
                ", btnUrl='" + btnUrl + '\'' +
                ", btnLink='" + btnLink + '\'' +
                ", whetherDisplay=" + whetherDisplay +
                '}';
    }
}
