/*
 * Kinds of room playback, each with a fixed integer playerType code.
 */
package com.r2.diablo.live.export.base.data

enum class CurrentPlayType(val playerType: Int = 0) {
    UNKNOWN(0),
    // 正在直播
    LIVE(1),
    // 直播回放
    REPLAY(2),
    // 切片视频
    SLICE(3),
    OTHER(4),
    // 直播预告
    PREVIEW(5);
}
