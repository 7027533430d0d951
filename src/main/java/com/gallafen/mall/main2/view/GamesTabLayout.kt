/*
 * Horizontal games tab strip that gives the base RecyclerTabLayout its own holder factory and item
 * source. setScrollOffset stores a [0,1] progress and pushes it to every attached
 * GameTabViewHolder, which reads it back through GamesTabAdapter.scrollOffset. GamesTabItemFactory
 * computes a side margin for fixed-width items once and reuses it for every later item. That
 * margin leaves the tab at the screen edge partly cut off.
 */
package com.gallafen.mall.main2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

class GamesTabLayout : RecyclerTabLayout {

    /**
     * 滚动进度，范围[0-1]
     */
    private var scrollOffset = 0f

    fun setScrollOffset(offset: Float) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "734810269")) {
            ipTmp!!.`ipc$dispatch`("734810269", arrayOf(this, offset))
            return
        }
        // Values outside [0,1] and unchanged values are rejected. Only attached children are
        // refreshed; holders bound later read the current value in bindData.
        if (offset != scrollOffset && !(offset < 0f) && !(offset > 1f)) {
            scrollOffset = offset
            for (i in 0 until childCount) {
                val firstPos = layoutManager?.childCount
                val child = getChildAt(i) ?: continue
                val holder = getChildViewHolder(child) as? GameTabViewHolder
                holder?.refreshScale()
            }
            invalidate()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns a new factory on each call, so cachedMargin belongs to that factory instance.
     */
    override fun <D : Any?> createItemFactory(): ViewTypeRegistry<D> {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "-1912232434")) {
            return ipTmp!!.`ipc$dispatch`("-1912232434", arrayOf(this)) as ViewTypeRegistry<D>
        }
        return GamesTabItemFactory()
    }

    override fun <D : Any?> createItemSource(): RecyclerTabLayout.TabLayoutItemSource<D> {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "139653264")) {
            return ipTmp!!.`ipc$dispatch`("139653264", arrayOf(this)) as RecyclerTabLayout.TabLayoutItemSource<D>
        }
        return GamesTabAdapter()
    }

    inner class GamesTabAdapter<D> : TabLayoutItemSource<D>() {
        /**
         * Lets GameTabViewHolder, which reaches this adapter through getListener(), read the outer
         * private offset.
         */
        val scrollOffset: Float
            get() {
                val ipTmp = `$ipChange`
                if (AndroidInstantRuntime.support(ipTmp, "-609605637")) {
                    return ipTmp!!.`ipc$dispatch`("-609605637", arrayOf(this)) as Float
                }
                return this@GamesTabLayout.scrollOffset
            }

        override fun onItemClicked(view: View, itemList: ItemListProvider<*>, position: Int, data: D) {
            val ipTmp = `$ipChange`
            if (AndroidInstantRuntime.support(ipTmp, "1718591974")) {
                ipTmp!!.`ipc$dispatch`("1718591974", arrayOf(this, view, itemList, position, data))
                return
            }
            super.onItemClicked(view, itemList, position, data)
        }
    }

    private class GamesTabItemFactory<D> : ViewTypeRegistry<D>() {
        /**
         * Margin in px applied to every fixed-width item this factory creates; it stays null until
         * the first such item.
         */
        private var cachedMargin: Int? = null

        override fun create(parent: ViewGroup, itemViewType: Int): ItemViewHolder<*> {
            val ipTmp = `$ipChange`
            if (AndroidInstantRuntime.support(ipTmp, "-1801713551")) {
                return ipTmp!!.`ipc$dispatch`("-1801713551", arrayOf(this, parent, itemViewType)) as ItemViewHolder<*>
            }
            val res = super.create(parent, itemViewType)
            (res.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.takeIf { it.width > 0 }?.let {
                if (cachedMargin == null) {
                    val displayWidth = ScreenUtils.getScreenWidth()
                    // Available width is the screen width minus the parent's left padding.
                    val width = displayWidth - parent.paddingLeft
                    val oldMargin = it.leftMargin
                    // 调整间距，使屏幕末端的标签约露出 0.7 个
                    var items = (1f * width / (oldMargin * 2 + it.width))
                    var itemsInt = items.toInt()
                    val fraction = items - itemsInt
                    // With width 1000, item width 240 and margin 10, items = 1000 / 260 ≈ 3.85.
                    // Fraction 0.85 > 0.8, so items becomes 3.7 and the margin becomes (1000 / 3.7
                    // - 240) / 2 ≈ 15. A fraction below 0.2 gives itemsInt - 0.3, e.g. 5.0 becomes
                    // 4.7. Fractions from 0.2 to 0.8 keep the old margin.
                    cachedMargin = if (fraction > 0.8 || fraction < 0.2) {
                        if (fraction < 0.2) {
                            items = itemsInt - 0.3f
                        } else {
                            items = itemsInt + 0.7f
                        }
                        ((width / items - it.width) / 2).toInt()
                    } else {
                        oldMargin
                    }
                    Logger.debug("GamesTabLayout item margin adjust=$cachedMargin, default=$oldMargin")
                }
                // Both sides get the same margin, so each item takes width + 2 * margin.
                it.leftMargin = cachedMargin!!
                it.rightMargin = cachedMargin!!
            }
            return res
        }

        companion object {
            @JvmField
            @Transient
            var `$ipChange`: IpChange? = null
        }
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
