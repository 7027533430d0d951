/*
 * Handles banner show and click events. A click opens the banner's target URL with the banner's
 * spm appended, and both kinds of event send a tracking record built from the banner's fields. The
 * spm comes from GameRecStatClient, keyed by the banner position as text.
 */
package com.gallafen.mall.goodslist3.game

import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.common.url.UrlHelper
import com.gallafen.mall.ui.banner.CommonBannerListener as BannerClickListener
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.ui.banner.model.CommonBannerInfo

class BannerEventListener : BannerClickListener {

    override fun onBannerEvent(info: CommonBannerInfo?, isShow: Boolean) {
        if(info ==null){
            return
        }

        val stringPosition = info.position.toString()
        val spm = GameRecStatClient.getBannerSpm(stringPosition)
        //跳转
        if(!isShow){
            val targetUrl = info.targetUrl
            val url = targetUrl?.let {
                UrlHelper.appendParams(it, true,
                    "spm", spm
                )
            }
            Router.navigate(url, null)
        }
        //埋点
        val gameRecStatBean = GameRecStatClient.GameRecStatBean()
        gameRecStatBean.spm = spm
        gameRecStatBean.itemId = info.id
        gameRecStatBean.itemName = info.title
        gameRecStatBean.crowdLabelId = info.davinciId
        gameRecStatBean.crowdLabelName = info.davinciName
        gameRecStatBean.position = info.position
        gameRecStatBean.targetUrl = info.targetUrl
        // One bean serves both events: it goes to statShow for an exposure and to statClick for a
        // click.
        if(isShow){
            GameRecStatClient.statShow(gameRecStatBean)
        }else{
            GameRecStatClient.statClick(gameRecStatBean)
        }
    }

}
