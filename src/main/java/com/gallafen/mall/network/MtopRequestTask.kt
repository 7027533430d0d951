package com.gallafen.mall.network

import com.alibaba.fastjson.JSON
import com.gallafen.mall.JymApplication
import com.gallafen.mall.mtop.MtopManager
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.IMTOPDataObject
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopResponse
import java.io.File
import java.io.IOException

/**
 * One mtop request of the app, sent at once on the calling thread: the answer's body is parsed
 * into the response class. A successful answer can be kept on disk (one file per api and version)
 * and read back later, e.g. to show the last home page before the network answers.
 */
class MtopRequestTask(
    private val request: IMTOPDataObject,
    private val responseClass: Class<out BaseOutDo>
) {
    interface Callback {
        fun onSuccess(response: MtopResponse?, bod: BaseOutDo?)

        fun onError(response: MtopResponse?, errorCode: Int)
    }

    private var useCache = false
    private var saveCache = false
    private var usePost = false
    private var needEcode = false

    fun setUseCache(useCache: Boolean) {
        this.useCache = useCache
    }

    fun setSaveCache(saveCache: Boolean) {
        this.saveCache = saveCache
    }

    fun setUsePost(usePost: Boolean) {
        this.usePost = usePost
    }

    fun setNeedEcode(needEcode: Boolean) {
        this.needEcode = needEcode
    }

    private fun cacheFile(): File {
        val mtopRequest = MtopManager.getMtopBusiness(request).request
        val dir = File(JymApplication.getInstance().cacheDir, "mtop_cache")
        return File(dir, "${mtopRequest.apiName}_${mtopRequest.version}.json")
    }

    fun hasCache(): Boolean = cacheFile().isFile

    /** The kept answer parsed into the response class, or null when there is none or it does not parse. */
    fun readCache(ignoreExpire: Boolean): BaseOutDo? {
        val file = cacheFile()
        if (!file.isFile) {
            return null
        }
        return try {
            JSON.parseObject(file.readText(Charsets.UTF_8), responseClass)
        } catch (e: RuntimeException) {
            null
        }
    }

    fun execute(callback: Callback?) {
        val business = MtopManager.getMtopBusiness(request, needEcode)
        if (usePost) {
            business.reqMethod(MethodEnum.POST)
        }
        var response = business.syncRequest()
        var bod: BaseOutDo? = null
        if (response.isApiSuccess) {
            val body = response.bytedata?.toString(Charsets.UTF_8)
            try {
                bod = if (body == null) null else JSON.parseObject(body, responseClass)
                if (saveCache && body != null) {
                    val file = cacheFile()
                    file.parentFile?.mkdirs()
                    file.writeText(body, Charsets.UTF_8)
                }
            } catch (e: RuntimeException) {
                response = MtopResponse(response.api, response.v, MtopResponse.PARSE_ERROR, e.message.toString())
            } catch (e: IOException) {
                // The answer is still delivered when it cannot be kept on disk.
            }
        }
        if (response.isApiSuccess) {
            callback?.onSuccess(response, bod)
        } else {
            callback?.onError(response, response.responseCode)
        }
    }
}
