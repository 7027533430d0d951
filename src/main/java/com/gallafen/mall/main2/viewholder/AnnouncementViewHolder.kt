/*
 * Binds the home page announcement bar. The component's attrs are passed to the AnnouncementView
 * with one shared listener, and that listener sends a show event whenever the view reports an item
 * change.
 */
package com.gallafen.mall.main2.viewholder

import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.mall.main2.view.AnnouncementView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.stat.StatTracker
import com.gallafen.mall.stat.StatTracker.StatEventBuilder
import android.view.View

/**
 * Desc: 首页公告栏
 *
 */
class AnnouncementViewHolder(view: View) : LogViewHolder<ComponentBean>(view) {
    override fun onBindData(bean: ComponentBean?) {
        super.onBindData(bean)
        // A safe cast: attrs that are null or not a List give null, and that null is passed to
        // setData.
        val attrs = bean?.attrs as? List<ItemBean>
        (getViewFinder().findView(ResIds.announcement_view) as AnnouncementView).listener = AnnouncementItemClickListener
        (getViewFinder().findView(ResIds.announcement_view) as AnnouncementView).setData(attrs)
    }

    /**
     * One stateless instance serves every holder. Spm and tile index are 1-based, so position 0 is
     * reported as 1, and each report is keyed by the hash of the item's string form.
     */
    private object AnnouncementItemClickListener : AnnouncementView.ItemChangeListener {
        override fun onItemChanged(bean: ItemBean?, position: Int) {
            StatEventBuilder().apply {
                setSpm(StatTracker.buildSpm("announcement", "${position + 1}"))
                setUrl(bean?.targetUrl)
                setId(bean?.id.toString())
                setTitle(bean?.title)
                setTileIndex(position + 1)
            }.also {
                StatTracker.reportShow(it, bean.toString().hashCode())
            }
        }
    }
}
