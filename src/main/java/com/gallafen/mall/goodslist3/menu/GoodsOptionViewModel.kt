/*
 * Requests an estimated goods count for the current filter choices and exposes the response as
 * LiveData. Each call to loadGoodsEstimate hands its work to a TaskDelay built with 500 and
 * started on viewModelScope. That work builds request parameters from mOptionParams and the chosen
 * conditions, adds a personal recommendation flag, and posts the API response to estimate.
 * onCleared cancels the pending delay.
 */
package com.gallafen.mall.goodslist3.menu

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist3.api.GoodsListMenuApi
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.goodslist3.menu.bean.GoodsEstimate
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import com.gallafen.mall.utils.TaskDelay
import kotlinx.coroutines.launch
import com.gallafen.mall.goodslist3.params.SwitchStateParser
import com.gallafen.mall.goodslist3.params.ParamsBuilder
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.core.axis.Axis as ServiceManager
import com.r2.diablo.arch.library.base.log.Logger

class GoodsOptionViewModel(val mOptionParams: GoodsListParams3) : ViewModel() {
    private var taskDelay = TaskDelay(500)

    private var mutableEstimate = MutableLiveData<ApiResult<DiabloDataResult<GoodsEstimate>>>()
    /**
     * Read-only view of mutableEstimate. Values arrive through postValue, so observers get them on
     * the main thread.
     */
    val estimate: LiveData<ApiResult<DiabloDataResult<GoodsEstimate>>> = mutableEstimate

    override fun onCleared() {
        super.onCleared()
        taskDelay.cancel()
    }

    fun loadGoodsEstimate(queryMap: Map<String, SearchConditionDTO?>) {
        taskDelay.start(viewModelScope) {
            Logger.log("GoodsOptionViewModel loadGoodsEstimate start")
            // The request runs in a coroutine on viewModelScope, so clearing the view model
            // cancels it.
            viewModelScope.launch {
                Logger.log("GoodsOptionViewModel ddddddddd")
                ParamsBuilder.buildParams(mOptionParams, queryMap)
                    // personal recommendation defaults to 1 when no switch state is set
                    .add("personalRecommend", if (!TextUtils.isEmpty(ServiceManager.getService(IPrivacyManageService::class.java)?.personalRecommendSwitchState)) SwitchStateParser.parse(ServiceManager.getService(IPrivacyManageService::class.java)?.personalRecommendSwitchState) else 1)
                    .build().let {
                        // A new service instance is created for every request, and the raw
                        // response is posted unchanged.
                        mutableEstimate.postValue(ApiServiceFactory.create(GoodsListMenuApi::class.java).estimateGoodsCount(it))
                    }
            }
        }
    }
}
