/*
 * Connects the biz log builder to the app's log reporter. Each batch the builder hands over is
 * turned into strings and uploaded, and the upload result goes back to the builder's callback.
 * Errors the builder reports are written to the log.
 */
package com.gallafen.mall.manager

import android.app.Application
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.gallafen.common.stat.BizLogAdapter
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.mall.common.ralvitix.RalviTixReport
import ralvitix.stat.UploadCallback

/**
 * App stats start: hands the biz logs (BizLogBuilder) to the app's log reporter, so their batches
 * are uploaded like the app's other stat records.
 */
object StatManager {

    @JvmStatic
    fun init(application: Application) {
        BizLogBuilder.setAdapter(object : BizLogAdapter {
            override fun onBizLogUpload(
                folderName: String?,
                fileName: String?,
                logs: JSONArray,
                callback: BizLogAdapter.BizLogUploadCallback?
            ) {
                // Each entry of the array becomes one string through toString, so a fastjson
                // object is uploaded as its json text.
                RalviTixReport().upload(logs.map { it.toString() }, object : UploadCallback {
                    override fun onUploadSuccess() {
                        // The callback may be null, and then the upload result is dropped.
                        callback?.onUploadSuccess()
                    }

                    override fun onUploadFailed(e: Exception?) {
                        callback?.onUploadFailed(e)
                    }
                })
            }

            override fun appendClientInfo(clientInfo: JSONObject?) {
            }

            override fun beforeCommit(builder: BizLogBuilder?) {
            }

            override fun onBizLogError(throwable: Throwable?) {
                // A null throwable is logged as the text "null".
                LogUtil.e("StatManager", throwable.toString())
            }
        })
    }
}
