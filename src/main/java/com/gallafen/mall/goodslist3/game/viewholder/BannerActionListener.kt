/*
 * Turns banner clicks and impressions into game-recommendation stat events by filling a
 * GameRecStatClient.GameRecStatBean from the banner's id, title, crowd label, position and target
 * url. A click also opens the target url with the same spm appended, so the logged event and the
 * opened page carry one spm value.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import com.gallafen.common.url.UrlHelper as UrlUtils
import com.gallafen.mall.goodslist3.bean.GoodsBannerBean
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.view.banner.BannerEventListener
import com.r2.diablo.arch.component.navigation.Navigation

class BannerActionListener: BannerEventListener {
    override fun onBannerClick(bean: GoodsBannerBean?) {
        // The spm comes from the banner's position, which LoopBannerViewHolder numbers from 1, and
        // the url below reuses it.
        val newSpm = GameRecStatClient.getBannerSpm(bean?.position.toString())
        val gameRecStatBean = GameRecStatClient.GameRecStatBean()
        gameRecStatBean.spm = newSpm
        gameRecStatBean.itemId = bean?.id
        gameRecStatBean.itemName = bean?.title
        gameRecStatBean.crowdLabelId = bean?.davinciId
        gameRecStatBean.crowdLabelName = bean?.davinciName
        // A null bean is logged at position 0.
        gameRecStatBean.position = bean?.position ?: 0
        gameRecStatBean.targetUrl = bean?.targetUrl
        GameRecStatClient.statClick(gameRecStatBean)

        // Append the spm parameter to the target url before opening it
        val url = bean?.targetUrl?.let {
            UrlUtils.appendParam(
                it, true,
                "spm", newSpm
            )
        }
        Navigation.jumpTo(url, null)
    }

    /**
     * Fills the same stat fields as a click but only logs an impression and does not navigate.
     */
    override fun onBannerShow(bean: GoodsBannerBean?) {
        val newSpm = GameRecStatClient.getBannerSpm(bean?.position.toString())
        val gameRecStatBean = GameRecStatClient.GameRecStatBean()
        gameRecStatBean.spm = newSpm
        gameRecStatBean.itemId = bean?.id
        gameRecStatBean.itemName = bean?.title
        gameRecStatBean.crowdLabelId = bean?.davinciId
        gameRecStatBean.crowdLabelName = bean?.davinciName
        gameRecStatBean.position = bean?.position ?: 0
        gameRecStatBean.targetUrl = bean?.targetUrl
        GameRecStatClient.statShow(gameRecStatBean)
    }
}
