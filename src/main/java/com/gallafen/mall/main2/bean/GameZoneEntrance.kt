/*
 * Describes one game zone entrance by game id, name, target link and optional display config, all
 * nullable.
 */
package com.gallafen.mall.main2.bean

import androidx.annotation.Keep

/**
 * 游戏分区首页入口
 */
@Keep
class GameZoneEntrance {
    /**
     * 游戏id
     */
    var gameId: String? = null

    /**
     * 游戏名称
     */
    var gameName: String? = null

    /**
     * 配置
     */
    var config: GameZoneEntranceConfig? = null
    var targetUrl: String? = null
}
