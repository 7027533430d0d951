/*
 * Holds the settings for a home-page popup picture: its image URL, the link it opens, and two
 * string fields for when and how often it shows. Each field is a plain String with a getter and
 * setter and no checks, so any of them may be null.
 */
package com.gallafen.mall.home.data;

import androidx.annotation.Keep;

@Keep
public class HomePopupConfig {
    private String picUrl;
    private String picTargetLink;
    private String displayCondition;
    private String displayFrequency;

    public String getDisplayCondition() {
        return displayCondition;
    }

    public String getDisplayFrequency() {
        return displayFrequency;
    }

    public String getPicTargetLink() {
        return picTargetLink;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setDisplayCondition(String displayCondition) {
        this.displayCondition = displayCondition;
    }

    public void setDisplayFrequency(String displayFrequency) {
        this.displayFrequency = displayFrequency;
    }

    public void setPicTargetLink(String picTargetLink) {
        this.picTargetLink = picTargetLink;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
