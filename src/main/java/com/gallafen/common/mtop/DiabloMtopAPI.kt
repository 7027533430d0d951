/*
 * Sends a request described by an MtopRequest or by a JSON config, and delivers the parsed result
 * to an MtopCallback. The JSON overloads first build an MtopRequest. The LifecycleOwner overloads
 * use the owner's lifecycleScope. Every path ends in requestWithRequest(scope, ...). That method
 * runs on Dispatchers.IO and builds the method, version and parameters. It then calls fetch, turns
 * the response into a ResultState and parses the body into the callback's generic type. Both
 * success and the errors raised here are handed to the callback through MainThreadExecutor.post.
 */
package com.gallafen.common.mtop

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.MethodEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.r2.diablo.arch.library.base.util.ExceptionUtils
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params as UrlField
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.RequestBuilder
import com.gallafen.common.mtop.RequestParams
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.mtop.MtopCallback
import com.gallafen.common.mtop.MtopRequest
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface DiabloMtopAPI {
    /**
     * The only endpoint. Parameters go in as RequestParams, and the body comes back as a string
     * inside ApiResult.
     */
    suspend fun fetch(@UrlField config: RequestParams): ApiResult<String>

    companion object {
        // The coroutine runs in the owner's lifecycleScope, so it is cancelled once that lifecycle
        // is destroyed.
        fun <T> requestWithRequest(lifecycleOwner: LifecycleOwner, request: MtopRequest, callback: MtopCallback<T>) {
            requestWithRequest(lifecycleOwner.lifecycleScope, request, callback)
        }

        fun <T> requestWithJson(lifecycleOwner: LifecycleOwner, jsonObject: JSONObject?, callback: MtopCallback<T>) {
            requestWithJson(lifecycleOwner.lifecycleScope, jsonObject, callback)
        }

        // A null config leaves api empty, and requestWithRequest then reports an error without
        // sending anything.
        fun <T> requestWithJson(scope: CoroutineScope, jsonObject: JSONObject?, callback: MtopCallback<T>) {
            val api = jsonObject?.getString("api") ?: ""
            val version = jsonObject?.getString("v") ?: "1.0"
            val isNeedWua = jsonObject?.getString("isNeedWua") ?: "true"
            // Only the exact string "true" enables it. A missing key defaults to "true", but
            // "TRUE" or "1" gives false.
            val needWua = isNeedWua == "true"
            // A missing key gives null, which is not "false", so POST is the default. Only "false"
            // selects GET.
            val usePost = jsonObject?.getString("usePost") != "false"
            val request = MtopRequest(api).apply {
                this.version = version
                this.needWua = needWua
                this.usePost = usePost
                // Each bizParams key is copied into the request, with its value read through
                // getString.
                jsonObject?.getJSONObject("bizParams")?.apply {
                    this.keys?.forEach {
                        putParam(it, getString(it))
                    }
                }
            }
            requestWithRequest(scope, request, callback)
        }

        fun <T> requestWithRequest(scope: CoroutineScope, request: MtopRequest, callback: MtopCallback<T>) {
            // The network call and the parsing run on the IO dispatcher. Callbacks are handed to
            // MainThreadExecutor instead of running here.
            scope.launch(Dispatchers.IO) {
                Logger.debug("DiabloMtopAPI request start $request")
                // TextUtils.isEmpty treats both null and "" as empty, so either ends the request
                // before any call is built.
                if (TextUtils.isEmpty(request.api)) {
                    dispatchError(request, "955500", "API为空", callback)
                    return@launch
                }
                val method = if (request.usePost) MethodEnum.POST else MethodEnum.GET
                val builder = RequestParams.newBuilder()
                // mapKeys is used only for its side effect. Each entry is added to the builder,
                // and a null value stays null rather than becoming "null".
                request.paramsMap?.mapKeys {
                    builder.add(it.key, it.value?.toString())
                }
                // A missing version falls back to "1.0", the same default that requestWithJson
                // uses.
                val requestAnnotations = RequestBuilder.Builder(method, request.api)
                    .version(request.version ?: "1.0")
                    .needWua(request.needWua)
                    .build()
                val call = ApiServiceFactory.create(requestAnnotations, DiabloMtopAPI::class.java).fetch(builder.build())
                // The converter decides which ResultState the raw ApiResult becomes.
                val result = ResultConverter.convert(call)
                when (result) {
                    is ResultState.ResultSuccess -> {
                        val resultStr = result.data
                        // 返回成功
                        Logger.debug("DiabloMtopAPI request success $resultStr")
                        // A successful response with a null or empty body is still reported as an
                        // error.
                        if (TextUtils.isEmpty(resultStr)) {
                            Logger.error("DiabloMtopAPI request fail empty result")
                            dispatchError(request, "955501", "数据串为空", callback)
                        } else {
                            // 取回调所实现接口的最后一个泛型参数
                            var genericClass: Type? = null
                            // Only the interfaces declared directly by the callback's own class
                            // are inspected. For an object implementing MtopCallback<Foo>, the
                            // type found is Foo. When several parameterized interfaces are
                            // present, the last type argument of the last one wins.
                            val genericInterfaces = callback::class.java.genericInterfaces
                            if (genericInterfaces != null) {
                                for (genericInterface in genericInterfaces) {
                                    // Raw or non-generic interfaces give no type arguments and are
                                    // skipped.
                                    val typeArguments = (genericInterface as? ParameterizedType)?.actualTypeArguments ?: continue
                                    for (typeArgument in typeArguments) {
                                        genericClass = typeArgument
                                    }
                                }
                            }
                            Logger.debug("DiabloMtopAPI request result generic type: $genericClass")
                            // When the callback class declares no parameterized interface, no
                            // target type exists and the body is not parsed.
                            if (genericClass == null) {
                                // 未找到泛型 无法解析
                                Logger.error("DiabloMtopAPI request fail cannot found generic class type, ${result.code} ${result.message}")
                                dispatchError(request, "955502", "无法解析到数据类型", callback)
                            } else {
                                // 解析泛型数据
                                var message = "数据转换失败"
                                val parseResult = try {
                                    // A String target receives the body unchanged. Any other Type
                                    // is parsed by fastjson into that type.
                                    if (genericClass == String::class.java) resultStr else JSON.parseObject<Any>(resultStr, genericClass)
                                } catch (e: Exception) {
                                    Logger.error(e)
                                    // The exception's message replaces the default text. A parse
                                    // that returns null without throwing keeps the default
                                    // message.
                                    message = ExceptionUtils.getMessage(e)
                                    null
                                }
                                if (parseResult != null) {
                                    // 解析成功
                                    MainThreadExecutor.post(Runnable {
                                        // The cast is unchecked because T is erased, so the
                                        // callback receives whatever object parsing produced.
                                        callback.onSuccess(request, parseResult as T)
                                    })
                                } else {
                                    // 解析失败
                                    dispatchError(request, "955503", message, callback)
                                }
                            }
                        }
                    }
                    else -> {
                        // 返回失败
                        Logger.error("DiabloMtopAPI request fail ${result.code} ${result.message}")
                        // Any non-success state passes on the converter's own error code and
                        // message unchanged.
                        dispatchError(request, result.errorCode, result.errorMessage, callback)
                    }
                }
            }
        }

        // Logs the error, then posts onError through the same executor as onSuccess. The request
        // is passed back so that one callback can tell its requests apart.
        private fun <T> dispatchError(request: MtopRequest, code: String, message: String, callback: MtopCallback<T>) {
            Logger.error("DiabloMtopAPI dispatchError $code $message")
            MainThreadExecutor.post(Runnable {
                callback.onError(request, code, message)
            })
        }
    }
}
