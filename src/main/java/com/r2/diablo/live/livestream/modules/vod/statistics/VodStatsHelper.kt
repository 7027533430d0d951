package com.r2.diablo.live.livestream.modules.vod.statistics

import com.r2.diablo.live.livestream.modules.vod.entity.VodListItem

/**
 * The common args of the short-video page logs, taken from the item on screen and the task id of
 * the last goods card clicked.
 */
object VodStatsHelper {
    /** The item on screen. */
    var currentItem: VodListItem? = null

    /** Whether the page was opened from the list (page from 1). */
    var pageEnabled = false

    private var mTaskId: String? = null

    fun setTaskId(taskId: String?) {
        mTaskId = taskId
    }

    /** The task id set last, else the one of the item on screen. */
    fun getTaskId(): String? = mTaskId ?: currentItem?.taskId

    fun onItemSelected(item: VodListItem?) {
        currentItem = item
    }

    /** The item's ids; with [withExtra] or [isLive] also the live room, live and anchor ids. */
    fun buildParams(withExtra: Boolean = false, isLive: Boolean = false): HashMap<String, Any?> {
        val item = currentItem
        val params = hashMapOf<String, Any?>("task_id" to (getTaskId() ?: ""), "rec_id" to item?.recId,
            "scenario_id" to item?.scenarioId, "type" to item?.type)
        if (withExtra || isLive) {
            params["live_room_id"] = item?.liveContent?.roomId
            params["live_id"] = item?.liveContent?.liveId
            params["anchor_id"] = item?.liveContent?.anchorId
        }
        return params
    }
}
