/*
 * Renders a single featured live-stream card from the first HomeLiveInfo in a ComponentBean's
 * attrs and reports its clicks and exposures. bind takes that first entry and hands it to
 * bindLiveInfo, which fills the texts and cover and attaches ItemClickListener to the content
 * view. Both the listener and onExpose report the card under the fixed position 0, unlike the grid
 * cards. The listener then opens the item's target URL with the spm appended.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.HomeLiveInfo
import com.gallafen.mall.main2.bean.LiveInfo
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import lib.app.mall.live.status.LiveStatusMap
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.stat.StatTracker
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator

class Main1Row1LiveItemHolder(itemView: View) : LogViewHolder<ComponentBean>(itemView) {
    companion object {
        val layoutResId = ResLayouts.main2_item_live_1row1live
    }

    override fun bind(bean: ComponentBean?) {
        super.bind(bean)
        (bean?.attrs as? List<HomeLiveInfo>)?.let { itemList ->
            if (itemList.isNotEmpty()) {
                // attrs is cast without checking element types. Only the first entry is shown and
                // later ones are ignored. An empty list or an attrs that is not a list leaves the
                // views unchanged.
                val liveInfo: HomeLiveInfo = itemList[0]
                bindLiveInfo(liveInfo)
            }
        }
    }

    fun bindLiveInfo(liveInfo: HomeLiveInfo) {
        liveInfo.data?.let {
            helper.setText(ResIds.liveTitleTv, "     ${it.title}")
            helper.setText(ResIds.gameNameTv, it.gameName)
            helper.setText(ResIds.viewCountTv, it.viewCount)
            helper.setText(ResIds.anchorNameTv, it.anchorName)
            ImageLoader.load(helper.getView(ResIds.coverIv) as ImageView, it.coverUrl)
            // Here it is the LiveInfo and liveInfo is the HomeLiveInfo, which matches the
            // listener's (LiveInfo, HomeLiveInfo) parameter order.
            helper.setOnClickListener(ResIds.liveContent, ItemClickListener(it, liveInfo))
        }
    }

    class ItemClickListener(private val liveInfo: LiveInfo, private val homeInfo: HomeLiveInfo) : View.OnClickListener {
        override fun onClick(v: View?) {
            val event = StatTracker.StatEventBuilder()
            val spm = StatTracker.buildSpm("livecard", "0")
            event.apply {
                setSpm(spm)
                setGameId(liveInfo.gameId)
                setGameName(liveInfo.gameName)
                setPosition(0)
                setParams(LinkedHashMap<String, Any?>().apply {
                    put("live_id", liveInfo.liveId)
                    put("anchor_id", liveInfo.anchorId)
                    put("live_room_id", liveInfo.roomId)
                    put("status", LiveStatusMap.statusMap[liveInfo.status] ?: "-1")
                })
            }
            StatTracker.reportClick(event)
            val url = homeInfo.expand?.let { ext ->
                ext.targetUrl?.let {
                    // return@let yields the URL from the inner let, so url is null when ext or
                    // targetUrl is null.
                    return@let UrlParamsBuilder.appendParam(it, true, "spm", spm)
                }
            }
            RouterNavigator.open(url, null)
        }
    }

    override fun onExpose() {
        super.onExpose()
        // Re-derives the first entry from item()'s attrs, using the same cast and empty check as
        // bind.
        val itemList = item()?.attrs as? List<HomeLiveInfo>
        itemList?.let {
            if (it.isNotEmpty()) {
                val liveInfo: HomeLiveInfo = it[0]
                liveInfo.data?.let { bean ->
                    val event = StatTracker.StatEventBuilder().apply {
                        setSpm(StatTracker.buildSpm("livecard", "0"))
                        setGameId(bean.gameId)
                        setGameName(bean.gameName)
                        setPosition(0)
                        setParams(LinkedHashMap<String, Any?>().apply {
                            put("live_id", bean.liveId)
                            put("anchor_id", bean.anchorId)
                            put("live_room_id", bean.roomId)
                            put("status", LiveStatusMap.statusMap[bean.status] ?: "-1")
                        })
                    }
                    // Passes the hash of the event's string form as the second argument, as the
                    // grid card does.
                    StatTracker.reportShow(event, event.toString().hashCode())
                }
            }
        }
    }
}
