/*
 * Answers the "getUserLiveProfile" bridge action from a cached live-room user profile. An observer
 * copies each emitted LiveProfileInfo into a field, and execute returns that profile as JSON under
 * "data" or an error while the field is null. initObserver must run first for execute to succeed,
 * and removeObserver detaches the same observer instance.
 */
package com.r2.diablo.live.livestream.api.h5api.handler

import android.taobao.windvane.jsbridge.WVResult
import androidx.lifecycle.Observer
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult
import org.json.JSONObject

/**
 * 获取直播间内的用户属性
 */

class GetUserLiveProfileHandler : ActionHandler() {

    /**
     * Volatile so a value stored by the observer is visible to execute on whichever thread calls
     * it.
     */
    @Volatile
    var liveProfile: LiveProfileInfo? = null

    private val profileObserver = Observer<LiveProfileInfo?> {
        // A null emission clears the cache, so later calls return the error.
        liveProfile = it
    }

    override fun execute(params: String?): ActionResult<WVResult> {
        val result = WVResult()
        liveProfile?.let {
            val profile = it.toJsonString()
            result.addData("data", JSONObject(profile))
            return ActionResult.SuccessResult(result)
        }
        result.setResult("error: 直播间用户信息为空")
        return ActionResult.ErrorResult(result)
    }

    override fun initObserver() {
        LiveRoomHelper.viewModelProviders.userLiveProfileViewModel()?.profileInfo?.observeForever(
            profileObserver
        )
    }

    override fun removeObserver() {

        LiveRoomHelper.viewModelProviders.userLiveProfileViewModel()?.profileInfo?.removeObserver(
            profileObserver
        )

    }

    override fun getAction(): String {

        return "getUserLiveProfile"
    }

}
