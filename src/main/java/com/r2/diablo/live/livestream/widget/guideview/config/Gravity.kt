/*
 * Chooses where the guide message sits relative to its target: space-based automatic placement or
 * centered.
 */
package com.r2.diablo.live.livestream.widget.guideview.config

enum class Gravity {
    /**
     * 自动根据空间判断显示在目标相对哪个位置
     */
    auto,

    /**
     * 只能是center对齐方式
     */
    center
}
