/*
 * Provides a ViewModel that toggles whether the user follows an anchor and loads an anchor's
 * profile, each through a lazily created repository. Both methods launch in viewModelScope,
 * collect a flow of RemoteResult, and turn each Success or Failure into a LiveResult posted on a
 * one-shot event. Exceptions caught by liveCatch are posted as errors on the same event.
 * followAnchor changes the caller's AnchorInfo in place before posting it back.
 */
package com.r2.diablo.live.livestream.modules.userprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.base.result.LiveResult
import com.r2.diablo.live.export.base.data.AnchorInfo
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.lifecycle.SingleLiveEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class UserProfileViewModel : ViewModel() {

    /**
     * Created on the first call to either method and shared by both.
     */
    private val mFollowRepository by lazy { UserProfileRepository() }

    /**
     * 关注anchor
     */
    val followResult: SingleLiveEvent<LiveResult<AnchorInfo>> =
        SingleLiveEvent<LiveResult<AnchorInfo>>()

    /**
     * Carries the outcome of getUserInfo, either the loaded AnchorInfo or an error code and
     * message.
     */
    val userInfoResult: SingleLiveEvent<LiveResult<AnchorInfo>> =
        SingleLiveEvent<LiveResult<AnchorInfo>>()

    fun followAnchor(info: AnchorInfo?) {
        if (info == null) {
            return
        }
        // Requests the opposite of the current state, so an anchor shown as followed gets an
        // unfollow request.
        val isFollow = !info.isFollow
        viewModelScope.launch { // Coroutine
            mFollowRepository
                .followAnchor(isFollow, info.id.toString())
                .liveCatch { e ->
                    followResult.postValue(LiveResult.error(e.errorCode, e.errorMessage))
                }
                .collect { // Flow
                    // On success the same info object is updated and posted, so for a follow a
                    // fansTotal of 10 becomes 11.
                    if (it is RemoteResult.Success) {
                        val result = it.value
                        if (isFollow) {
                            info.isFollow = true
                            info.fansTotal = info.fansTotal + 1
                        } else {
                            info.isFollow = false
                            info.fansTotal = info.fansTotal - 1
                        }
                        followResult.postValue(LiveResult.success(info))
                    }
                    // The message comes from the throwable and may be null; the code is always
                    // "error".
                    if (it is RemoteResult.Failure) {
                        followResult.postValue(
                            LiveResult.error("error", it.throwable.message)
                        )
                    }
                }
        }

    }

    fun getUserInfo(anchorId: Long) {
        // An id of zero returns early without posting, so observers receive no event.
        if (anchorId == 0L) {
            //TODO 不合法参数
            return
        }
        viewModelScope.launch { // Coroutine
            mFollowRepository
                .getUserInfo(anchorId.toString())
                .liveCatch { e ->
                    userInfoResult.postValue(LiveResult.error(e.errorCode, e.errorMessage))
                }
                .collect { // Flow
                    if (it is RemoteResult.Success) {
                        userInfoResult.postValue(LiveResult.success(it.value))
                    }
                    if (it is RemoteResult.Failure) {
                        val e = it.throwable
                        // A DataException keeps its own code and message; any other failure is
                        // reported as code "-1" with a fixed message.
                        if (e is DataException) {
                            userInfoResult.postValue(LiveResult.error(e.errorCode, e.errorMessage))
                        } else {
                            userInfoResult.postValue(
                                LiveResult.error(
                                    "-1",
                                    "用户信息获取失败"
                                )
                            )
                        }
                    }
                }
        }

    }

    companion object
}
