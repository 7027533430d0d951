/*
 * Shows one banner image inside the looping game banner and forwards its clicks and exposures to
 * the BannerEventListener supplied at registration.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.view.View
import android.widget.ImageView
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.bean.GoodsBannerBean
import com.gallafen.mall.goodslist3.view.banner.BannerEventListener
import com.gallafen.base.uikit.widget.LogViewHolder

class GoodsListBannerViewHolder(itemView: View) : LogViewHolder<GoodsBannerBean>(itemView) {
    companion object {
        /**
         * 商品列表的banner区域
         */
        val layoutId: Int = R.layout.game_rec_list_banner_layout
    }

    override fun bindData(bean: GoodsBannerBean?) {
        super.bindData(bean)

        val bannerImageView = helper.getView<ImageView>(R.id.goods_list_banner)
        ImageLoader.loadImage(bannerImageView, bean?.imgUrl)
        // The click reports the bean bound here. The cast throws if listener is some other type,
        // and a null listener skips the call.
        helper.rootView.setOnClickListener {
            (listener as BannerEventListener?)?.onBannerClick(bean)
        }

    }

    /**
     * Exposure reports item(), the bean the holder currently holds.
     */
    override fun onExposed() {
        super.onExposed()
        (listener as BannerEventListener?)?.onBannerShow(item())
    }
}
