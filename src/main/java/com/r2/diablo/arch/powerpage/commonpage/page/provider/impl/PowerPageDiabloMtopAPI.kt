/*
 * Runs an mtop call described by a JSON object and delivers either a decoded result or an error
 * code to an MtopCallback. The companion's request launches a coroutine on the main dispatcher and
 * reads the api, version, isNeedWua and usePost settings plus bizParams from the JSON. It then
 * builds an implementation of this same interface and awaits its suspending send. The response is
 * converted to a ResultState and checked for failure, an empty body and the callback's declared
 * type before it is decoded. Errors go through dispatchError, which posts notifyError to the main
 * thread, and successes are posted the same way.
 */
package com.r2.diablo.arch.powerpage.commonpage.page.provider.impl

import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.MethodEnum
import com.r2.diablo.base.data.DiablobaseData

import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as Body
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.RequestBuilder
import com.gallafen.common.mtop.RequestParams as Request
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.r2.diablo.arch.library.base.environment.AppInfo
import com.gallafen.common.mtop.MtopCallback
import com.gallafen.common.mtop.MtopRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.lang.reflect.ParameterizedType

interface PowerPageDiabloMtopAPI {
    /**
     * The interface instance produced by createMTopInterface implements this; the request body is
     * the RequestParams built from bizParams.
     */
    suspend fun send(@Body request: Request): ApiResult<String>

    companion object {

        // This is the shared hook read at the start of each companion method; support decides per
        // key whether the patch handles the call instead of the body.
        @Transient
        var `$ipChange`: IpChange? = null

        fun <T> dispatchError(request: MtopRequest, code: String?, message: String?, callback: MtopCallback<T>) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(instantPatch, "-1416501785")) {
                instantPatch!!.`ipc$dispatch`(
                    "-1416501785",
                    arrayOf(
                        this,
                        request,
                        code,
                        message,
                        callback
                    )
                )
                return
            }
            Logger.error("PowerPageDiabloMtopAPI dispatchError $code $message")
            // Because this is posted, onError runs in a later main-thread turn even when
            // dispatchError itself is called on the main thread.
            MainThreadExecutor.post(Runnable { notifyError(callback, request, code, message) })
        }


        fun notifyError(callback: MtopCallback<*>, request: MtopRequest, code: String?, message: String?) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(
                    instantPatch,
                    "-279480405"
                )
            ) {
                instantPatch!!.`ipc$dispatch`(
                    "-279480405",
                    arrayOf(
                        callback,
                        request,
                        code,
                        message
                    )
                )
                return
            }
            // This calls the callback directly on the current thread; dispatchError is the path
            // that moves the call onto the main thread.
            callback.onError(
                request,
                code,
                message
            )
        }


        // Runs the mtop call described by params and reports the outcome to callback on the main thread.
        fun <T> request(scope: CoroutineScope, params: JSONObject?, callback: MtopCallback<T>) {
            val instantPatch = `$ipChange`
            if (AndroidInstantRuntime.support(
                    instantPatch,
                    "-643136822"
                )
            ) {
                instantPatch!!.`ipc$dispatch`(
                    "-643136822",
                    arrayOf(this, scope, params, callback)
                )
                return
            }
            scope.launch(Dispatchers.Main) {
                Logger.debug("PowerPageDiabloMtopAPI request start $params")
                // Missing keys fall back to these defaults: empty api, v "1.0", and isNeedWua and
                // usePost both "true". The flags compare exact strings, so isNeedWua "TRUE" turns
                // wua off, and only usePost "false" selects GET; "0" still gives POST.
                val api = params?.getString("api") ?: ""
                val version = params?.getString("v") ?: "1.0"
                val isNeedWua = params?.getString("isNeedWua") ?: "true"
                val nw = "true" == isNeedWua
                val usePost = params?.getString("usePost") ?: "true"
                val method = if ("false" == usePost) MethodEnum.GET else MethodEnum.POST
                // This is built before validation, so even the empty-api error reports the api and
                // version the caller asked for.
                val mtopRequest = MtopRequest().also {
                    it.api = api
                    it.version = version
                }
                // A null or empty api stops here with code 955500, before any network work is
                // done.
                if (TextUtils.isEmpty(api)) {
                    dispatchError<T>(mtopRequest, "955500", "API为空", callback)
                    return@launch
                }
                val reqBuilder = Request.builder()
                val bizParams = params?.getJSONObject("bizParams")
                // Each bizParams value is read with getString and put under its own key; without
                // bizParams the body has no entries.
                bizParams?.keys?.forEach {
                    val value = bizParams.getString(it)
                    reqBuilder.put(it, value)
                }
                val requestBuilder = RequestBuilder.Builder(method, api).version(version).needWua(nw).build()
                val mTopInterface = DiablobaseData.getInstance()
                    .createMTopInterface(AppInfo.getTtid(), requestBuilder, PowerPageDiabloMtopAPI::class.java)
                // send suspends this coroutine while the call is in flight; because the coroutine
                // started on Dispatchers.Main, the code after it resumes there.
                val result = ResultConverter.convert(mTopInterface.send(reqBuilder.build()))
                if (result !is ResultState.ResultSuccess<String>) {

                    Logger.error("PowerPageDiabloMtopAPI request fail ${result.errorCode} ${result.errorMessage}")
                    dispatchError(mtopRequest, result.errorCode, result.errorMessage, callback)

                } else {
                    Logger.debug("PowerPageDiabloMtopAPI request success ${result.data}")
                    val resultData = result.data
                    // A success whose body is null or empty is treated as failure 955501.
                    if(TextUtils.isEmpty(resultData)){
                        Logger.error("PowerPageDiabloMtopAPI request fail empty result")
                        dispatchError(mtopRequest, "955501", "数据串为空", callback)
                        return@launch
                    }
                    var classType: Class<*>? = null
                    // Only interfaces declared by the callback's own class are scanned, and each
                    // type argument overwrites classType, so the last one wins. A non-Class
                    // argument such as List<Foo> resets it to null. For example, an object
                    // implementing MtopCallback<UserInfo> yields UserInfo, while a class declaring
                    // no parameterized interface yields null and ends in 955502.
                    callback.javaClass.genericInterfaces?.forEach {
                        val type = it as? ParameterizedType
                        type?.actualTypeArguments?.forEach {
                            classType = it as? Class<*>
                        }
                    }
                    Logger.debug("PowerPageDiabloMtopAPI request result generic type: $classType")
                    if (classType == null) {
                        Logger.error("PowerPageDiabloMtopAPI request fail cannot found generic class type, ${result.errorCode} ${result.errorMessage}")
                        dispatchError<T>(mtopRequest, "955502", "无法解析到数据类型", callback)
                        return@launch
                    }
                    // A String callback receives the raw body; any other class is parsed by
                    // JsonUtils, and a null parse result gives 955503.
                    val data = if (classType == String::class.java) {
                        resultData as T
                    } else {
                        JsonUtils.deserialize(resultData, classType)
                    }

                    if(data==null){
                        dispatchError<T>(mtopRequest, "955503", "数据转换失败", callback)
                    }else{
                        // Success is posted like the errors, so onSuccess also runs in a later
                        // main-thread turn.
                        MainThreadExecutor.post(Runnable { callback.onSuccess(mtopRequest, data as T) })
                    }
                }
            }
        }
    }
}
