/*
 * Binds an announcement component to its AnnouncementView and reports a show event whenever that
 * view reports an item index. The listener is replaced on each bind and captures that bind's data,
 * so each reported index is looked up in the current component's attrs.
 */
package com.gallafen.mall.main.viewholder

import android.view.View
import com.gallafen.mall.main.bean.ComponentBean
import com.gallafen.mall.main.view.AnnouncementView
import app.resource.ids.ViewIds
import com.gallafen.mall.stat.StatTracker as Tracker
import app.tracking.SpmUtils

class AnnouncementViewHolder(itemView: View) : LogViewHolder<ComponentBean>(itemView) {
    override fun bind(data: ComponentBean?) {
        super.bind(data)
        containerView.findView<AnnouncementView>(ViewIds.announcement_view)
            .setListener(object : AnnouncementView.ReportListener{
                override fun onReport(index: Int) {
                    report(index,data)
                }
            })
        containerView.findView<AnnouncementView>(ViewIds.announcement_view).setData(data?.attrs)
    }

    private fun report(index:Int, data: ComponentBean?) {
        val builder = Tracker.StatEventBuilder()
        val pageSpm = SpmUtils.buildHomeSpm("tips", itemPosition.toString())
        builder.setSpm(pageSpm)
        builder.setBlock("tips")
        // With no attrs the id becomes the text "null" and the title is null.
        builder.setItemId(data?.attrs?.get(index)?.id.toString())
        builder.setItemTitle(data?.attrs?.get(index)?.title)
        // The position is reported 1-based from the holder's position.
        builder.setPosition(itemPosition + 1)
        Tracker.reportShow(builder, data?.attrs?.get(index).toString().hashCode())
    }
}
