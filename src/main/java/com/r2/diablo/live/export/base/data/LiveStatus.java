/*
 * Lists the states a live activity can be in, each paired with the string that getStatusValue
 * returns. Note that START maps to "living" and OFF_PLAY maps to "offplay".
 */
package com.r2.diablo.live.export.base.data;

public enum  LiveStatus {
    /**
     * 未知状态
     */
    UNKNOWN("unknown"),
    /**
     * 直播活动切片状态
     */
    SLICE("slice"),
    /**
     * 直播活动预览状态
     */
    PREVIEW("preview"),
    /**
     * 直播活动未开播状态
     */
    UN_START("un_start"),
    /**
     * 直播活动直播中状态
     */
    START("living"),
    /**
     * 直播活动暂停状态
     */
    PAUSE("pause"),
    /**
     * 直播活动离线回播状态
     */
    OFF_PLAY("offplay"),
    /**
     * 直播活动结束状态
     */
    END("end");

    public final String mStatusValue;

    LiveStatus(String type) {
        this.mStatusValue = type;
    }

    public String getStatusValue(){
        return mStatusValue;
    }
}
