/*
 * Shows up to five entry items in one row, each cell of equal width with an icon, a title and an
 * optional corner badge, and reports stats for them. bind reads the data as a list of ItemBean and
 * rebuilds the row. onExposed reports an exposure for the same first five items. A click navigates
 * to the item's target URL with an spm tag added and then reports a click. Both kinds of report
 * use the "kingkongarea" spm with the item's position counted from 1.
 */
package com.gallafen.mall.main3.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.mall.main3.bean.ItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import shared.app.biz.main.R
import com.gallafen.mall.stat.StatTracker as IdGenerator
import com.gallafen.mall.stat.StatTracker.StatEventBuilder as StatBuilder
import app.tracking.SpmUtils as BizLogHelper
import com.gallafen.common.imageloader.ImageHelper
import com.r2.diablo.arch.component.navigation.Navigation as Router

/**
 * @Description:  // 大入口视图
 */
class EntranceBigViewHolder(itemView: View?) : LogViewHolder<Any?>(itemView) {
    /**
     * Created from the holder's context in init and reused for every cell.
     */
    private val inflater: LayoutInflater

    override fun bind(data: Any?) {
        // The data is read as a list of ItemBean, and bindItems does the actual binding.
        val items = data as List<ItemBean>?
        bindItems(items)
    }

    override fun onExposed() {
        super.onExposed()
        val items = getData() as List<ItemBean>?
        items?.take(5)?.forEachIndexed { index, itemBean ->

            reportItem(true, itemBean, index)
        }
    }

    fun bindItems(items: List<ItemBean>?) {
        // bindItems calls super.bind itself, so the base holder stores the list that onExposed
        // later reads through getData.
        super.bind(items)
        // A null list returns early and leaves the previous cells in place.
        if (items == null) {
            return
        }
        val ll = getViewFinder().find(R.id.layout_container) as LinearLayout?
        if (ll != null) {
            // Cells are rebuilt from scratch on each bind, so no cell from older data remains.
            ll.removeAllViews()
            // A width of 0 with weight 1 splits the row evenly, so three items each take a third.
            val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            params.weight = 1f
            var size: Int
            // Capped at five, the same limit onExposed uses for exposure reports.
            size = if (items.size <= 5) {
                items.size
            } else {
                5
            }
            for (i in 0 until size) {
                ll.addView(createItemView(items[i], i), params)
            }
        }
    }

    private fun createItemView(bean: ItemBean, index: Int): View {
        // Inflated without a parent; addView later applies the weighted layout params.
        val itemLayout = inflater.inflate(R.layout.main3_page_entrance_big_item_view, null)
        val iconNameView = itemLayout.findViewById<View>(R.id.tv_icon_name) as TextView
        val iconView = itemLayout.findViewById<View>(R.id.iv_icon) as ImageView
        val noticView = itemLayout.findViewById<View>(R.id.tv_notice) as TextView
        // The badge is shown only when corner text exists, and otherwise set to GONE so it takes
        // no space.
        if (!TextUtils.isEmpty(bean.corner)) {
            noticView.visibility = View.VISIBLE
            noticView.text = bean.corner
        } else {
            noticView.visibility = View.GONE
        }
        iconNameView.text = bean.title
        ImageHelper.loadImage(
            iconView,
            bean.imgUrl,
            ImageHelper.newOptions().placeholder(R.drawable.common_image_placeholder)
        )
        itemLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Router.navigate(
                    BizLogHelper.appendSpm(
                        bean.targetUrl,
                        IdGenerator.buildSpm("kingkongarea", (index + 1).toString())
                    ), null
                )
                reportItem(false, bean, index)
            }
        })
        return itemLayout
    }

    private fun reportItem(isExposure: Boolean, bean: ItemBean, index: Int) {
        val builder = StatBuilder()
        builder.setSpm(IdGenerator.buildSpm("kingkongarea", (index + 1).toString()))
        builder.setTitle(bean.title)
        builder.setPosition(index + 1)
        builder.setTargetUrl(bean.targetUrl)
        // The hash of the bean's string form is passed to report along with the builder.
        IdGenerator.report(isExposure, builder, bean.toString().hashCode())
    }

    companion object {
        val layoutId: Int
            get() = R.layout.main3_page_item_entrance_big
    }

    init {
        inflater = LayoutInflater.from(context)
    }
}
