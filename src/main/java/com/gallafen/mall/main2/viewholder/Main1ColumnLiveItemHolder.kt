/*
 * Renders one live-stream card for a two-column grid and reports its clicks and exposures. bind
 * fills the texts, toggles the live animation against a status label, sizes the cover and attaches
 * ItemClickListener to the whole card. The listener and onExpose build the same statistics event
 * from the item's pos and LiveInfo fields, and the listener then opens the target URL with the spm
 * appended.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.widget.FrameLayout
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.main2.bean.HomeLiveInfo
import com.gallafen.mall.main2.bean.LiveInfo
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import lib.app.mall.live.status.LiveStatusMap
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.stat.StatTracker
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

class Main1ColumnLiveItemHolder(itemView: View) : LogViewHolder<HomeLiveInfo>(itemView) {
    companion object {
        // 屏幕2列
        private val sideMargin = DensityUtils.dp(55)
        /**
         * Width of one cover is the screen width minus 55dp, halved with integer division; a
         * 1080px screen at density 3 gives (1080 - 165) / 2 = 457px. It is computed once with the
         * companion object and shared by every holder.
         */
        private val coverWidth = (ScreenUtils.getScreenWidth() - sideMargin) / 2
        /**
         * Keeps a 325:164 width-to-height ratio, truncated, so 457 * 164 / 325 gives 230px.
         */
        private val coverHeight = coverWidth * 164 / 325
        val layoutResId = ResLayouts.main2_item_live_1column
    }

    /**
     * A null item or null data leaves the views as they were from the previous bind.
     */
    override fun bind(lItem: HomeLiveInfo?) {
        super.bind(lItem)
        lItem?.let { homeInfo ->
            homeInfo.data?.let {
                helper.setText(ResIds.liveTitleTv, it.title)
                helper.setText(ResIds.viewCountTv, it.viewCount)
                helper.setText(ResIds.anchorNameTv, it.anchorName)
                val cover = helper.getView(ResIds.coverIv) as ImageLoadView
                val coverRoot = helper.getView(ResIds.coverRootView) as FrameLayout
                // Only the exact string REPLAYING shows the status label; any other status,
                // including null, shows the live animation.
                if (it.status == "REPLAYING") {
                    helper.setVisible(ResIds.liveAnimeView, false)
                    helper.setVisible(ResIds.statusLabel, true)
                } else {
                    helper.setVisible(ResIds.liveAnimeView, true)
                    helper.setVisible(ResIds.statusLabel, false)
                }
                coverRoot.layoutParams.width = coverWidth
                coverRoot.layoutParams.height = coverHeight
                ImageLoader.load(cover, it.coverUrl)

                helper.getRootView().setOnClickListener(ItemClickListener(homeInfo, it))
            }
        }
    }

    class ItemClickListener(private val homeInfo: HomeLiveInfo, private val liveInfo: LiveInfo) : View.OnClickListener {
        override fun onClick(v: View?) {
            // pos is zero-based, so the reported position and the spm are one-based.
            val pos = (homeInfo.pos + 1).toString()
            val spm = StatTracker.buildSpm("livecard", pos)
            val event = StatTracker.StatEventBuilder().apply {
                setSpm(spm)
                setGameId(liveInfo.gameId)
                setGameName(liveInfo.gameName)
                setPosition(homeInfo.pos + 1)
                setParams(LinkedHashMap<String, Any?>().apply {
                    put("live_id", liveInfo.liveId)
                    put("anchor_id", liveInfo.anchorId)
                    put("live_room_id", liveInfo.roomId)
                    // Statuses that have no entry in LiveStatusMap.statusMap are reported as -1.
                    put("status", LiveStatusMap.statusMap[liveInfo.status] ?: "-1")
                })
            }
            StatTracker.reportClick(event)
            // url stays null when expand or targetUrl is null, and open is still called with it.
            val url = homeInfo.expand?.let { expand ->
                expand.targetUrl?.let {
                    UrlParamsBuilder.appendParam(it, true, "spm", spm)
                }
            }
            RouterNavigator.open(url, null)
        }
    }

    override fun onExpose() {
        super.onExpose()
        val liveInfo = item()?.data
        liveInfo?.let {
            val event = StatTracker.StatEventBuilder().apply {
                setSpm(StatTracker.buildSpm("livecard", (item().pos + 1).toString()))
                setGameId(liveInfo.gameId)
                setGameName(liveInfo.gameName)
                setPosition(item().pos + 1)
                setParams(LinkedHashMap<String, Any?>().apply {
                    put("live_id", liveInfo.liveId)
                    put("anchor_id", liveInfo.anchorId)
                    put("live_room_id", liveInfo.roomId)
                    put("status", LiveStatusMap.statusMap[liveInfo.status] ?: "-1")
                })
            }
            // The hash of the event's string form goes in as the second argument, so two exposures
            // with identical fields pass the same value.
            StatTracker.reportShow(event, event.toString().hashCode())
        }
    }
}
