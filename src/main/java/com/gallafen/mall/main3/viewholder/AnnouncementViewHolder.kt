/*
 * Binds a list of ItemBean entries to the AnnouncementView in this item's layout and sends a
 * tracking event whenever that view selects a page. Each bind first attaches the shared
 * ItemClickHandler listener and only then passes the list in, so page events for the new data
 * reach the tracker.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import com.gallafen.mall.main3.bean.ItemBean
import com.gallafen.mall.main3.view.AnnouncementView
import com.gallafen.base.uikit.widget.LogViewHolder
import lib.shop.mall.home.R
import com.gallafen.mall.stat.StatTracker as IdHelper
import lib.shop.mall.home.stat.TrackParams

class AnnouncementViewHolder(itemView: View) :
    LogViewHolder<List<ItemBean>>(itemView) {
    override fun onBindData(list: List<ItemBean>?) {
        super.onBindData(list)
        (viewFinder.findView(R.id.announcement_view) as AnnouncementView).setListener(ItemClickHandler)
        (viewFinder.findView(R.id.announcement_view) as AnnouncementView).setData(list)
    }

    companion object {
        val layoutRes: Int = R.layout.main3_page_item_announcement
    }

    object ItemClickHandler :
        AnnouncementView.PageChangeListener {
        override fun onPageSelected(holder: ItemBean?, position: Int) {
            // Each selected page is passed to report with true and the item's hashCode; a null
            // holder hashes to 0.
            TrackParams().apply {
                // Positions are reported one-based, so page 0 gives the segment "textlink" with
                // "1".
                spm = IdHelper.buildSpm("textlink", (position + 1).toString())
                targetUrl = holder?.targetUrl
                // When holder or its id is null, toString yields the text "null" rather than a
                // null value.
                itemId = holder?.id.toString()
                spmC_D = holder?.corner
                spm_item_name = holder?.title
                spm_position = position + 1
                spm_item_davinci_name = holder?.davinciName
                spm_item_davinci_id = holder?.davinciId
            }.also { IdHelper.report(true, it, holder.hashCode()) }
        }
    }
}
