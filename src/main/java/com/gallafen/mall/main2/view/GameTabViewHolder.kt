/*
 * Binds one game tab cell and restyles it from state held by the enclosing GamesTabLayout's
 * adapter. bindData and onViewRecycled both run updateSelectedState, which applies selected or
 * normal text and image sizing. It then runs refreshScale, which reads the shared scroll offset to
 * fade the image and enlarge the selected title. onExposed reports an exposure through
 * logItemStat, and updateSelectedState(true) reports a click on the selected cell.
 */
package com.gallafen.mall.main2.view

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.stat.StatTracker

class GameTabViewHolder(itemView: View) : LogViewHolder<ItemBean>(itemView) {

    /**
     * Last bound item, used for exposure and click reports; it is null until bindData runs.
     */
    private var item: ItemBean? = null

    private val titleView = itemView.findViewById<TextView>(ResIds.text)
    private val imageView = itemView.findViewById<ImageView>(ResIds.image)
    private val imageContainer = itemView.findViewById<View>(ResIds.image_container)
    private val recommendFlag = itemView.findViewById<View>(ResIds.recommend_flag)

    private val selectedTextColor = Color.parseColor("#FF222426")
    private val normalTextColor = Color.parseColor("#FF919499")

    override fun bindData(item: ItemBean?) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "1731671890")) {
            ipTmp!!.`ipc$dispatch`("1731671890", arrayOf(this, item))
            return
        }
        super.bindData(item)
        this.item = item
        titleView.text = item?.title
        ImageLoader.loadImage(imageView, item?.imgUrl)
        // The flag is hidden only when userSelected is true; a null item shows it.
        if (item?.userSelected == true) {
            recommendFlag.visibility = View.GONE
        } else {
            recommendFlag.visibility = View.VISIBLE
        }
        updateSelectedState()
        refreshScale()
    }

    override fun onViewRecycled() {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "-1030313749")) {
            ipTmp!!.`ipc$dispatch`("-1030313749", arrayOf(this))
            return
        }
        super.onViewRecycled()
        updateSelectedState()
        refreshScale()
    }

    fun refreshScale() {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "206318997")) {
            ipTmp!!.`ipc$dispatch`("206318997", arrayOf(this))
            return
        }
        // Returns with no change when the listener is not a GamesTabAdapter.
        val t = getListener() as? GamesTabLayout.GamesTabAdapter<*> ?: return
        val offset = t.scrollOffset
        // An offset of 0 hides the image, and 1 shows it fully.
        imageView.alpha = offset
        if (bindingAdapterPosition == t.getCount()) {
            // The selected title grows as the offset falls. Offset 0 gives scale 1.15, offset 0.6
            // gives 1 + 0.15 * 0.4 = 1.06, and offset 1 gives 1.
            val s = 1 + 0.15f * (1 - offset)
            titleView.scaleX = s
            titleView.scaleY = s
        } else {
            titleView.scaleX = 1f
            titleView.scaleY = 1f
        }
    }

    fun updateSelectedState(fromClick: Boolean = false) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "844867079")) {
            ipTmp!!.`ipc$dispatch`("844867079", arrayOf(this, fromClick))
            return
        }
        val t = getListener() as? GamesTabLayout.GamesTabAdapter<*> ?: return
        // The cell whose bindingAdapterPosition equals the adapter's getCount() value gets the
        // selected style.
        if (bindingAdapterPosition == t.getCount()) {
            titleView.setTextColor(selectedTextColor)
            titleView.setTypeface(null, Typeface.BOLD)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            imageContainer.scaleX = 1.15f
            imageContainer.scaleY = 1.15f
            // Only click-triggered calls report, and only for the selected cell with a bound item;
            // bind and recycle pass false.
            if (fromClick) {
                item?.let {
                    logItemStat(false, it)
                }
            }
        } else {
            titleView.setTextColor(normalTextColor)
            titleView.setTypeface(null, Typeface.NORMAL)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            imageContainer.scaleX = 1f
            imageContainer.scaleY = 1f
        }
        // Reapplies the offset-dependent image alpha and title scale after the style change.
        refreshScale()
    }

    private fun logItemStat(isExpo: Boolean, item: ItemBean) {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "-1976947090")) {
            ipTmp!!.`ipc$dispatch`("-1976947090", arrayOf(this, isExpo, item))
            return
        }
        // Reports use a 1-based position; a getItemPosition() of -1 gives 0, and nothing is
        // reported.
        val position = getItemPosition() + 1
        if (position == 0) {
            return
        }
        val builder = StatTracker.StatEventBuilder()
        builder.setSpm(StatTracker.buildSpm("gametab", position.toString()))
        builder.setItemId(item.id?.toString())
        builder.setItemName(item.title)
        builder.setPosition(position)
        builder.setTrack(item.track)
        builder.setTaskId(item.taskId)
        builder.setSlotId(item.slotId)
        // Recommend is "0" for user-selected items and "1" otherwise, matching the flag shown by
        // bindData.
        builder.setRecommend(if (item.userSelected) "0" else "1")
        builder.setIsCache(item.isCache)
        // isExpo separates exposures (true) from clicks (false); the hash of the item's toString
        // is passed along with the event.
        StatTracker.report(isExpo, builder, item.toString().hashCode())
    }

    override fun onExposed() {
        val ipTmp = `$ipChange`
        if (AndroidInstantRuntime.support(ipTmp, "115463631")) {
            ipTmp!!.`ipc$dispatch`("115463631", arrayOf(this))
            return
        }
        val item = this.item ?: return
        logItemStat(true, item)
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
