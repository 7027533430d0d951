/*
 * Handles the getReplayProgram H5 action, which during replay reports the id and start time of the
 * programme now playing. Room interaction info reaches the handler only through a LiveData
 * observer registered in initObserver, so execute returns an error until that observer has
 * delivered a value. The playback position is the schedule's liveTime plus the VOD player's
 * current position. The first programme of the current schedule whose endTime lies after that
 * position is returned.
 */
package com.r2.diablo.live.livestream.api.h5api.handler

import android.taobao.windvane.jsbridge.WVResult
import androidx.lifecycle.Observer
import com.r2.diablo.live.export.base.data.LiveStatus
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager
import org.json.JSONException
import org.json.JSONObject

public class GetReplayProgramHandler : ActionHandler() {

    override fun getAction(): String = "getReplayProgram"

    /**
     * Must run before execute can find any programmes. observeForever keeps the observer
     * registered, independent of any lifecycle, until removeObserver runs. If the view model or
     * its LiveData is null at this moment, nothing is registered and the handler never receives
     * data.
     */
    override fun initObserver() {
        LiveRoomHelper.viewModelProviders.liveRoomViewModel?.interactInfoLiveData?.observeForever(interactInfoObserver)
    }

    override fun removeObserver() {
        LiveRoomHelper.viewModelProviders.liveRoomViewModel?.interactInfoLiveData?.removeObserver(interactInfoObserver)
    }

    override fun execute(param: String): ActionResult<WVResult?> {
        val result = WVResult()
        val liveStatus = LiveInteractManager.getInstance().liveStatus

        // Any live status other than OFF_PLAY goes straight to the not-in-replay error.
        if (LiveStatus.OFF_PLAY == liveStatus){
            val programmeInfoList = roomInteractInfo?.programmeListInfo?.programmeInfoDetailList

            if (programmeInfoList == null){
                val errorMsg = "节目单信息或节目信息为空"
                result.setResult(errorMsg)
                return ActionResult.ErrorResult(result)
            }
            val jsonObject = JSONObject()
            val currentReplayScheduleId = LiveContextManager.getInstance().liveScheduleId
            var currentTime = LiveContextManager.getInstance().liveTime

            val vodPlayer = VodPlayerManager.getPlayer()

            if (vodPlayer != null) {
                // For example, liveTime 1000000 plus a player position of 30000 gives currentTime
                // 1030000. The comparison with endTime below is meaningful only when liveTime,
                // currentPosition and endTime use the same unit.
                currentTime += vodPlayer.currentPosition
            }
            // 取当前场次中尚未结束的第一个节目
            for (programmeInfo in programmeInfoList) {
                // The list order decides which programme is chosen. With programmes of this
                // schedule ending at 1020000 and 1060000 and currentTime 1030000, the first is
                // skipped and the second is chosen.
                if (programmeInfo.liveScheduleId == currentReplayScheduleId){
                    if (currentTime < programmeInfo.endTime){
                        // If put throws, the error is only logged and the loop still stops.
                        // Whatever was put before the exception is still returned as success if
                        // the object is not empty.
                        try {
                            jsonObject.put("id", programmeInfo.id)
                            jsonObject.put("startTime", programmeInfo.startTime)
                        }catch (e: JSONException) {
                            Logger.error(e)
                        }
                        break
                    }
                }
            }
            // An empty object means no programme of the current schedule ends after currentTime.
            // This includes the case where no programme in the list belongs to this schedule.
            if (jsonObject.length() <= 0){
                val errorMsg = "未找到对应的节目"
                result.setResult(errorMsg)
                return ActionResult.ErrorResult(result)
            } else {
                result.addData("data", jsonObject)
                return ActionResult.SuccessResult(result)
            }
        }else{
            val errorMsg = "当前直播非回放状态"
            result.setResult(errorMsg)
            return ActionResult.ErrorResult(result)
        }
    }

    /**
     * Holds the latest value delivered by the observer and stays null until the first change
     * arrives.
     */
    private var roomInteractInfo: RoomInteractInfo? = null

    /**
     * Keeping one observer instance in a field lets removeObserver unregister the same object that
     * initObserver registered.
     */
    private val interactInfoObserver: Observer<RoomInteractInfo> = object : Observer<RoomInteractInfo> {
        override fun onChanged(roomInteractInfo: RoomInteractInfo?) {
            this@GetReplayProgramHandler.roomInteractInfo = roomInteractInfo
        }
    }

}
