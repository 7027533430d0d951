/*
 * Shows one banner image at screen width minus margins with a fixed aspect ratio and a placeholder
 * while it loads. Clicks and exposures go to the BannerEventListener supplied at registration.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import android.widget.ImageView
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.bean.GoodsBannerBean
import com.gallafen.mall.goodslist3.view.banner.BannerEventListener
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

class GoodsListBannerViewHolder(itemView: View) : LogViewHolder<GoodsBannerBean>(itemView) {
    companion object {
        /**
         * 商品列表的banner区域
         */
        val layoutId: Int = R.layout.goods_list_3_banner_layout
    }

    /**
     * Computed once when the holder is created, not on each bind.
     */
    private val bannerWidth = ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(24)
    private
    val aspectRatio = 0.22792023f

    override fun bindData(bean: GoodsBannerBean?) {
        super.bindData(bean)

        val bannerImageView = helper.getView<ImageView>(R.id.goods_list_banner)
        bannerImageView.getLayoutParams().width = bannerWidth
        // Height follows width. A 1080 px screen at density 3 gives 1080 - 72 = 1008 px wide, and
        // 1008 * 0.22792023 ≈ 229.7, which truncates to 229 px.
        bannerImageView.getLayoutParams().height = (bannerWidth * aspectRatio).toInt()
        ImageLoader.loadImage(
            bannerImageView,
            bean?.imgUrl,
            ImageLoader.createOptions().placeholder(R.drawable.icon_goods_list_default)
        )
        // The click reports the bean bound here, and a null listener skips the call.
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
