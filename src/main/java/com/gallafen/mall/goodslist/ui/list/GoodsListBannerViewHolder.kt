package com.gallafen.mall.goodslist.ui.list

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.goodslist.bean.GoodsBannerBean
import com.gallafen.mall.stat.LogViewHolder
import app.mall.base.image.ImageLoader
import app.mall.biz.goods.DrawableRes2
import app.mall.biz.goods.LayoutIds
import app.mall.biz.goods.ViewIds
import app.mall.biz.goods.listing.holder.BannerListener
import app.mall.biz.util.DensityUtils
import app.framework.arch.component.library.tools.display.DimenUtils
import app.framework.arch.component.library.tools.display.ScreenUtils

class GoodsListBannerViewHolder constructor(itemView: View) :
  LogViewHolder<GoodsBannerBean?>(itemView) {
  /**
   * Measured once per holder: screen width minus 24dp. At 1080px and density 3, 1080 − 72 =
   * 1008px.
   */
  private val bannerWidth = ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(24)
  // banner height relative to its width
  private val aspectRatio = 0.22792023f
  override fun bind(bean: GoodsBannerBean?) {
    super.bind(bean)
    val bannerView = helper.findView<ImageView>(ViewIds.goods_list_banner)
    bannerView.layoutParams.width = bannerWidth
    // Height truncates: 1008 × 0.22792023 ≈ 229.7, so 229px.
    bannerView.layoutParams.height = (bannerWidth * aspectRatio).toInt()
    ImageLoader.load(bannerView, bean?.imgUrl,
      ImageLoader.options().roundedCorners(DimenUtils.dp2px(5f))
        .placeholder(DrawableRes2.icon_goods_list_default))
    // Click hands back the bean of the latest bind, since each bind replaces the listener.
    helper.rootView.setOnClickListener(View.OnClickListener {
      (listener as BannerListener?)?.onBannerClick(bean)
    })
  }

  override fun onViewAttached() {
    super.onViewAttached()
    (listener as BannerListener?)?.onBind(item)
  }

  companion object {
    val layoutId = LayoutIds.goods_list_banner_layout
  }
}
