/*
 * Supplies the live room list page with paged room data and reports card show and click events.
 * fetchRoomList asks ILiveApi for one page of the current tabId. reportRoomEvent tags each event
 * with tabId, tabName and a taskId. The taskId is made on creation and remade on every page-1
 * fetch, so events are grouped per list load.
 */
package com.gallafen.mall.live.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.ViewModel

import com.gallafen.common.bean.Track
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.live.api.ILiveApi
import com.gallafen.mall.live.entity.LiveItemData
import com.gallafen.mall.pagination.PaginationDataResult

import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.mall.stat.SpmHelper
import com.gallafen.common.stat.BizLogBuilder as StatBuilder
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.RequestParams

/**
 * 直播列表页 ViewModel
 *
 */
class LiveListViewModel: ViewModel() {
    //已曝光的 roomId
    private val exposedRoomIds = ArraySet<Int>()
    //任务id
    private var taskId: String = ""
    //tabId
    var tabId: String? = ""
    var tabName: String? = ""

    init {
        taskId = "app" + System.currentTimeMillis()
    }

    /**
     * 请求直播列表
     */
    suspend fun fetchRoomList(page: Int): ApiResult<DiabloDataResult<PaginationDataResult<List<LiveItemData>>>> {
        // A page-1 request starts a new list load, so taskId gets a fresh "app" plus current epoch
        // milliseconds; later pages keep the same value.
        if (page == 1) {
            taskId = "app" + System.currentTimeMillis()
        }
        // Page size is fixed at 15 and tabId is sent as currently set.
        return ApiServiceFactory.create(ILiveApi::class.java).getLiveRoomList(
            RequestParams.newBuilder()
                .put("page", page)
                .put("pageSize", 15)
                .put("tabId", tabId).build()
        )
    }

    /**
     * 上报直播项事件
     */
    fun reportRoomEvent(show: Boolean, position: Int, itemBean: LiveItemData, track: Track?) {
        val realPos = position + 1
        if (show) {
            // 展示事件需要进行去重处理
            if (exposedRoomIds.contains(itemBean.roomId.hashCode())) {
                return
            }
            // Keys are roomId.hashCode(). The set lives as long as the ViewModel and a page-1
            // refresh does not clear it, so a room already shown is never reported again. Clicks
            // skip this check.
            exposedRoomIds.add(itemBean.roomId.hashCode())
        }
        val builder = if (show) {
            StatBuilder.makeShow("show")
        } else {
            StatBuilder.makeClick("click")
        }
        // The spm segment uses the zero-based position, while the position field below uses
        // realPos; the first card gives "0" here and "1" there.
        builder.setSpm("zhibo_list", SpmHelper.generateSpm("zhibo_list", "room_card", position.toString()), "", "")
        builder.put("tab_id", tabId)
        builder.put("tab_name", tabName)
        builder.put("task_id", taskId) //任务id
        builder.put("live_room_id", itemBean.roomId)  //直播间id
        builder.put("live_id", itemBean.liveId)//直播id
        builder.put("recid", itemBean.slotId) //推荐id
        builder.put("solution_id", track?.solutionId)  //方案id
        builder.put("abtest_id", track?.abtestId)  //抽样id
        builder.put("experiment_id", track?.experimentId) //实验id
        builder.put("scene_id", track?.sceneId) //场景id
        builder.put("is_fixed", itemBean.isFixed)  //是否固定坑位
        builder.put("status", itemBean.status) //直播间状态
        builder.put("position", realPos.toString()) //卡片坑位
        builder.put("game_name", itemBean.gameName) //游戏名称
        builder.put("game_id", itemBean.gameId) //游戏id
        builder.put("anchor_id", itemBean.anchorId) //主播id
        builder.commit()
    }
}
