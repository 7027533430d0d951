/* Stand-in for the maker's ability kit (not served): a pop-up's layout and behaviour settings. */
package com.taobao.android.abilitykit.ability.pop.model;

import com.taobao.android.abilitykit.ability.pop.animation.PopAnimation;

public class PopConfig {
    private float heightRatio = 0.75f;
    /**
     * No setter changes this, so the initial ratio stays 0.75 whatever heightRatio is set to.
     */
    private float initialHeightRatio = 0.75f;
    private boolean wrapContent;
    /**
     * Swipe, tap-outside and loading have no setters here, so they stay on.
     */
    private boolean swipeEnabled = true;
    private boolean dismissIntercepted;
    private boolean tapOutsideEnabled = true;
    private boolean showLoading = true;
    private int backgroundColor = 0xffffffff;
    private String maskType;
    private String maskColor;
    private PopAnimation animation;

    public float getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public float getInitialHeightRatio() {
        return initialHeightRatio;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public boolean isDismissIntercepted() {
        return dismissIntercepted;
    }

    public boolean isTapOutsideEnabled() {
        return tapOutsideEnabled;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getMaskType() {
        return maskType;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public PopAnimation getAnimation() {
        return animation;
    }

    public void setAnimation(PopAnimation animation) {
        this.animation = animation;
    }
}
