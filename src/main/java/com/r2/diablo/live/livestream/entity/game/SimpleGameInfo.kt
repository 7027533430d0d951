/*
 * Holds nullable game data, split into base info and package info, plus a jump URL and a tag list.
 * getGameType sorts the data into one of the three companion constants, using base.playType,
 * base.serverUrl and pkgBase.downloadUrl. Every property defaults to null, so an empty instance
 * yields GAME_TYPE_NO_PKG_WILL_OPEN.
 */
package com.r2.diablo.live.livestream.entity.game

import android.text.TextUtils

/**
 * 游戏信息
 */
class SimpleGameInfo {

    /**
     * 游戏基础信息
     */
    var base: Base? = null

    /**
     * 游戏包基础信息
     */
    var pkgBase: PkgBase? = null

    class Base {
        var gameId: Long? = null
        var iconUrl: String? = null
        /**
         * 按钮URL
         */
        var itemButtonUrl: String? = null
        var name: String? = null

        var shortName: String? = null

        /**
         * 精简包标志
         */
        var isSimple: Boolean? = null

        /**
         * 游戏类型
         */
        var playType: Int? = null

        var serverUrl: String? = null
    }

    class PkgBase {
        var chId: Int? = null
        var downloadUrl: String? = null
        // 游戏包大小
        var fileSize: Long? = null
        // 游戏包ID
        var pkgId: Long? = null
        // 游戏包名称
        var pkgName: String? = null
    }
    var jumpUrl: String? = null

    companion object {
        //没有游戏包，但是有服务地址
        const val GAME_TYPE_NO_PKG_HTML = 2
        //有游戏包，可下载
        const val GAME_TYPE_HAS_PKG_DOWNLOAD = 1
        //没有游戏包，不可下载
        const val GAME_TYPE_NO_PKG_WILL_OPEN = 0
    }

    fun getGameType(): Int {
        //0 :没有游戏包，不可下载
        //1 :有游戏包，可下载
        //2 :没有游戏包,但是有服务地址
        val playType = base?.playType ?: -1
        val serverUrl = base?.serverUrl
        val downloadUrl = pkgBase?.downloadUrl
        // For playType 0 or 1, only the download URL matters: null or empty gives 0, otherwise 1.
        return if (playType == 1 || playType == 0) {
            //有游戏包
            //没有下载地址，不可玩
            //可下载
            if (TextUtils.isEmpty(downloadUrl)) GAME_TYPE_NO_PKG_WILL_OPEN else GAME_TYPE_HAS_PKG_DOWNLOAD
        } else {
            // A playType that is missing, or stored as -1, is decided by serverUrl: a non-empty
            // URL gives 2.
            if (playType == -1) {
                //没有游戏包
                //有游戏服务地址
                //不可下载
                if (TextUtils.isEmpty(serverUrl)) GAME_TYPE_NO_PKG_WILL_OPEN else GAME_TYPE_NO_PKG_HTML
            } else {
                // Any other playType, for example 2, gives 0 whatever URLs are set.
                GAME_TYPE_NO_PKG_WILL_OPEN
            }
        }
    }

    var tagList: List<String>? = null
}
