/*
 * Receives the seller game list response and posts it to the caller's LiveData. It parses the body
 * into a List<Game> via the given Type. Success posts ResultSuccess and failure posts ResultError.
 */
package com.gallafen.mall.seller

import androidx.lifecycle.MutableLiveData
import com.gallafen.commonlibrary.http.JymHttpHandler
import com.gallafen.mall.model.Game
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.log.Logger
import org.apache.http.Header
import java.lang.reflect.Type

class SellerGamesHandler(private val liveData: MutableLiveData<ResultState<List<Game>>>, type: Type)
    : JymHttpHandler<List<Game>>(type) {
    override fun onSuc(code: Int, headers: Array<out Header>?, t: List<Game>?, response: String?, msg: String?) {
        Logger.log("Seller: getGamesForSeller:$t")
        // Unlike the other handlers, this passes the fixed text "success" where the raw response
        // would go.
        liveData.postValue(ResultState.ResultSuccess(t, "success", "$code") as ResultState<List<Game>>)
    }

    override fun onFail(code: Int, t: Throwable?, content: String?) {
        Logger.log("Seller: getGamesForSeller, failed:$code, $t, $content")
        liveData.postValue(ResultState.ResultError("$code", content))
    }
}
