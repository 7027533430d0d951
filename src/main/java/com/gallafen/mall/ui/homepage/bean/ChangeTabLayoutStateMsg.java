/*
 * Carries one boolean flag, set by the one-argument constructor or the setter and read with
 * getShowSuspension; the no-argument constructor leaves it false.
 */
package com.gallafen.mall.ui.homepage.bean;

/**
 * 用于设置tab悬浮的开关
 */
public class ChangeTabLayoutStateMsg {

    boolean showSuspension;

    public boolean getShowSuspension() {
        return showSuspension;
    }

    public void setShowSuspension(boolean showSuspension) {
        this.showSuspension = showSuspension;
    }

    public ChangeTabLayoutStateMsg() {
    }

    public ChangeTabLayoutStateMsg(boolean showSuspension) {
        this.showSuspension = showSuspension;
    }
}
