/*
 * Loads the live tab list on the ViewModel's coroutine scope and publishes the raw response
 * through tabsResult for observers.
 */
package com.gallafen.mall.live.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.live.api.ILiveApi
import com.gallafen.mall.live.entity.LiveTabResult
import kotlinx.coroutines.launch
import com.gallafen.common.mtop.ApiServiceManager as ServiceFactory
import com.gallafen.common.mtop.RequestParams
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
class LiveTabViewModel : ViewModel() {

    private val mLiveService by lazy {
        ServiceFactory.create(ILiveApi::class.java)
    }

    var tabsResult = MutableLiveData<ApiResponse<DiabloDataResult<LiveTabResult>>>()

    fun loadData() {
        // The launch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Always requests page 1 with 15 items; postValue hands the result to the main thread,
            // where rapid posts may collapse to the latest.
            tabsResult.postValue(
                mLiveService.getLiveTabs(
                    RequestParams.builder().put("page", 1).put("pageSize", 15).build()
                )
            )
        }
    }

}
