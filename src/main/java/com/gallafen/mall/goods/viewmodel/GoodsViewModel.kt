/*
 * Fetches a goods report detail over the network and exposes the wrapped response as LiveData. The
 * service is created lazily on the first request, and every request posts into one shared holder.
 */
package com.gallafen.mall.goods.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goods.api.GoodsAPI
import com.gallafen.mall.goods.bean.ReportDetailResult
import kotlinx.coroutines.launch
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.RequestParams
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
class GoodsViewModel : ViewModel() {
    private val mGoodsService by lazy {
        ApiServiceFactory.instance.getService(GoodsAPI::class.java)
    }
    private val reportDetailMutable = MutableLiveData<ApiResult<DiabloDataResult<ReportDetailResult>>>()
    val reportDetailData: LiveData<ApiResult<DiabloDataResult<ReportDetailResult>>> get() = reportDetailMutable

    /**
     * A null goodsId is passed through unchanged. If the suspend call throws, nothing is posted
     * and observers keep the previous value.
     */
    fun getReportDetail(goodsId: String?) {
        viewModelScope.launch {
            reportDetailMutable.postValue(mGoodsService.getReportDetail(RequestParams.builder().put("goodsId", goodsId).build()))
        }
    }
}
