/*
 * Names the display states of the live room, each paired with the string that getState returns.
 * SMALL maps to "window".
 */
package com.r2.diablo.live.export.base.data;

public enum  LiveWindowViewState {
    /**
     * 直播间正常状态
     */
    NORMAL("normal"),
    /**
     * 全屏
     */
    FULL("full"),
    /**
     * 小窗状态
     */
    SMALL("window"),
    /**
     * 避让状态
     */
    WINDOW_HIDE("window_hide"),
    /**
     * 直播间销毁状态
     */
    DESTROY("destroy"),
    ;
    public String state;

    LiveWindowViewState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
