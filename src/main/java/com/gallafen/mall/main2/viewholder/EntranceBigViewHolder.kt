/*
 * Shows a row of up to five icon entries from a component's attrs list in a horizontal
 * LinearLayout, and reports stats for them. bindData rebuilds the row only when
 * ComponentChecker.needUpdate accepts the new component against the one kept in component.
 * createItemView then builds each entry: it sizes the icon, shows the corner badge when there is
 * one, loads the image and sets a click that opens the entry's target URL. Exposures and clicks
 * both go through reportItemStat with the same "bigentrance" spm and 1-based position, so both
 * events for an entry share its numbering.
 */
package com.gallafen.mall.main2.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.r2.diablo.arch.library.base.util.DisplayUtils
import com.gallafen.mall.res.ResDrawables
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.main2.diff.ComponentDiff as ComponentChecker
import com.gallafen.mall.stat.StatTracker
import app.tracking.SpmUtils as UrlSpmAppender
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator

/**
 * 带图片大入口view holder
 */
class EntranceBigViewHolder(itemView: View) : LogViewHolder<ComponentBean>(itemView) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context())
    /**
     * Last component that was drawn, so that bindData can skip the rebuild when the same data is
     * bound again.
     */
    private var component: ComponentBean? = null

    /**
     * Reports one exposure per shown entry (at most 5), using the 0-based index; the stat position
     * becomes index + 1.
     */
    override fun onExposure() {
        super.onExposure()
        val componentBean = item() as ComponentBean?
        val list = componentBean?.attrs
        // A null component or a non-list attrs gives no exposure reports at all.
        if (list is List<*>) {
            for (index in list.indices.take(5)) {
                reportItemStat(true, list[index] as ItemBean, index)
            }
        }
    }

    override fun bindData(data: ComponentBean?) {
        super.bindData(data)
        val componentBean = data
        // A null data leaves the old row as it is, and so does a component that needUpdate
        // rejects.
        if (componentBean != null && ComponentChecker.needUpdate(componentBean, component)) {
            component = componentBean
            val list = (componentBean.attrs as List<*>)
            val container = helper().getView(ResIds.layout_container) as LinearLayout?
            container?.let {
                var index = 0
                container.removeAllViews()
                // Width 0 with weight 1 and height -1 (match parent) splits the row evenly, so
                // four entries each take a quarter of the width.
                val layoutParams = LinearLayout.LayoutParams(0, -1)
                layoutParams.weight = 1f
                // 最多 5 个
                val size = if (list.size > 5) 5 else list.size
                // 计算宽高，5 个时为 44，否则为 48
                val widthAndHeight = DisplayUtils.dpToPx(if (size == 5) 44 else 48)
                while (index < size) {
                    val obj = list.get(index) as ItemBean
                    val view = createItemView(obj, index, widthAndHeight)
                    container.addView(view, layoutParams)
                    index++
                }
            }

        }
    }

    private fun createItemView(itemBean: ItemBean, pos: Int, widthAndHeight: Int): View {
        // Inflated without a parent; addView in bindData later gives the entry its weighted layout
        // params.
        val view = layoutInflater.inflate(ResLayouts.main2_page_entrance_big_item_view, null)
        val textView = view.findViewById(ResIds.tv_icon_name) as TextView
        val image = view.findViewById(ResIds.iv_icon) as ImageView
        // Sets the icon size on the inflated params before the view is attached, so both 44 dp and
        // 48 dp apply without a separate layout pass.
        image.layoutParams.width = widthAndHeight
        image.layoutParams.height = widthAndHeight
        val text = view.findViewById(ResIds.tv_notice) as TextView
        if (!TextUtils.isEmpty(itemBean.corner)) {
            text.visibility = View.VISIBLE
            text.text = itemBean.corner
        } else {
            text.visibility = View.GONE
        }
        textView.text = itemBean.title
        ImageLoader.loadImage(image, itemBean.imgUrl, ImageLoader.newOptions().placeholder(ResDrawables.img_default_nomal_entrance_round))
        // The click listener reads the entry back from the tag instead of capturing itemBean.
        view.tag = itemBean
        view.setOnClickListener(View.OnClickListener { v ->
            if (v.tag != null) {
                val itemBean: ItemBean = v.tag as ItemBean
                // For the entry at pos 2 the spm is built with position "3" and appended to
                // targetUrl, and the click report that follows uses the same position.
                RouterNavigator.navigate(UrlSpmAppender.appendSpm(itemBean.targetUrl, StatTracker.buildSpm("bigentrance", (pos + 1).toString() + "")), null)
                reportItemStat(false, itemBean, pos)
            }
        })
        return view
    }

    private fun reportItemStat(isExposure: Boolean, itemBean: ItemBean, pos: Int) {
        val buildModel = StatTracker.StatEventBuilder()
        buildModel.setSpm(StatTracker.buildSpm("bigentrance", (pos + 1).toString() + ""))
        buildModel.setTitle(itemBean.title)
        buildModel.setPosition(pos + 1)
        buildModel.setTrack(itemBean.track)
        buildModel.setTaskId(itemBean.taskId)
        // The hash of the entry's toString is passed as the report key, so entries with equal
        // fields share a key.
        StatTracker.report(isExposure, buildModel, itemBean.toString().hashCode())
    }
}
