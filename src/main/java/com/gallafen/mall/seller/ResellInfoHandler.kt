/*
 * Receives the resell-info response and posts it into the caller's LiveData. A success becomes a
 * ResultSuccess with the parsed object, raw response and code as text; a failure becomes a
 * ResultError.
 */
package com.gallafen.mall.seller

import androidx.lifecycle.MutableLiveData
import com.gallafen.commonlibrary.http.JymHttpHandler
import com.gallafen.mall.model.ResellInfo
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.log.Logger
import org.apache.http.Header

class ResellInfoHandler(
    private val liveData: MutableLiveData<ResultState<ResellInfo>>,
    clazz: Class<*>
) : JymHttpHandler<ResellInfo>(clazz) {
    override fun onSuc(code: Int, headers: Array<out Header>?, t: ResellInfo?, response: String?, msg: String?) {
        Logger.log("Seller: getResellInfo:$t")
        liveData.postValue(ResultState.ResultSuccess(t, response, "$code") as ResultState<ResellInfo>)
    }

    override fun onFail(code: Int, t: Throwable?, content: String?) {
        Logger.log("Seller: getResellInfo, failed:$code, $t, $content")
        liveData.postValue(ResultState.ResultError("$code", content))
    }

}
