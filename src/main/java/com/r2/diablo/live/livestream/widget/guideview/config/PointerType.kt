package com.r2.diablo.live.livestream.widget.guideview.config

/**
 * Shape of the marker drawn for the guide; none hides it.
 */
enum class PointerType {
    circle, // 圆

    arrow,  // 箭头

    none    // 不显示
}
