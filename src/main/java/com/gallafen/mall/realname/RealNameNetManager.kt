/*
 * Wraps RealNameApi in suspend functions that RealNameViewModel calls from a coroutine. The api
 * instance is created once, when this object is first used, and both functions share it. Each
 * function returns an Error with code "-999" when the api, the built call or the awaited response
 * is null. Otherwise it returns the awaited response unchanged.
 */
package com.gallafen.mall.realname

import com.r2.diablo.base.data.DiablobaseData
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.await

internal object RealNameNetManager {

    /**
     * Both request functions check this for null before they use it, and a null here ends in the
     * -999 error.
     */
    private var api: RealNameApi? = null

    init {
        api = DiablobaseData.getInstance().createMTopInterface(RealNameApi::class.java)
    }

    suspend fun getGoodsCount(): ApiResult<Int> {
        var result: ApiResult<Int>
        if (api == null) {
            result = ApiResult.Error("testApi mRetrofit.create fail", "-999")
        } else {
            val delayCall =
                (api as RealNameApi).getGoodsCountRequest(hashMapOf())
            result = if (delayCall == null) {
                ApiResult.Error("testApi mRetrofit.create fail", "-999")
            } else {
                // await suspends until the call completes, and a null response maps to the same
                // -999 error, so callers never receive null.
                delayCall.await() ?: ApiResult.Error("testApi mRetrofit.create fail", "-999")
            }
        }
        return result
    }

    suspend fun getRealNameStatus(): ApiResult<RealNameResult> {
        val result: ApiResult<RealNameResult>
        if (api == null) {
            result = ApiResult.Error("testApi mRetrofit.create fail", "-999")
        } else {
            val delayCall =
                (api as RealNameApi).getRealNameStatusRequest(hashMapOf())
            result = if (delayCall == null) {
                ApiResult.Error("testApi mRetrofit.create fail", "-999")
            } else {
                delayCall.await() ?: ApiResult.Error("testApi mRetrofit.create fail", "-999")
            }
        }
        return result

    }
}
