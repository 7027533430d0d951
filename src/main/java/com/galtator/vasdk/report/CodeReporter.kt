/*
 * Sends verification results to the server. collectCommonParams adds shared fields to the caller's
 * JSON, then postSdkUserInfo encrypts and posts it. reportSuccess suspends on the IO dispatcher
 * and returns the response data as a JSONObject. It throws IOException when the call fails or the
 * data is null. reportFail launches the same post and only logs the outcome.
 */
package com.galtator.vasdk.report

import android.os.Build
import com.alibaba.fastjson.JSON
import com.galtator.vasdk.VALog
import com.galtator.vasdk.api.ApiClient
import com.galtator.vasdk.api.ParamEncryptor
import com.galtator.vasdk.http.HttpApiResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 收集上报验号结果
 */
internal object CodeReporter {

    private val TAG = CodeReporter::class.java.simpleName

    /**
     * 上报验号成功结果，返回接口返回的数据
     */
    suspend fun reportSuccess(
        platformConfigVersion: Int?,
        toReportParams: JSONObject,
        srcJo: JSONObject
    ) = withContext(Dispatchers.IO) {
        // collectCommonParams writes into toReportParams itself and returns that same object, so
        // the caller's JSONObject also gains succeed=true and the other common fields.
        val reportParams: JSONObject =
            collectCommonParams(toReportParams, platformConfigVersion, true)
        reportParams.put("src", srcJo)
        return@withContext when (val apiResult = postSdkUserInfo(reportParams)) {
            is HttpApiResult.Success -> {
                val result = apiResult.data
                    ?: run {
                        VALog.d("$TAG reportSuccess 上报验号成功结果成功，接口返回data为空")
                        throw IOException("上报验号成功结果成功，接口返回data为空")
                    }
                // data is typed Any, so fastjson serializes it and org.json parses it back. Data
                // that does not serialize to a JSON object, such as a list, makes this constructor
                // throw JSONException.
                JSONObject(JSON.toJSONString(result))
            }

            is HttpApiResult.Failure -> {
                VALog.d("$TAG reportSuccess 上报验号成功结果接口调用失败")
                throw IOException("上报验号成功结果接口调用失败")
            }
        }
    }

    /**
     * 上报验号失败结果
     */
    fun reportFail(
        toReportParams: JSONObject,
        platformConfigVersion: Int?,
        srcJo: JSONObject
    ) {
        // Runs detached on GlobalScope, so callers cannot await or cancel it and get no result
        // back.
        GlobalScope.launch(Dispatchers.IO) {
            val reportParams: JSONObject =
                collectCommonParams(toReportParams, platformConfigVersion, false)
            // errorInfo is always sent as an empty object.
            reportParams.put("errorInfo", JSONObject())
            reportParams.put("src", srcJo)
            when (postSdkUserInfo(reportParams)) {
                is HttpApiResult.Success -> {
                    VALog.d("$TAG reportFail 上报验号失败结果，接口调用成功")
                }

                is HttpApiResult.Failure -> {
                    VALog.d("$TAG reportFail 上报验号失败结果，接口调用失败")
                }
            }
        }
    }

    /**
     * 加密参数后上报验号结果
     */
    private fun postSdkUserInfo(reportParams: JSONObject): HttpApiResult<Any> {
        val paramBody = ParamEncryptor.encrypt(reportParams.toString())
        val call = ApiClient.api.sdkUserInfo(paramBody)
        // The call returns synchronously with a Success or Failure, which is why both callers run
        // it on Dispatchers.IO.
        return ApiClient.toResult(call)
    }

    /**
     * 拼装公共参数
     */
    private fun collectCommonParams(
        toReportParams: JSONObject,
        platformConfigVersion: Int?,
        isSucceed: Boolean
    ): JSONObject {
        toReportParams.put("succeed", isSucceed)
        toReportParams.put("os", "Android")
        toReportParams.put("osVersion", Build.VERSION.RELEASE)
        toReportParams.put("sdkVersion", "1.0.6")
        toReportParams.put("sdkVersionCode", 106)
        // putOpt skips a null version, so the key is left out rather than sent as JSON null.
        toReportParams.putOpt("platformConfigVersion", platformConfigVersion)
        return toReportParams
    }

}
