/*
 * Binds a search-tips result into a card with an optional title row and a nested RecyclerView of
 * at most eight hot options. The nested adapter is built on the first bind and reused, so later
 * binds only pass it the new option list. Click and exposure events from that adapter are
 * forwarded with the most recently bound tips to a HotOptionStatListener, when the value from c()
 * is one.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist3.bean.GoodsSearchTipsResult
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import app.mall.goods.list.ui.option.HotOptionAdapters
import app.mall.goods.list.ui.option.HotOptionListener
import app.mall.goods.list.ui.option.HotOptionStatListener

class GoodsList3HotOptionMutableViewHolder(itemView: View) :
    ItemViewHolder<GoodsSearchTipsResult>(itemView) {
    private var hotOptionAdapter: RecyclerViewAdapter<GoodsHotOptionBean>? = null
    /**
     * Kept so that the listener, which is created only once, reports the tips from the latest bind
     * rather than the tips from the first bind.
     */
    private var boundTips: GoodsSearchTipsResult? = null

    override fun b(tips: GoodsSearchTipsResult?) {
        super.b(tips)
        boundTips = tips
        val hotCategoryConditionTitle = tips?.hotCategoryConditionTitle
        // The title text and the icon are shown or hidden together, and the else branch hides both
        // so that a recycled holder does not keep a previous title.
        if (hotCategoryConditionTitle != null) {
            itemView.findViewById<TextView>(MenuViewIds.tvTitle).visibility = View.VISIBLE
            itemView.findViewById<AGImageView>(MenuViewIds.ivIcon).visibility = View.VISIBLE
            itemView.findViewById<TextView>(MenuViewIds.tvTitle).text = hotCategoryConditionTitle.frontRgb
            ImageHelper.loadImage(
                itemView.findViewById<AGImageView>(MenuViewIds.ivIcon),
                hotCategoryConditionTitle.frontA
            )
            itemView.findViewById<TextView>(MenuViewIds.tvTitle).text = hotCategoryConditionTitle.frontRgb
        } else {
            itemView.findViewById<TextView>(MenuViewIds.tvTitle).visibility = View.GONE
            itemView.findViewById<AGImageView>(MenuViewIds.ivIcon).visibility = View.GONE
        }

        val recyclerView = helper.a<RecyclerView>(MenuViewIds.hot_option_rl)

        // Copied to a local because a mutable property cannot be smart-cast after the null check
        // below.
        val optionAdapter = hotOptionAdapter
        // Show at most eight hot options
        val tipsResultList = tips?.hotCategoryConditionDTOList?.take(8)

        // On the first bind the adapter is created, filled and then attached; on later binds that
        // same adapter is already attached and only its data changes.
        if (optionAdapter == null) {
            hotOptionAdapter = HotOptionAdapters.create(context, object : HotOptionListener {
                // The total passed on is the size of the full hotCategoryConditionDTOList, not of
                // the list trimmed to eight: with 12 options, a click at position 3 reports 12,
                // and a missing list reports 0.
                override fun onItemClick(option: GoodsHotOptionBean?, position: Int) {
                    (c() as HotOptionStatListener?)?.onItemClick(
                        boundTips?.track,
                        option,
                        this@GoodsList3HotOptionMutableViewHolder.a_9(),
                        position,
                        boundTips?.hotCategoryConditionDTOList?.size ?: 0
                    )
                }

                override fun onItemExpose(option: GoodsHotOptionBean?, position: Int) {
                    (c() as HotOptionStatListener?)?.onItemExpose(
                        boundTips?.track,
                        option,
                        this@GoodsList3HotOptionMutableViewHolder.a_9(),
                        position,
                        boundTips?.hotCategoryConditionDTOList?.size ?: 0
                    )
                }

            }).also {
                it.b(tipsResultList)
            }
            recyclerView.adapter = hotOptionAdapter
        } else {
            optionAdapter.b(tipsResultList)
        }
    }

    companion object {

        /**
         * Two layout resources are exposed for this holder, and which one is used is up to the
         * code that creates it.
         */
        fun getLayoutId(): Int = hotOptionLayoutRes

        fun getTencentLayoutId(): Int = tencentHotOptionLayoutRes

        private val hotOptionLayoutRes = LayoutIds.goods_list_3_hot_option_mutable_layout

        private val tencentHotOptionLayoutRes = LayoutIds.goods_list_tencent_hot_option_mutable_layout
    }
}
