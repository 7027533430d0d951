/*
 * Answers the H5 bridge action "getRoomInfo" with the live room's details as JSON. Once
 * initObserver has run, an Observer keeps roomDetail current from the room ViewModel's detail
 * LiveData. execute only reads that cached value, and removeObserver detaches the Observer.
 */
package com.r2.diablo.live.livestream.api.h5api.handler

import android.taobao.windvane.jsbridge.WVResult

import androidx.lifecycle.Observer

import com.r2.diablo.live.livestream.entity.room.RoomDetail

import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler as BaseH5Handler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult as HandlerResult
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveRoomViewModelProvider
import com.r2.diablo.live.livestream.context.LiveContextManager as LiveContext

import org.json.JSONObject

class GetRoomInfoHandler : BaseH5Handler() {

    /**
     * Volatile so the value written by the observer is seen by whichever thread runs execute.
     */
    @Volatile
    private var roomDetail: RoomDetail? = null

    private val roomObserver = Observer<RoomDetail> {
        roomDetail = it
    }

    override fun execute(json: String): HandlerResult<WVResult> {
        val result = WVResult()
        // Reading the field once keeps the null check and the serialization on the same object;
        // until a detail arrives the result is an error.
        val localDetail = roomDetail
        return if (localDetail != null) {
            val data = JSONObject(localDetail.toJsonString())
            result.addData("data", data)
            HandlerResult.SuccessResult(result)
        } else {
            result.setResult("error: 直播间详情为空")
            HandlerResult.ErrorResult(result)
        }
    }

    override fun initObserver() {
        // Without a current fragment nothing is observed, so execute keeps returning the error.
        LiveContext.getInstance().getCurrentFragment()?.let {
            LiveRoomViewModelProvider.getLiveRoomViewModel()?.getRoomDetailLiveData()?.observe(it, roomObserver)
        }
    }

    override fun removeObserver() {
        LiveRoomViewModelProvider.getLiveRoomViewModel()?.getRoomDetailLiveData()?.removeObserver(roomObserver)
    }

    override fun getAction(): String {
        return "getRoomInfo"
    }
}
