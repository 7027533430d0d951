/*
 * Binds one goods item inside a recommendation card, filling the title, price, tag row and cover
 * image from the item's GoodsListBean. The tag adapter and its single-line flexbox layout are set
 * up once in the constructor and refilled on each bind. Clicks and exposures go to the
 * GoodsRecommendCardListener from getListener(), together with the card title and card position
 * stored in GoodsRecommendItemData and this holder's own position.
 */
package com.gallafen.mall.goods.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.commonlibrary.utils.StringUtils
import com.gallafen.base.uikit.widget.recycler.MaxLineFlexboxLayoutManager
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goods.R
import com.gallafen.mall.goods.api.GoodsRecommendCardListener
import com.gallafen.mall.goods.api.bean.GoodsListBean
import base.app.goods.text.TitleHelper
import com.gallafen.mall.goods.util.PriceFormatter
import com.gallafen.mall.goods.model.GoodsRecommendItemData
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.library.base.util.DensityUtils

class GoodsRecommendItemHolder : LogViewHolder<GoodsRecommendItemData> {

    companion object {
        val itemLayoutId = R.layout.item_goods_recommend
    }

    private val tagFactory: ItemTypeRegistry<GoodsListBean.GoodsTag>

    private val tagAdapter: RecyclerViewAdapter<GoodsListBean.GoodsTag>

    constructor(itemView: View) : super(itemView) {
        // every tag uses view type 0
        tagFactory = ItemTypeRegistry<GoodsListBean.GoodsTag>(ItemTypeRegistry.ItemTypeGetter { _, _ -> 0 }).apply {
            register(0, GoodsTagHolder.tagLayoutId, GoodsTagHolder::class.java)
        }
        tagAdapter = RecyclerViewAdapter(context, tagFactory)
        itemView.findViewById<RecyclerView>(R.id.rvTags).apply {
            adapter = tagAdapter
        }
        // Tags flow in a flexbox that setMaxLines(1) limits to a single line.
        itemView.findViewById<RecyclerView>(R.id.rvTags).layoutManager = MaxLineFlexboxLayoutManager(
            context
        ).apply {
            setMaxLines(1)
        }
    }

    override fun bindData(data: GoodsRecommendItemData?) {
        super.bindData(data)
        // When data or its goods is null nothing is rebound, so the views keep the previous item's
        // content.
        data?.goods?.let { bean ->
            bindTitle(bean)
            bindPrice(bean)
            bindTags(bean)
            bindImage(bean)
            // Set again on each bind so the click reports the current bean along with its card
            // title, card position and this item's position.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (listener as GoodsRecommendCardListener?)?.recGoodsClick(bean, data.cardTitle, data.cardPosition, position())
                }
            })
        }
    }

    private fun bindTags(bean: GoodsListBean) {
        // Only tags stored under GoodsItemHolder3.safeServiceTagKey are shown; a missing map or
        // key counts as empty and hides the row.
        val goodsInspectReportTag =
            bean.tagMap?.get(GoodsItemHolder3.safeServiceTagKey) ?: emptyList()
        if (goodsInspectReportTag.isEmpty()) {
            itemView.findViewById<RecyclerView>(R.id.rvTags).visibility = View.GONE
        } else {
            itemView.findViewById<RecyclerView>(R.id.rvTags).visibility = View.VISIBLE
            tagAdapter?.setAll(ArrayList<GoodsListBean.GoodsTag>().apply { addAll(goodsInspectReportTag) })
        }
    }

    private fun bindTitle(data: GoodsListBean) {
        itemView.findViewById<TextView>(R.id.tvTitle).also {
            // The title is laid out through TitleHelper with a 114dp value converted to pixels.
            TitleHelper.setTitle(it, data, DensityUtils.dp2px(114f))
        }
    }

    override fun onExposed() {
        super.onExposed()
        val listener = getListener() as GoodsRecommendCardListener?
        if (listener != null) {
            val data = data() as GoodsRecommendItemData
            listener.recGoodsExposure(data.goods, data.cardTitle, data.cardPosition, position())
        }
    }

    private fun bindPrice(data: GoodsListBean) {
        val price = PriceFormatter.format(data.price, 12)
        itemView.findViewById<TextView>(R.id.tvPrice).also {
            it.text = price
        }
    }

    private fun bindImage(data: GoodsListBean) {
        val images = data.images ?: ArrayList<GoodsListBean.Images>()
        val images2 = data.inspectReportBasicInfoDTO?.imageList ?: ArrayList<GoodsListBean.Images>()
        val imageList = ArrayList<GoodsListBean.Images>()
        // The longer of the two lists goes first, and ties go to the inspectReportBasicInfoDTO
        // images; for example, 2 images and 3 report images put the 3 report images first.
        if (images2.size >= images.size) {
            imageList.addAll(images2)
            imageList.addAll(images)
        } else {
            imageList.addAll(images)
            imageList.addAll(images2)
        }

        // Prefers the first image's fixedWapThumbnail, then its wapThumbnail.
        val url = if (StringUtils.isNotEmpty(imageList.firstOrNull()?.fixedWapThumbnail)) {
            imageList.firstOrNull()?.fixedWapThumbnail
        } else {
            imageList.firstOrNull()?.wapThumbnail
        }
        // Falls back to originImage when both thumbnails are empty; with no images at all every
        // lookup yields null, and null is passed to loadImage.
        val resultStr = if (StringUtils.isEmpty(url)) {
            imageList.firstOrNull()?.originImage
        } else {
            url
        }
        // Loaded with 5dp rounded corners and the common placeholder.
        itemView.findViewById<ImageLoadView>(R.id.ivGoods).also {
            ImageHelper.loadImage(
                it, resultStr,
                ImageHelper.createOptions().apply { setRoundRadius(DisplayUtil.dp2px(5)) }
                    .placeholder(R.drawable.common_image_placeholder)
            )
        }
    }
}
