/*
 * Binds a row with an optional activity filter chip followed by a horizontally scrolling strip of
 * hot filter options. Each bind stores the result and styles the chip from the first activity
 * condition. It lazily creates a CenterLayoutManager and an adapter once per holder, then pushes
 * hotConditionDTOList into that adapter. Clicks and exposures from both the chip and the strip go
 * to the HotOptionListener with the result's track, the item, its position and the size of its
 * list.
 */
package com.gallafen.mall.goodslist.ui.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist.bean.HotConditionResult
import com.gallafen.mall.goodslist.view.CenterLayoutManager
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ViewIds
import app.mall.goods.list.option.adapter.HotOptionAdapterFactory
import app.mall.goods.list.option.adapter.HotOptionItemListener
import com.gallafen.mall.goodslist.option.listener.HotOptionListener
import app.mall.goods.list.style.ColorStates

class GoodsListHotOptionRlViewHolder(itemView: View, val listener: HotOptionListener?) : ItemViewHolder<HotConditionResult>(itemView) {
    companion object {
        val layoutId = LayoutIds.goods_list_hot_option_layout_2
    }

    /**
     * Created on the first bind only and kept for the holder's lifetime, so recycled binds reuse
     * the same layout manager.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: RecyclerViewAdapter<GoodsHotOptionBean>? = null
    private var actOptionView: View? = null
    /**
     * Refreshed on every bind. The adapter and its listener are built only once, so their
     * callbacks read this field at event time to report against the latest bound result rather
     * than the one seen at creation.
     */
    private var boundResult: HotConditionResult? = null

    override fun onBindItemData(result: HotConditionResult?) {
        super.onBindItemData(result)
        boundResult = result
        val rlView = helper.getView<RecyclerView>(ViewIds.hot_option_rl)
        if (layoutManager == null) {
            layoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rlView.layoutManager = layoutManager
        }
        actOptionView = helper.getView<View>(ViewIds.act_option)

        // 优惠筛选配置
        val actBean = result?.activityConditionList?.firstOrNull()
        // Only the first activity condition drives the chip. When the list is null or empty, the
        // chip is hidden and no exposure is reported.
        if (actBean != null) {
            helper.setVisible(ViewIds.act_option, true)
            helper.setText(ViewIds.act_name_tv, actBean.displayName)
            val style = actBean.style
            // The colour state list and the background drawable both derive from the same
            // frontColor, and the isSelected flag set below picks between their states.
            val colorState = ColorStates.getColorStateList(style?.frontColor)
            val drawable = ColorStates.getStateDrawable(style?.frontColor)
            val textFilter = helper.getView<TextView>(ViewIds.option_text_filter)
            textFilter.setTextColor(colorState)
            helper.getView<TextView>(ViewIds.act_name_tv).setTextColor(colorState)
            helper.getView<TextView>(ViewIds.option_text_2).setTextColor(colorState)
            helper.getView<View>(ViewIds.act_option).background = drawable
            actOptionView?.isSelected = actBean.isSelected
            textFilter.setText(if (actBean.isSelected)  "已筛选 " else "筛选 ")
            // Reported on every bind, with position 0 and the activity list size as the total.
            listener?.onOptionExposed(result?.track, actBean, 0, result?.activityConditionList?.size ?: 0)
        } else {
            helper.setVisible(ViewIds.act_option, false)
        }

        // The strip container is hidden when hotConditionDTOList is null or empty, though the
        // adapter still receives that list below.
        helper.setVisible(ViewIds.hot_option_container, !result?.hotConditionDTOList.isNullOrEmpty())

        // Re-set on each bind so the listener captures this bind's result and actBean. When
        // actBean is null the chip is hidden, but the listener is still attached.
        actOptionView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                actOptionView?.let {
                    it.isSelected = !(actOptionView?.isSelected ?: false)
                }
                this@GoodsListHotOptionRlViewHolder.listener?.onActOptionClick(result?.track, actBean, 0, result?.activityConditionList?.size ?: 0)
            }
        })
        if (adapter == null) {
            val ctx = context
            adapter = HotOptionAdapterFactory.create(ctx, object : HotOptionItemListener {
                override fun onItemClick(bean: GoodsHotOptionBean?, position: Int) {
                    val current = this@GoodsListHotOptionRlViewHolder.boundResult
                    this@GoodsListHotOptionRlViewHolder.listener?.onOptionClick(current?.track, bean, position, current?.hotConditionDTOList?.size ?: 0)
                }

                override fun onItemExposed(bean: GoodsHotOptionBean?, position: Int) {
                    val current = this@GoodsListHotOptionRlViewHolder.boundResult
                    this@GoodsListHotOptionRlViewHolder.listener?.onOptionExposed(current?.track, bean, position, current?.hotConditionDTOList?.size ?: 0)
                }
            })
            // On the first bind the items are set before the adapter is attached; later binds only
            // swap the items.
            adapter!!.setItems(result?.hotConditionDTOList)
            rlView.adapter = adapter
        } else {
            adapter!!.setItems(result?.hotConditionDTOList)
        }
    }
}
