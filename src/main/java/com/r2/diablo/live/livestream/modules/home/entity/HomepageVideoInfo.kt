/*
 * Bundles a homepage video with its game name, a playing flag and optional goods; every field may
 * be null.
 */
package com.r2.diablo.live.livestream.modules.home.entity

import androidx.annotation.Keep
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoInfo

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class HomepageVideoInfo(
    var gameName: String?,
    var isShowPlaying: Boolean?,
    var videoInfo: VodVideoInfo?,
    var goods: SvodGoodsInfo?
)
