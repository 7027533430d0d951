/*
 * Carries one boolean flag as a message; it stays false after the no-argument constructor until
 * setShowSuspension or the one-argument constructor sets it.
 */
package com.gallafen.mall.main.bean;

public class ChangeTabLayoutStateMsg {

    // 通知底部悬浮ui是否显示
    public boolean showSuspension;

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
