/*
 * Shows a goods-list banner image sized from the screen width and sends clicks and exposures to
 * the listener, cast to BannerActionListener.
 */
package com.gallafen.mall.goodslist.ui.list

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.goodslist.bean.GoodsBannerBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.goodslist.ui.list.BannerActionListener as BannerListener
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.DimenUtils
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

class GoodsListBannerViewHolder constructor(itemView: View) :
  LogViewHolder<GoodsBannerBean?>(itemView) {
  /**
   * Computed once when the holder is created: screen width minus 24dp.
   */
  private val bannerWidth = ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(24)
  // banner height relative to its width
  private val aspectRatio = 0.22792023f
  override fun bind(bean: GoodsBannerBean?) {
    super.bind(bean)
    val bannerView = helper.getView<ImageView>(ViewIds.goods_list_banner)
    bannerView.layoutParams.width = bannerWidth
    // Height follows width by aspectRatio; e.g. a width of 1056 px gives 240.68, truncated by
    // toInt to 240 px.
    bannerView.layoutParams.height = (bannerWidth * aspectRatio).toInt()
    // Loads with 5dp rounded corners, showing the default goods-list icon as placeholder.
    ImageLoader.load(bannerView, bean?.imgUrl,
      ImageLoader.options().setRoundRadius(DimenUtils.dp2px(5f))
        .placeholder(DrawableRes2.icon_goods_list_default))
    // Replaced on every bind so the click reports the bean of the current binding.
    helper.rootView.setOnClickListener(View.OnClickListener {
      (listener as BannerListener?)?.onClick(bean)
    })
  }

  override fun onViewAttachedToWindow() {
    super.onViewAttachedToWindow()
    (listener as BannerListener?)?.onExposure(item())
  }

  companion object {
    val layoutId = LayoutIds.goods_list_banner_layout
  }
}
