/*
 * Names three live-room features as enum constants with no extra data.
 */
package com.r2.diablo.live.livestream.business.features

/**
 * 直播间的功能标识
 */
enum class LiveFeatures {
    /**
     * 礼物功能
     */
    GIFT,

    USER_PROFILE,

    INTERACTIVE_PANEL_EXCEPT_SHARE
}
