package com.gallafen.mall.main2.bean

import androidx.annotation.Keep

/**
 * 游戏入口配置
 */
@Keep
class GameZoneEntranceConfig {

    /**
     * 是否是系统入口
     */
    var isSystemEntrance: Boolean = false

    /**
     * 角标信息
     */
    var itemList: List<GameZoneTag>? = null

    /**
     * 背景颜色
     */
    var backgroundColor: String? = null

    /**
     * 背景图
     */
    var backgroundPic: String? = null

    /**
     * 文本色
     */
    var charColor: String? = null
}
