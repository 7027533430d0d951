/*
 * Wraps a video's content and its goods list into one VodDetailBundle, unchanged, so both results
 * travel together to the success handler.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.modules.vod.entity.VodVideoContent
import com.r2.diablo.live.livestream.modules.vod.viewmodel.data.VodDetailBundle

internal class VodDetailZipCombiner() {

    suspend operator fun invoke(
        content: VodVideoContent,
        goodsList: List<LiveGoodsInfo>
    ): VodDetailBundle {
        return VodDetailBundle(content, goodsList)
    }
}
