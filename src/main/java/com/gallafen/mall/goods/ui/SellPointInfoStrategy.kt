/*
 * Shows an item's "sellPoints" tags as plain text chips in a FlowLayout and adds their names to
 * the "goods_tag" statistics argument. The container is hidden when there are no tags; otherwise
 * its children are trimmed, reused by index and topped up by inflation before each one is bound.
 */
package com.gallafen.mall.goods.ui

import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.gallafen.mall.goods.api.GoodsItemDisplayTagInfoStrategy
import com.gallafen.mall.goods.api.bean.GoodsListBean.GoodsTag
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import lib.app.main.R
import com.r2.diablo.arch.library.base.util.DensityUtils

class SellPointInfoStrategy : GoodsItemDisplayTagInfoStrategy {

    private fun bindItemData(view: View?, tag: GoodsTag, tagTextSize: Float) {
        val view_title: TextView? = view?.findViewById(R.id.item_title)
        view_title?.setTextSize(COMPLEX_UNIT_DIP, tagTextSize)
        view_title?.text = tag?.tagName
        // Every chip gets the same color_main_2 text color, and no per-tag style is read.
        view_title?.setTextColor(view_title.context.resources.getColor(R.color.color_main_2))

    }

    override fun refreshTagItem(
        tagItemContainer: FlowLayout, iGoodsListBean: IGoodsListBean,
        tagTextSize: Float
    ) {
        val goodListBean = iGoodsListBean.getGoodListBean() ?: return
        if (goodListBean.tagMap == null) { //没有标签
            tagItemContainer!!.visibility = View.GONE
            return
        }
        tagItemContainer!!.visibility = View.VISIBLE
        val tags = goodListBean.tagMap?.get("sellPoints")

        val statArgs: MutableMap<String, Any?>? = goodListBean.statArgs

        val goodsTag = statArgs?.get("goods_tag")
        val strTag = tags?.joinToString(separator = "|", transform = { it.tagName })
        // This runs before the empty check. Nothing is stored when there are no tags.
        if (!strTag.isNullOrEmpty()) {
            // The names are appended after any existing value: "x" with tags "A" and "B" becomes
            // "x|A|B".
            statArgs?.put("goods_tag", if (goodsTag != null) "$goodsTag|$strTag" else strTag)
        }

        // An empty list hides the container and drops its children, so a reused container shows no
        // stale chips.
        if (tags == null || tags!!.isEmpty()) { //没有标签
            tagItemContainer!!.visibility = View.GONE
            tagItemContainer.removeAllViews()
            return
        }
        tagItemContainer.setModel(1)
        tagItemContainer.setItemSpacing(DensityUtils.dp2px(4f))

        val childCount = tags!!.size
        // Children beyond the tag count are removed from the end, and children still present at an
        // index are rebound instead of inflated again.
        if (tagItemContainer.childCount > childCount) {
            tagItemContainer.removeViews(
                childCount,
                tagItemContainer.childCount - childCount
            )
        }

        tags!!.forEachIndexed { index, tag ->
            val childView = tagItemContainer.getChildAt(index) ?: LayoutInflater.from(tagItemContainer.context)
                .inflate(R.layout.item_goods_tencent_tag, null).also { tagItemContainer.addView(it) }
            bindItemData(childView, tag, tagTextSize)
        }
    }
}
