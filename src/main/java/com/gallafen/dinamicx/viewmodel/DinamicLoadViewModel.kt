/*
 * Loads a dynamic page's component description, either through an mtop JSON request or by
 * downloading a JSON URL, and publishes it as a ResultState string on resultLiveData. Each loader
 * first queues Loading, then a Success or an Error. Every update is applied through the main
 * thread executor, so LiveData.value is always set on the main thread. Only the mtop path assigns
 * pageStat, which backs getPageName and getPageArgs. A URL load leaves the previous stat in place.
 */
package com.gallafen.dinamicx.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.gallafen.common.mtop.DiabloMtopAPI
import com.gallafen.common.mtop.MtopCallback
import com.gallafen.common.mtop.MtopRequest
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.FileUtil as DefaultDataLoader
import com.r2.diablo.arch.library.base.util.ExceptionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.Charset

class DinamicLoadViewModel : ViewModel() {
    /**
     * Only this class writes the state; callers observe it through the read-only view below.
     */
    private val resultData = MutableLiveData<ResultState<String>>()
    val resultLiveData: LiveData<ResultState<String>> = resultData

    /**
     * Stays null until an mtop load succeeds with non-empty components, and both getters return
     * null until then.
     */
    private var pageStat: PageStat? = null
    fun getPageName() = pageStat?.pageName
    fun getPageArgs() = pageStat?.args

    fun loadFromMtop(params: JSONObject?) {
        Logger.logDebug("DinamicLoadViewModel loadFromMtop start $params")
        MainThreadExecutor.runOnMainThread {
            resultData.value = ResultState.ResultLoading()
        }

        DiabloMtopAPI.Companion.requestWithJson(viewModelScope, params, object :
            MtopCallback<DinamicLoadResult> {
            override fun onSuccess(request: MtopRequest, data: DinamicLoadResult) {
                Logger.logDebug("DinamicLoadViewModel loadFromMtop onSuccess $request")
                // isNullOrEmpty covers both a missing result and an empty components string.
                // Either case is routed through onError with a fixed code and message.
                if (!data.result?.components.isNullOrEmpty()) {
                    MainThreadExecutor.runOnMainThread {
                        // pageStat and the success value are set in the same main-thread block, so
                        // an observer reacting to success reads the matching page name and args.
                        pageStat = data.result?.pageStat
                        resultData.value = ResultState.ResultSuccess(data = data.result?.components!!)
                    }
                } else {
                    onError(request, "empty component", "empty component")
                }
            }

            override fun onError(request: MtopRequest, errorCode: String?, errorMessage: String?) {
                Logger.logError("DinamicLoadViewModel loadFromMtop onFailure $request, $errorCode, $errorMessage")
                MainThreadExecutor.runOnMainThread {
                    resultData.value = ResultState.ResultError(code = errorCode, msg = errorMessage)
                }
            }
        })
    }

    fun loadJsonUrl(jsonUrl: String?) {
        Logger.logDebug("DinamicLoadViewModel loadJsonUrl jsonUrl $jsonUrl")

        MainThreadExecutor.runOnMainThread {
            resultData.value = ResultState.ResultLoading()
        }

        // The download runs on the IO dispatcher inside viewModelScope, so it is cancelled when
        // the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            var inputStream: InputStream? = null
            var httpURLConnection: HttpURLConnection? = null

            try {
                // A null or malformed jsonUrl makes URL throw, and that ends in the exception
                // result below.
                val urlConnection = URL(jsonUrl).openConnection() as HttpURLConnection
                httpURLConnection = urlConnection.apply {
                    connectTimeout = 5000
                    readTimeout = 5000
                    requestMethod = "GET"
                }
                var statusCode = urlConnection.responseCode
                // 处理 301/302 重定向
                while (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    // If the Location header is missing, URL throws and the load ends in the
                    // exception result.
                    val newURL = URL(httpURLConnection?.getHeaderField("Location"))
                    // The old connection is released before the next one opens, so
                    // httpURLConnection always holds the latest connection, which finally
                    // disconnects.
                    httpURLConnection?.disconnect()
                    val newConnection = newURL.openConnection() as HttpURLConnection

                    httpURLConnection = newConnection.apply {
                        connectTimeout = 5000
                        readTimeout = 5000
                        requestMethod = "GET"
                    }
                    statusCode = newConnection.responseCode
                }

                Logger.logDebug("DinamicLoadViewModel loadJsonUrl statusCode ${statusCode}")
                // Any status other than 200 after redirects, including other 2xx codes, is thrown
                // and reported by the catch block.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("Status:${statusCode}")
                }

                inputStream = httpURLConnection!!.inputStream
                // The body is read in 8 KB chunks into a buffer that grows by 8 KB when a chunk
                // does not fit. For example, 8192 bytes held plus a 100-byte read allocates 16384.
                // One growth step always suffices because a read returns at most 8192 bytes.
                var byteBuffer = ByteBuffer.allocate(8192)
                var bytes = ByteArray(8192)
                var read = inputStream.read(bytes)
                while (read != -1) {
                    if (byteBuffer.remaining() < read) {
                        val newBuffer = ByteBuffer.allocate(byteBuffer.capacity() + 8192)
                        // flip puts the old buffer in read mode so put copies only the bytes
                        // written so far.
                        byteBuffer.flip()
                        newBuffer.put(byteBuffer)
                        byteBuffer = newBuffer
                    }
                    byteBuffer.put(bytes, 0, read)
                    read = inputStream.read(bytes)
                }
                // Flipping again limits decoding to exactly the bytes received.
                byteBuffer.flip()
                // The body is always decoded as UTF-8, whatever charset the response declares.
                val responseStr = Charset.forName("utf-8").decode(byteBuffer).toString()
                // A 200 response with an empty body is reported as an error rather than a success.
                if (TextUtils.isEmpty(responseStr)) {
                    MainThreadExecutor.runOnMainThread {
                        resultData.value = ResultState.ResultError("empty data", "empty data")
                    }
                } else {
                    MainThreadExecutor.runOnMainThread {
                        resultData.value = ResultState.ResultSuccess(data = responseStr)
                    }
                }
            } catch (exception: Exception) {
                // Any failure, including timeouts, bad redirects and non-200 statuses, becomes an
                // error whose message is the full stack trace.
                Logger.logException(exception)
                MainThreadExecutor.runOnMainThread {
                    resultData.value = ResultState.ResultError(
                        code = "exception",
                        msg = ExceptionUtils.getStackTrace(exception)
                    )
                }
            } finally {
                // This runs after both success and failure. The stream is still null if the
                // failure came before it was opened.
                DefaultDataLoader.closeCloseable(inputStream)
                httpURLConnection?.disconnect()
            }
        }
    }
}
