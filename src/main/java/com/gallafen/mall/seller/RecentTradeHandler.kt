/*
 * Receives the result of the recent-trade request and publishes it to the caller's LiveData. The
 * Type handed to the base handler makes it parse the body into a List<RecentTrade>. Failures
 * become a ResultError carrying the code and content.
 */
package com.gallafen.mall.seller

import androidx.lifecycle.MutableLiveData
import com.gallafen.commonlibrary.http.JymHttpHandler
import com.gallafen.mall.model.RecentTrade
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.log.Logger
import org.apache.http.Header
import java.lang.reflect.Type

class RecentTradeHandler(private val liveData: MutableLiveData<ResultState<List<RecentTrade>>>, type: Type)
    : JymHttpHandler<List<RecentTrade>>(type) {
    override fun onSuc(code: Int, headers: Array<out Header>?, t: List<RecentTrade>?, response: String?, msg: String?) {
        Logger.log("Seller: getRecentTrade:$t")
        // postValue may be called off the main thread; if several values are posted before the
        // main thread runs, observers see only the latest.
        liveData.postValue(ResultState.ResultSuccess(t, response, "$code") as ResultState<List<RecentTrade>>)
    }

    override fun onFail(code: Int, t: Throwable?, content: String?) {
        Logger.log("Seller: getRecentTrade, failed:$code, $t, $content")
        liveData.postValue(ResultState.ResultError("$code", content))
    }
}
