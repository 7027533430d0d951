package com.gallafen.mall.goodslist3.game.viewholder

import com.gallafen.common.url.UrlHelper as UrlUtils
import com.gallafen.mall.goodslist3.bean.GoodsBannerBean
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.view.banner.BannerEventListener
import com.r2.diablo.arch.component.navigation.Navigation

class BannerActionListener: BannerEventListener {
    override fun onBannerClick(bean: GoodsBannerBean?) {
        // With a null bean or position, toString() gives "null", and that text builds the spm.
        val newSpm = GameRecStatClient.getBannerSpm(bean?.getPosition().toString())
        val gameRecStatBean = GameRecStatClient.GameRecStatBean()
        gameRecStatBean.setSpm(newSpm)
        gameRecStatBean.setItemId(bean?.getId())
        gameRecStatBean.setItemName(bean?.getTitle())
        gameRecStatBean.setCrowdLabelId(bean?.getDavinciId())
        gameRecStatBean.setCrowdLabelName(bean?.getDavinciName())
        // Missing positions are reported as 0.
        gameRecStatBean.setPosition(bean?.getPosition() ?: 0)
        gameRecStatBean.setTargetUrl(bean?.getTargetUrl())
        // The click is logged before navigation, with the same spm that goes into the url.
        GameRecStatClient.statClick(gameRecStatBean)

        // Append the spm parameter to the target url before opening it
        val url = bean?.getTargetUrl()?.let {
            // A bean or target url that is null leaves url null, and handleUrl still receives it.
            UrlUtils.appendParam(
                it, true,
                "spm", newSpm
            )
        }
        Navigation.jumpTo(url, null)
    }

    /**
     * Same fields as the click report, sent through statShow instead.
     */
    override fun onBannerShow(bean: GoodsBannerBean?) {
        val newSpm = GameRecStatClient.getBannerSpm(bean?.getPosition().toString())
        val gameRecStatBean = GameRecStatClient.GameRecStatBean()
        gameRecStatBean.setSpm(newSpm)
        gameRecStatBean.setItemId(bean?.getId())
        gameRecStatBean.setItemName(bean?.getTitle())
        gameRecStatBean.setCrowdLabelId(bean?.getDavinciId())
        gameRecStatBean.setCrowdLabelName(bean?.getDavinciName())
        gameRecStatBean.setPosition(bean?.getPosition() ?: 0)
        gameRecStatBean.setTargetUrl(bean?.getTargetUrl())
        GameRecStatClient.statShow(gameRecStatBean)
    }
}
