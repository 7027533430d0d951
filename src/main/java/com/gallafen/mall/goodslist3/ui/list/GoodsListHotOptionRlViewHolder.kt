/*
 * Binds a GoodsSearchTipsResult into a row with an activity option, a horizontal hot-option list
 * and a low-quality filter checkbox. The bind override b sets the list's layout manager, styles or
 * hides the activity option, and feeds hot options to an adapter built on first bind and reused
 * after that. Clicks and impressions go out through c() cast to HotOptionListener, together with
 * the result's track and list sizes. boundData keeps the latest result, so the adapter's listener,
 * created only once, reports against current data.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist3.bean.GoodsSearchTipsResult
import com.gallafen.mall.goodslist3.ui.hotoption.HotOptionAdapterFactory
import com.gallafen.mall.goodslist3.ui.hotoption.HotOptionItemListener
import com.gallafen.mall.goodslist3.ui.hotoption.HotOptionListener
import com.gallafen.mall.goodslist3.util.OptionStyleHelper
import com.gallafen.mall.goodslist3.view.CenterLayoutManager
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class GoodsListHotOptionRlViewHolder(itemView: View) : ItemViewHolder<GoodsSearchTipsResult>(itemView) {

    private var optionView: View? = null

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var hotAdapter: RecyclerViewAdapter<GoodsHotOptionBean>? = null
    /**
     * Replaced on every bind. The hot-option item listener reads it because that listener lives
     * across binds.
     */
    private var boundData: GoodsSearchTipsResult? = null
    /**
     * Keyed by the result's lines value, so a null key is allowed.
     */
    private val layoutManagerCache = HashMap<Int?, RecyclerView.LayoutManager>(2)

    override fun b(data: GoodsSearchTipsResult?) {
        super.b(data)
        boundData = data
        val recyclerView: RecyclerView = a_6().a(R.id.hot_option_rl)
        layoutManager = layoutManagerCache[data?.lines]

        // On a cache miss, this bind makes a new horizontal CenterLayoutManager.
        if (layoutManager == null) {
            layoutManager = CenterLayoutManager(a_7(), RecyclerView.HORIZONTAL, false)

        }
        recyclerView.setLayoutManager(layoutManager)

        optionView = a_6().a(R.id.act_option)
        // Only the first activity condition drives the option. A null or empty list hides it in
        // the else branch.
        val bean: GoodsHotOptionBean? = data?.activityConditionList?.firstOrNull()
        if (bean != null) {
            a_6().a(R.id.act_option, true)
            a_6().a(R.id.act_name_tv, bean.getDisplayName())
            // Text colours and background both come from the same frontColor, so the label, name
            // and background stay matched.
            val colorList = OptionStyleHelper.createTextColors(bean.style?.frontColor)
            val drawableList = OptionStyleHelper.createBackground(bean.style?.frontColor)
            val ev_option: TextView = a_6().a(R.id.option_text_filter)
            ev_option.setTextColor(colorList)
            a_6().a<TextView>(R.id.act_name_tv).setTextColor(colorList)
            a_6().a<TextView>(R.id.option_text_2).setTextColor(colorList)
            a_6().a< View>(R.id.act_option).setBackground(drawableList)
            optionView?.isSelected = bean.isSelected
            // The label string is chosen by bean.isSelected, the same flag mirrored into the
            // option view's selected state.
            ev_option.text = if (bean.isSelected) "已筛选 " else "筛选 "
            // Reports the impression at position 0 with the full count, so three activity
            // conditions give a size of 3.
            val callback = c() as HotOptionListener?
            callback?.onActivityOptionShow(data?.track, bean, 0, data?.activityConditionList?.size ?: 0)
        } else {
            a_6().a(R.id.act_option, false)
        }
        // A null hot-option list counts as empty and hides the container.
        a_6().a(R.id.hot_option_container, !data?.hotCategoryConditionDTOList.isNullOrEmpty())


        // Reattached on every bind. It captures this bind's data and bean, not boundData.
        optionView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Flips only the view's selected state before notifying. The bean's isSelected is
                // left unchanged.
                optionView?.isSelected = !(optionView?.isSelected ?: false)
                val callback = c() as HotOptionListener?
                callback?.onActivityOptionClick(
                    data?.track, bean,
                    a_9(), data?.activityConditionList?.size ?: 0)
            }
        })

        // A single-line layout shows every hot option, otherwise at most 8
        if (hotAdapter == null) {
            // Built only on first bind. The listener reads boundData rather than captured data, so
            // later binds report the current track and hot-option count.
            hotAdapter = HotOptionAdapterFactory.create(a_7(), object : HotOptionItemListener {
                override fun onItemClick(dataBean: GoodsHotOptionBean?, position: Int) {
                    val callback = c() as HotOptionListener?
                    callback?.onHotOptionClick(
                        boundData?.track, dataBean, a_9(),
                        position, boundData?.hotCategoryConditionDTOList?.size ?: 0)

                }

                override fun onItemShow(dataBean: GoodsHotOptionBean?, position: Int) {
                    val callback = c() as HotOptionListener?
                    callback?.onHotOptionShow(
                        boundData?.track, dataBean, a_9(),
                        position, boundData?.hotCategoryConditionDTOList?.size ?: 0)
                }
            }).apply {
                b(
                    if (data?.lines == 1) data?.hotCategoryConditionDTOList else data?.hotCategoryConditionDTOList?.take(
                        8)
                )
            }
            recyclerView.setAdapter(hotAdapter)

        } else {
            // Later binds reuse the existing adapter with the same trimming rule.
            hotAdapter?.b(
                if (data?.lines == 1) data?.hotCategoryConditionDTOList else data?.hotCategoryConditionDTOList?.take(
                    8)
            )

        }

        val filter = a_6().a<CheckBox>(R.id.item_check)
        if (data?.filterLowQuality != null) {
            a_6().a<CheckBox>(R.id.item_check).setText(data?.filterLowQuality?.name)
            // Cleared before setChecked so that restoring the state during bind does not fire
            // onFilterLowQualityChanged.
            filter.setOnCheckedChangeListener(null)
            // A null isSingFactor leaves the box checked.
            a_6().a<CheckBox>(R.id.item_check).setChecked(data?.filterLowQuality?.isSingFactor ?: true)

            val next = a_6().a<CheckBox>(R.id.item_check)
            next?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(compoundButton: CompoundButton?, checked: Boolean) {
                    val callback: HotOptionListener? = c() as HotOptionListener?
                    callback?.onFilterLowQualityChanged(checked)
                }
            })
            filter.setVisibility(View.VISIBLE)

        } else {
            // Without filterLowQuality, the checkbox takes no space in the layout.
            filter.setVisibility(View.GONE)
        }
    }

    /**
     * Exposes two layout variants. Nothing in this class chooses between them.
     */
    companion object {
        private val layoutRes = R.layout.goods_list_3_hot_option_layout
        private val layoutResTencent = R.layout.goods_list_3_hot_option_layout_tencent

        fun getLayoutId(): Int = layoutRes

        fun getTencentLayoutId(): Int = layoutResTencent
    }

}
