/*
 * Pairs a list of banner entries with an integer version number; both are set through the
 * constructor or the setters, and the list is stored as given.
 */
package com.gallafen.mall.mainpage.bean.keys;

import java.util.List;

public class BannerImagesBean {
    public int                 version;
    /**
     * Stays null when the no-arg constructor is used and the list is never set.
     */
    public List<BannerImageBean> values;

    public BannerImagesBean() {}

    public List<BannerImageBean> getValues() {
        return values;
    }

    public int getVersion() {
        return version;
    }

    public void setValues(List<BannerImageBean> values) {
        this.values = values;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "BannerImageBean{" +
                "version=" + version +
                ", values=" + values +
                '}';
    }

    public BannerImagesBean(int version, List<BannerImageBean> values) {
        this.version = version;
        this.values = values;
    }
}
