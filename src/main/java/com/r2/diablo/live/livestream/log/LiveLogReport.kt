/*
 * Turns log strings into one gzip-compressed, Base64-encoded batch, sends it through an MTop
 * interface and reports the outcome to an optional listener. Both public upload overloads lead
 * into compressAndUpload, which filters and timestamps each entry. It then hands the batch to
 * uploadImpl, which runs the request on Dispatchers.IO. Validation and size failures are reported
 * on the caller's thread, while request results arrive on an IO thread.
 */
package com.r2.diablo.live.livestream.log

import android.text.TextUtils
import android.util.Base64
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.live.ralvitix_impl.exception.LiveLogException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.r2.diablo.live.ralvitix_impl.IAcLogReport
import com.r2.diablo.live.ralvitix_impl.IAcLogReportListener
import com.gallafen.common.mtop.RequestParams
import com.gallafen.mall.common.utils.common.GzipUtil as GzipUtils
import com.r2.diablo.live.livestream.log.LogApiService

class LiveLogReport : IAcLogReport {


    override fun upload(log: String?, listener: IAcLogReportListener?) {
        // A null log fails at once; otherwise it becomes a one-element list for the collection
        // overload.
        if (log == null) {
            listener?.onUploadFailed(LiveLogException("日志为空！"))
            return
        }
        upload(mutableListOf(log), listener)
    }


    /**
     * 压缩日志并上传
     * @param logs：日志list
     * @param listener: 上传监听器
     */
    private fun compressAndUpload(logs: Collection<String>, listener: IAcLogReportListener?) {
        val sb = StringBuilder()
        logs.forEach { s ->
            try {
                // Only entries shaped like a JSON object are kept, and the rest are skipped
                // silently. A kept entry loses its closing brace and gains a timestamp field, so
                // {"a":1} becomes {"a":1,"ac_report_time":"<millis>"}.
                if (TextUtils.isEmpty(s)
                        || !(s.startsWith("{") && s.contains(":") && s.endsWith("}"))) {
                    // ignore invalid data
                    return@forEach
                }
                //加上时间戳
                val log = StringBuilder(s)
                        .deleteCharAt(s.length - 1)
                        .append(",\"ac_report_time\":\"${System.currentTimeMillis()}\"}")
                        .toString()
                // Stamped entries are newline-separated, one per line.
                sb.append(log)
                sb.append('\n')
            } catch (t: Throwable) {
                listener?.onUploadFailed(LiveLogException("日志上传预处理错误 ", t))
                // This returns from compressAndUpload itself, not just this lambda, so one failing
                // entry aborts the whole batch.
                return
            }
        }
        val logsStr = sb.toString()
        val gzipData = GzipUtils.zip(logsStr)

        //日志超过1M，不允许上传
        if (gzipData.size > 1024 * 1024) {
            // The limit applies to compressed bytes: anything above 1024*1024 = 1,048,576 is
            // rejected.
            listener?.onUploadFailed(LiveLogException("日志上传压缩后数据过大！日志大小：${gzipData.size}"))
            return
        }

        val gzipDataStr = Base64.encodeToString(gzipData, Base64.DEFAULT)
        uploadImpl(gzipDataStr, listener)
    }

    /**
     * 上传
     * @param gzipDataStr：压缩后数据，base64格式
     * @param iRalviTixReportListener: 上传监听器
     */
    private fun uploadImpl(gzipDataStr: String, iRalviTixReportListener: IAcLogReportListener?) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val requestBody = RequestParams.builder()
                            .add("logs", gzipDataStr)
                            .build()
                    val result = mLogApiService.uploadLogs(requestBody)
                    // Success requires the result flag to be exactly true; null data counts as
                    // failure.
                    if (result.data?.result == true) {
                        iRalviTixReportListener?.onUploadSuccess()
                    } else {
                        iRalviTixReportListener?.onUploadFailed(LiveLogException("接口调用失败！"))
                    }
                } catch (e: Exception) {
                    // Exceptions from building or sending the request reach the listener
                    // unwrapped.
                    iRalviTixReportListener?.onUploadFailed(e)
                }
            }
        }
    }

    override fun upload(logs: Collection<String>?, listener: IAcLogReportListener?) {
        // Empty input is rejected before any compression work.
        if (logs == null || logs.isEmpty()) {
            listener?.onUploadFailed(LiveLogException("日志为空！"))
            return
        }

        compressAndUpload(logs, listener)
    }

    companion object

    /**
     * Created on first use and reused by this instance afterwards.
     */
    private val mLogApiService by lazy {
        DiablobaseData.getInstance()
                .createMTopInterface(LogApiService::class.java)
    }
}
