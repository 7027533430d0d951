package com.r2.diablo.live.livestream.api.h5api.handler

import android.content.Context
import android.taobao.windvane.jsbridge.WVCallBackContext
import android.taobao.windvane.jsbridge.WVResult
import android.taobao.windvane.webview.IWVWebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.context.LiveContextManager
import lib.sdk.core.live.common.util.DateFormatter
import lib.sdk.core.live.common.util.UploadService
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 上传文件给h5
 */
class UploadFileHandler(private val action: String = "uploadFile") : SyncActionHandler() {
    var context: Context? = null
        private set

    companion object {}

    override fun getAction(): String = action

    override fun initialize(context: Context?, webView: IWVWebView?) {
        super.initialize(context, webView)
        this.context = context
    }

    override fun execute(params: String?, callback: WVCallBackContext?): Boolean {
        if (params.isNullOrEmpty()) {
            callback?.error(genErrorJsonString("upload params is null or empty!"))
        } else {
            val lifecycleOwner =
                LiveContextManager.getInstance().lifecycleOwner
                    ?: (context as? ComponentActivity?)

            if (lifecycleOwner == null) {
                callback?.error(genErrorJsonString("lifecycle env is null!"))
            } else {
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val jsonObj = JSONObject(params)
                        val path = jsonObj.optString("filePath")
                        val remoteDir = jsonObj.optString("remoteDir")
                        var remoteName = jsonObj.optString("remoteName")
                        if (remoteName.isNullOrEmpty()) {
                            remoteName = formatCurrentTime()
                        }
                        val ctx = this@UploadFileHandler.context
                        if (ctx == null) {
                            uploadFail(callback, path, "上下文为空")
                        } else {
                            val file = File(path)
                            if (file.exists()) {
                                val suffix = file.extension
                                var fullFileName = remoteDir + remoteName
                                if (suffix.isNotEmpty()) {
                                    fullFileName = "${fullFileName}.$suffix"
                                }
                                val uploadRet =
                                    UploadService.getInstance().create(ctx).upload(
                                        file,
                                        fullFileName,
                                        null, null
                                    )
                                if (uploadRet.isSuccess) {
                                    uploadSuccess(callback, path, uploadRet.result)
                                } else {
                                    uploadFail(callback, path, uploadRet.result)
                                }
                            } else {
                                uploadFail(callback, path, "文件不存在")
                            }
                        }
                    }catch(e: Exception){
                        uploadFail(callback, errMsg = e.message)
                    }
                }
            }

        }
        return true
    }

    /**
     * 当前时间
     */
    private fun formatCurrentTime(): String {
        return DateFormatter.format(Date())
    }

    suspend fun uploadSuccess(
        callback: WVCallBackContext?,
        localPath: String?,
        fileUrl: String?
    ) {
        // 上传成功
        val result = WVResult()
        val data = JSONObject()
        data.putOpt("url", fileUrl)
        result.addData("data", data)
        withContext(Dispatchers.Main) {
            LiveLogBuilder.create("file_upload_success")
                .put("url", callback?.webview?.url)
                .put("localPath", localPath)
                .put("fileUrl", fileUrl)
                .commitInBackground()
            callback?.success(result)
        }
    }

    suspend fun uploadFail(
        callback: WVCallBackContext?,
        localPath: String? = null,
        errMsg: String?
    ) {
        LiveLogBuilder.create("file_upload_fail")
            .put("url", callback?.webview?.url)
            .put("localPath", localPath)
            .put("error_msg", errMsg)
            .commitInBackground()
        withContext(Dispatchers.Main) {
            callback?.error(genErrorJsonString("上传失败：$errMsg"))
        }
    }
}
