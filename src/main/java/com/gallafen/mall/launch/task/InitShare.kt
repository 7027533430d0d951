/*
 * Launch task that gives the share service an IShareExpand hook, so copying a share password is
 * handed to the parse service with the share's title and target URL. Nothing is installed when no
 * IShareService is registered.
 */
package com.gallafen.mall.launch.task

import android.app.Activity
import com.gallafen.mall.parse.api.IParseService
import com.gallafen.share.api.IShareExpand
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import lib.launch.core.task.Task as LaunchTask

public class InitShare : LaunchTask("InitShare") {

    override fun run() {
        ServiceManager2
            .getService(IShareService::class.java)
            ?.setShareExpand(object : IShareExpand {
                // The parse service is looked up on each copy, not when run executes; a null
                // shareBean passes null title and URL.
                override fun copyPassword(activity: Activity?, shareBean: ShareBean?) {
                    val parseService =
                        ServiceManager2.getService(IParseService::class.java)
                    parseService?.createPassWord(
                        activity,
                        shareBean?.title,
                        shareBean?.targetUrl
                    )
                }
            })
    }

    companion object
}
