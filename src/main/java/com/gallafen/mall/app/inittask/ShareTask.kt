/*
 * Startup task, run after "mtop", that installs a share extension on the share service. When a
 * share asks to copy a password, the extension passes the activity and the ShareBean's title and
 * target URL to the parse service's createPassWord.
 */
package com.gallafen.mall.app.inittask

import android.app.Activity

import com.gallafen.mall.parse.api.IParseService
import com.gallafen.share.api.IShareExpand
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.startup.api.IInitTask
import com.gallafen.arch.core.axis.Axis

import kotlinx.coroutines.CoroutineDispatcher

class ShareTask : IInitTask {
    override fun taskPriority(): Int {
        return 10
    }

    override fun taskId(): String {
        return "ShareTask"
    }

    override fun executeTask() {
        Axis.getService(IShareService::class.java)?.setShareExpand(object : IShareExpand{
            override fun copyPassword(activity: Activity?, shareBean: ShareBean?) {
                // A null shareBean passes null title and URL. A missing parse service means no
                // call is made.
                Axis.getService(IParseService::class.java)?.createPassWord(activity,shareBean?.title,shareBean?.targetUrl)
            }

        })
    }

    override fun taskDepend(): List<String>? {
        return listOf("mtop")
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return super.taskDispatcher()
    }
}
