/*
 * Lists the nine states a live room can be in, covering live, ended, replay, preview, anchor away,
 * slices and not yet started.
 */
package com.r2.diablo.live.livestream.modules.video

enum class LiveRoomStatus{
    /**
     * 直播中
     */
    STATUS_LIVE,

    /**
     * 直播结束
     */
    STATUS_END,

    /**
     * 回放
     */
    STATUS_REPLAY,

    /**
     * 预告
     */
    STATUS_PRELIVE,

    /**
     * 主播离开
     */
    STATUS_ANCHOR_LEAVE,

    STATUS_FANDOM,

    /**
     * 切片
     */
    STATUS_SLICE,

    /**
     * 切片被删除
     */
    STATUS_SLICE_DELETE,

    /**
     * 未开始
     */
    STATUS_UN_START;
}
