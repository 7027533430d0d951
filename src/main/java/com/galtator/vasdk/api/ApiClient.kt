package com.galtator.vasdk.api

import com.galtator.vasdk.bean.CommonResp
import com.galtator.vasdk.http.Api2Service
import com.galtator.vasdk.http.HttpApiResult
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The verification service's HTTP client. Its address is the setting "vasdk.server" (a system
 * property); answers are JSON envelopes read with Gson.
 */
internal object ApiClient {

    val api: Api2Service by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("vasdk.server", "http://localhost/"))
            .addConverterFactory(GsonConverter)
            .build()
            .create(Api2Service::class.java)
    }

    /** Runs the call on this thread; only a code-200 envelope is a success. */
    fun <T> toResult(call: Call<CommonResp<T>>): HttpApiResult<T> = try {
        val response = call.execute()
        val body = response.body()
        if (response.isSuccessful && body != null && body.isSuccess) {
            HttpApiResult.Success(body.data)
        } else {
            HttpApiResult.Failure(body?.code ?: response.code(), body?.msg ?: response.message())
        }
    } catch (e: IOException) {
        HttpApiResult.Failure(-1, e.message)
    }

    private object GsonConverter : Converter.Factory() {
        private val gson = Gson()

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any> { body ->
            body.use { gson.fromJson<Any>(it.charStream(), type) }
        }
    }
}
