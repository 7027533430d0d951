/*
 * Binds one goods tag as a chip with a fixed background, a text label, an optional text colour and
 * an optional icon. bindTag is public and takes a text size in dip; bindData uses the default of
 * 10.
 */
package com.gallafen.mall.goods.ui

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.goods.R
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.base.common.ColorUtil
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView

class GoodsTagHolder(itemView: View) : LogViewHolder<GoodsListBean.GoodsTag>(itemView) {

    companion object {
        val tagLayoutId = R.layout.item_goods_card_tag
    }

    override fun bindData(data: GoodsListBean.GoodsTag?) {
        super.bindData(data)
        data?.let {
            bindTag(it)
        }
    }

    fun bindTag(data: GoodsListBean.GoodsTag, fontSize: Float = 10f) {
        itemView.findViewById<LinearLayout>(R.id.llTag)?.apply {
            setBackgroundResource(R.drawable.bg_recommend_tag)
        }
        val titleView = itemView.findViewById<TextView>(R.id.item_title)
        titleView?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
            text = data.tagName
        }
        // The colour is the tag style's frontA and frontRgb joined, so "80" and "000000" give
        // "#80000000". Without a tagStyle it stays null and the text colour is left unchanged.
        val color = data.tagStyle?.let { "${it.frontA}${it.frontRgb}" }
        if (!TextUtils.isEmpty(color)) {
            val textColor = ColorUtil.parseColor("#$color", data.tagName + "_font", 0xFF1677FF.toInt())
            titleView?.setTextColor(textColor)
        }
        val iconView = itemView.findViewById<AGImageView>(R.id.item_icon)
        // Visibility is set in both branches so a recycled holder never shows the previous tag's
        // icon.
        if (!TextUtils.isEmpty(data.tagImageUrl)) {
            ImageHelper.loadImage(iconView, data.tagImageUrl)
            iconView?.visibility = View.VISIBLE
        } else {
            iconView?.visibility = View.GONE
        }
    }
}
