package com.gallafen.mall.live.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.live.api.ILiveApi
import com.gallafen.mall.live.entity.LiveTabResult
import kotlinx.coroutines.launch
import shared.app.core.service.ServiceFactory
import shared.framework.arch.lib.net.http.api.request.param.RequestParams
import shared.framework.arch.lib.net.http.api.response.ApiResponse

class LiveTabViewModel : ViewModel() {

    private val mLiveService by lazy {
        ServiceFactory.instance.create(ILiveApi::class.java)
    }

    var tabsResult = MutableLiveData<ApiResponse<DiabloDataResult<LiveTabResult>>>()

    /**
     * Always requests only the first page of 15 tabs. The request is cancelled if the ViewModel is
     * cleared.
     */
    fun loadData() {
        viewModelScope.launch {
            // Rapid successive posts may deliver only the last value.
            tabsResult.postValue(
                mLiveService.getLiveTabs(
                    RequestParams.builder().put("page", 1).put("pageSize", 15).build()
                )
            )
        }
    }

}
