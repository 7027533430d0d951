/*
 * Answers the getRoomInteractInfo H5 action from a cached RoomInteractInfo. A forever observer on
 * the room view model's LiveData keeps this cache up to date between initObserver and
 * removeObserver. execute serialises the cached value to a JSON string and places it in a
 * JSONObject under the data key. While nothing has been observed, execute returns an error
 * instead.
 */
package com.r2.diablo.live.livestream.api.h5api.handler

import android.taobao.windvane.jsbridge.WVResult
import androidx.lifecycle.Observer
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult
import org.json.JSONObject

/**
 * 以 JSON 返回最近一次观察到的直播间互动信息
 */
class GetRoomInteractInfoHandler : ActionHandler() {
    @Volatile
    private var roomInteractInfo: RoomInteractInfo? = null


    override fun getAction(): String = "getRoomInteractInfo"

    override fun execute(param: String): ActionResult<WVResult?> {
        val result = WVResult()
        // Reads the field into a local once, so the null check and the serialisation use the same
        // value even if the observer replaces the field in between.
        val localRoomInteractInfo = roomInteractInfo
        if (localRoomInteractInfo != null) {
            val jsonString = localRoomInteractInfo.toJsonString()
            result.addData("data", JSONObject(jsonString))
            return ActionResult.SuccessResult(result)
        } else {
            val error = "error: 直播间互动信息为空"
            result.setResult(error)
            return ActionResult.ErrorResult(result)
        }
    }

    override fun initObserver() {
        LiveRoomHelper.viewModelProviders.liveRoomViewModel?.interactInfoLiveData?.observeForever(interactInfoObserver)
    }

    override fun removeObserver() {
        LiveRoomHelper.viewModelProviders.liveRoomViewModel?.interactInfoLiveData?.removeObserver(interactInfoObserver)
    }

    val interactInfoObserver: Observer<RoomInteractInfo> = object : Observer<RoomInteractInfo> {
        override fun onChanged(t: RoomInteractInfo?) {
            this@GetRoomInteractInfoHandler.roomInteractInfo = t
        }
    }
}
