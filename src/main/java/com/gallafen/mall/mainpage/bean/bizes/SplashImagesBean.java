/*
 * Describes the splash screen: a list of ImageBean, a start and end time, whether it can be
 * skipped and how many seconds it shows, plus the version inherited from VersionBean. The
 * five-argument constructor sets everything except currentIndex and version.
 */
package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.VersionBean;

import java.util.Arrays;
import java.util.List;

/**
 * 开机屏
 */

public class SplashImagesBean extends VersionBean {

    private List<ImageBean> urls;
    private long startTime;
    private long endTime;
    /**
     * canSkip and showSeconds are public and also have accessors, so writes through either path
     * change the same value.
     */
    public boolean canSkip;
    /**
     * currentIndex has no getter, setter or constructor argument and is not printed by toString,
     * so it stays 0 unless code writes the public field directly.
     */
    public int currentIndex;
    public int showSeconds;


    public SplashImagesBean(List<ImageBean> urls, long startTime, long endTime, boolean canSkip, int showSeconds) {
        this.urls = urls;
        this.startTime = startTime;
        this.endTime = endTime;
        this.canSkip = canSkip;
        this.showSeconds = showSeconds;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getShowSeconds() {
        return showSeconds;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this bean.
     */
    public List<ImageBean> getUrls() {
        return urls;
    }

    public boolean isCanSkip() {
        return canSkip;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUrls(List<ImageBean> urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        // urls may be null here, in which case it is printed as "null". version comes from
        // VersionBean.
        return "SplashImagesBean{" +
                "urls=" + Arrays.toString(urls == null ? null : urls.toArray()) +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", canSkip=" + canSkip +
                ", showSeconds=" + showSeconds +
                ", version=" + version +
                '}';
    }
}
