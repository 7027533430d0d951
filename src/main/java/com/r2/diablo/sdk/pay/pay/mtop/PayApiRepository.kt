/*
 * Both public methods turn their input into a JSON string and pass it, with an API name, to the
 * call helper. That helper runs a blocking mtop request on Dispatchers.IO and maps the answer to
 * the network adapter's Success or error result. createOrder serializes the whole PayOrderRequest
 * with fastjson, so its public fields become the request data, while queryPayResult builds a
 * three-key object.
 */
package com.r2.diablo.sdk.pay.pay.mtop

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponse
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.sdk.pay.pay.mtop.entity.PayLoopBizRes
import com.r2.diablo.sdk.pay.pay.mtop.entity.PayOrderRes
import com.taobao.tao.remotebusiness.MtopBusiness
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.intf.Mtop

/**
 * The pay server's two APIs, called through the app's mtop client on an IO thread: create the
 * order, and ask whether it was paid.
 */
class PayApiRepository {

    suspend fun createOrder(request: PayOrderRequest): ApiResponse<PayOrderRes> =
        call(API_CREATE_ORDER, JSON.toJSONString(request), PayOrderRes::class.java)

    suspend fun queryPayResult(outTradeNo: String, payTraceId: String, token: String): ApiResponse<PayLoopBizRes> {
        val data = JSONObject()
        data["outTradeNo"] = outTradeNo
        data["payTraceId"] = payTraceId
        data["token"] = token
        return call(API_QUERY_PAY_RESULT, data.toJSONString(), PayLoopBizRes::class.java)
    }

    /**
     * The synchronous request runs inside withContext(Dispatchers.IO), so the caller suspends
     * instead of blocking its own thread.
     */
    private suspend fun <T> call(api: String, data: String, type: Class<T>): ApiResponse<T> =
        withContext(Dispatchers.IO) {
            val request = MtopRequest()
            request.apiName = api
            request.version = "1.0"
            request.data = data
            request.isNeedSession = true
            val context = DiablobaseApp.getInstance().applicationContext
            val response = MtopBusiness.build(Mtop.instance(null, context), request).syncRequest()
            if (response.isApiSuccess) {
                val body = response.dataJsonObject?.toString()
                // A successful call with no data body yields Success with a null result, which the
                // unchecked cast lets through as T.
                val result = if (body == null) null else JSON.parseObject(body, type)
                @Suppress("UNCHECKED_CAST")
                ApiResponse.Success(result as T, response.retMsg, response.retCode)
            } else {
                // A failure carries the mtop return code and message rather than throwing.
                ApiResponse.error<T>(response.retCode, response.retMsg)
            }
        }

    companion object {
        const val API_CREATE_ORDER = "mtop.ieu.pay.order.create"
        const val API_QUERY_PAY_RESULT = "mtop.ieu.pay.order.result.query"
    }
}
