/*
 * Keeps the current user's live profile in LiveData and fetches it through the room API.
 * getUserProfileAsync runs requestUserProfile in the live fragment's view scope and, only on a
 * successful response with data, posts the profile and then sets profileLoaded to true.
 * setProfileInfo and clearProfileInfo write the same profile LiveData directly. requestUserProfile
 * is also called by UserProfileFlow, so both paths send the same request parameters.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.livestream.entity.room.LiveProfileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.gallafen.common.mtop.RequestParams as RequestBody
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.api.LiveRoomApi

/**
 * Holds the live profile of the current user.
 */
class UserLiveProfileViewModel : ViewModel() {

    /**
     * Built on first use through the mtop interface factory, so no service exists until a request
     * is made.
     */
    private val mRoomApiService: LiveRoomApi by lazy {
        DiablobaseData.getInstance().createMTopInterface(LiveRoomApi::class.java)
    }

    private val profileInfoLiveData = MutableLiveData<LiveProfileInfo>()
    val profileInfo: LiveData<LiveProfileInfo>
        get() {
            return profileInfoLiveData
        }

    fun setProfileInfo(profileInfo: LiveProfileInfo) {
        // postValue may be called from any thread; if several posts arrive before the main thread
        // runs, observers see only the last.
        profileInfoLiveData.postValue(profileInfo)
    }

    /**
     * Only ever set to true, and only after a successful load; failures, setProfileInfo and
     * clearProfileInfo leave it unchanged.
     */
    private val profileLoadedLiveData = MutableLiveData<Boolean>()
    val profileLoaded: LiveData<Boolean>
        get() {
            return profileLoadedLiveData
        }

    /**
     * Loads the profile in the live fragment's view scope and posts it on success.
     */
    fun getUserProfileAsync(roomId: String, liveId: String) {
        val fragment = LiveContextManager.getInstance().getLiveFragment()
        // Without a live fragment no request is made and neither LiveData changes.
        if (null != fragment) {
            // The job belongs to the fragment's view lifecycle, so it is cancelled when that view
            // is destroyed, and the network call runs off the main thread.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val response = requestUserProfile(roomId, liveId)
                if (!response.isSuccess) {
                    Logger.error("UserLiveProfileViewModel getUserProfileAsync fail! code:${response.code}, msg:${response.errorMsg}")
                    return@launch
                }
                response.data?.let {
                    Logger.info("UserLiveProfileViewModel getUserProfileAsync success")
                    profileInfoLiveData.postValue(it)
                    profileLoadedLiveData.postValue(true)
                } ?: Logger.error("UserLiveProfileViewModel getUserProfileAsync fail! data is null!")
            }
        }
    }

    /**
     * Replaces the current profile with an empty one.
     */
    fun clearProfileInfo(){
        profileInfoLiveData.postValue(LiveProfileInfo())
    }

    /**
     * Requests the profile of the watching user for the given room and live.
     */
    suspend fun requestUserProfile(
        roomId: String,
        liveId: String
    ): ApiResponse<LiveProfileInfo> {
        val adapterManager = LiveAdapterManager.getInstance()
        // The nickname is read on every call and sent as watcherName.
        val watcherName = adapterManager.getAccountAdapter().getNickName()
        val params = RequestBody.createBuilder()
            .put("roomId", roomId)
            .put("liveId", liveId)
            .put("watcherName", watcherName)
            .put("theme", 2)
            .build()
        return mRoomApiService.getUserProfile(params)
    }
}
