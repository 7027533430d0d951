/*
 * Builds the user-center page as a list of items and keeps it current from several sources,
 * publishing through three LiveData streams. A JSON result, cached per user or bundled as a string
 * resource, is shown first. Network fetches then replace the layout, overlay badge counts and a
 * favorite notice, and refresh the header info. Shared state lives on the view model: dataList is
 * edited in place and republished, bizNumMap and favoriteNotify hold the latest counts, and
 * layoutDirty marks a failed layout fetch. Callers run refreshData once and onResume on each
 * resume.
 */
package com.gallafen.mall.usercenter

import com.r2.diablo.base.data.DiablobaseData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.usercenter.model.GoodsFavoriteNotify
import com.gallafen.mall.usercenter.model.SimpleUserInfo
import com.gallafen.mall.usercenter.model.UserCenterBizNumListResult
import com.gallafen.mall.usercenter.model.UserCenterData
import com.gallafen.mall.usercenter.model.UserCenterResult
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import shared.app.module.usercenter.R
import shared.app.module.usercenter.UserCenterRepository
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.FileUtil as DefaultDataLoader
import com.r2.diablo.arch.library.base.util.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 用户中心逻辑控制
 *
 */
class UserCenterViewModel (userCenterRepository: UserCenterRepository =
                               DiablobaseData.getInstance().createMTopInterface(UserCenterRepository::class.java)): ViewModel() {

    private val repository: UserCenterRepository = userCenterRepository

    /**
     * Edited in place and republished as the same list object. Item 0 is treated as the header
     * holding myInfo.
     */
    private val dataList: MutableList<UserCenterData> = mutableListOf()

    /**
     * Badge counts keyed by icon business type. Each successful count fetch replaces it entirely.
     */
    private var bizNumMap: MutableMap<String, Long> = mutableMapOf()

    private var favoriteNotify: GoodsFavoriteNotify? = null
    private val dataLiveData: MutableLiveData<List<UserCenterData>> = MutableLiveData()
    /**
     * Set to true only when the header info in item 0 changes, without republishing the whole
     * list.
     */
    private val changedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set when a layout fetch fails, so the next onResume retries it.
     */
    private var layoutDirty: Boolean = false

    val publicDataLiveData = dataLiveData
    val publicChangedLiveData = changedLiveData
    val publicLoadingLiveData = loadingLiveData

    //页面第一次显示时先取缓存数据
    private fun loadFromCache() {
        // The key includes the user id, so each account reads its own cached layout. A missing or
        // empty entry falls back to the bundled default JSON.
        val settings = EnvironmentSettings.getInstance().keyValueStorage
        val cacheKey = String.format("USER_CACHE_KEY_ID_%s", UserLoginHelper.getUserId())
        var cacheJson = settings.get(cacheKey, "")
        if (cacheJson.isNullOrEmpty()) {
            cacheJson = EnvironmentSettings.getInstance().context.getString(R.string.user_center_data)
        }

        val userCenterResult = JsonUtils.fromJson(cacheJson, UserCenterResult::class.java)
        fillGuestInfo(userCenterResult)
        setDataList(userCenterResult)
    }

    fun refreshData() {
        loadFromCache()
        reloadData()
    }

    fun updateUserInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getUserCenterData()
            val state = result?.let { ResultConverter.convert(it) }
            if (state is ResultState.ResultSuccess && state.data != null) {
                //在主线程中去更新UI
                viewModelScope.launch(Dispatchers.Main) {
                    val userCenterResult: UserCenterResult? = state.data?.result as UserCenterResult?
                    fillGuestInfo(userCenterResult)
                    // A list still empty at this point drops this result, because updateMyInfo
                    // only edits an existing header item.
                    updateMyInfo(userCenterResult)
                }
            }
        }
    }

    private fun updateMyInfo(result: UserCenterResult?) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        result?.run {
            // If the fetched info equals the current header info, nothing is published.
            if (dataList[0].myInfo == result.myInfo) {
                return
            }
            dataList[0].myInfo = result.myInfo
            changedLiveData.value = true
        }
    }

    private fun setDataList(result: UserCenterResult?) {
        dataList.clear()
        dataList.addAll(UserCenterResult.buildDataList(result))
        // Each helper publishes dataLiveData itself when it changes something. The final publish
        // is skipped when either reports a change, so the list is always published at least
        // once.
        val numsChanged = updateBizNums()
        val notifyChanged = applyFavoriteNotify()
        if (numsChanged || notifyChanged) {
            return
        }
        dataLiveData.value = dataList
    }

    private fun cacheResult(result: UserCenterResult?) {
        val settings = EnvironmentSettings.getInstance().keyValueStorage
        // Uses the same key format as loadFromCache, so the next cold start shows this result.
        val cacheKey = String.format("USER_CACHE_KEY_ID_%s", UserLoginHelper.getUserId())
        settings.put(cacheKey, JsonUtils.toJson(result))
    }

    private fun updateBizNums(): Boolean {
        // Before any counts arrive this returns false and leaves icons untouched, so a null count
        // stays null. Example: with map {cart=3}, a cart icon showing 1 becomes 3. An icon whose
        // type is absent and whose count is null becomes 0, and any other absent icon keeps its
        // count.
        if (bizNumMap.isNullOrEmpty() || dataList.isNullOrEmpty()) {
            return false
        }
        var changed = false
        dataList.forEach {
            it.blockList?.forEach { iconInfo ->
                if (bizNumMap.containsKey(iconInfo.iconBizType)) {
                    if (iconInfo.iconBizNum != bizNumMap[iconInfo.iconBizType]) {
                        iconInfo.iconBizNum = bizNumMap[iconInfo.iconBizType]
                        changed = true
                    }
                } else {
                    if (iconInfo.iconBizNum == null) {
                        iconInfo.iconBizNum = 0L
                        changed = true
                    }
                }
            }
        }
        if (changed) {
            dataLiveData.value = dataList
            return true
        }
        return false
    }

    private fun applyFavoriteNotify(): Boolean {
        // itemType 为 1 的数据项承载收藏提醒
        val data = dataList.firstOrNull { it.itemType == 1 }
        // If no item has itemType 1, data is null. A non-null notice then still returns true and
        // republishes, but is stored nowhere.
        if (favoriteNotify != data?.favoriteNotify && !dataList.isNullOrEmpty()) {
            data?.favoriteNotify = favoriteNotify
            dataLiveData.value = dataList
            return true
        }
        return false
    }

    /**
     * 查询用户中心数据
     */
    fun checkUserCenterNum() {
        if (!UserLoginHelper.isLogin()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getBizNumList()
            val state = result?.let { ResultConverter.convert(it) }
            if (state is ResultState.ResultSuccess && state.data != null) {
                // Login is checked again because it may change while the request runs. The notice
                // is reported only for a logged-in user.
                if (UserLoginHelper.isLogin()) {
                    state.data?.result?.goodsFavoriteNotify?.let {
                        repository.reportFavoriteNotify()
                    }
                }
                //在主线程中去更新UI
                viewModelScope.launch(Dispatchers.Main) {
                    val userCenterBizNumListResult: UserCenterBizNumListResult? = state.data?.result as UserCenterBizNumListResult?
                    bizNumMap = UserCenterBizNumListResult.toBizNumMap(userCenterBizNumListResult?.iconBizDataList)
                    favoriteNotify = userCenterBizNumListResult?.goodsFavoriteNotify
                    // Both overlays run against the current list. Each republishes only if it
                    // changed something.
                    applyFavoriteNotify()
                    updateBizNums()
                }
            }
        }
    }

    private fun fillGuestInfo(result: UserCenterResult?) {
        // Only logged-out users get placeholder header data. It is written into the result before
        // the list is built, so the header always shows the default avatar and a login prompt.
        if (UserLoginHelper.isLogin() || result == null) {
            return
        }
        if (result.myInfo == null) {
            result.myInfo = SimpleUserInfo()
        }
        result.myInfo?.run {
            avatar = ImageHelper.resourceUrl(R.drawable.img_default_avatar)
            cert = true
            name = "点击登录"
            displayZmCreditGuide = false
        }
    }

    fun checkUserCenterLayout() {
        Logger.log("USER_CENTER: checkUserCenterLayout")
        layoutDirty = false
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getUserCenterData()
            val state = result?.let { ResultConverter.convert(it) }
            if (state is ResultState.ResultSuccess && state.data != null) {
                // The success path clears the dirty flag, and the result is cached on the IO
                // thread before the UI update.
                layoutDirty = false
                val userCenterResult: UserCenterResult? = state.data?.result as UserCenterResult?
                cacheResult(userCenterResult)
                //在主线程中去更新UI
                viewModelScope.launch(Dispatchers.Main) {
                    val userCenterResult: UserCenterResult? = state.data?.result as UserCenterResult?
                    loadingLiveData.value = false
                    fillGuestInfo(userCenterResult)
                    setDataList(userCenterResult);

                }

            } else {
                layoutDirty = true
                // postValue is used because this branch runs on the IO dispatcher.
                loadingLiveData.postValue(false)
            }
        }
    }

    fun onResume() {
        // Retries the layout only after a failure. Info and counts are always refetched.
        if (layoutDirty) {
            checkUserCenterLayout()
        }
        updateUserInfo()
        checkUserCenterNum()
    }

    // 重新刷新用户中心
    fun reloadData(clear: Boolean = false) {
        // Clearing the counts means a layout arriving before the new counts is published without
        // old badge numbers.
        if (clear) {
            bizNumMap.clear()
        }
        checkUserCenterLayout()
        checkUserCenterNum()
    }
}
