/*
 * Lists the ways a guide overlay can be closed by a tap, each differing in which region (mask,
 * target, message, or around them) accepts it.
 */
package com.r2.diablo.live.livestream.widget.guideview.config

enum class DismissType {
    /**
     * 点击关闭，点击区域除引导消息区域，不能是引导控件
     */
    outside,

    /**
     * 点击关闭，点击区域为整个遮罩区域
     */
    anywhere,

    /**
     * 点击关闭，点击区域为引导控件区域
     */
    targetView,

    /**
     * 点击关闭，点击区域为引导消息区域
     */
    selfView,

    /**
     * 点击关闭，点击区域为引导控件和引导消息区域以外的所有区域
     */
    outsideTargetAndMessage
}
