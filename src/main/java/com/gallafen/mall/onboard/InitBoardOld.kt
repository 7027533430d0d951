/*
 * Startup task that launches the older onboarding flow unless the onboarding service reports that
 * the new index is in use. run decides whether to proceed and posts runnable through ThreadHelper.
 * runnable looks the service up again, takes the current activity and starts the flow. Its
 * callback asks the framework to refresh the main config when onboarding completes with refresh
 * set.
 */
package com.gallafen.mall.onboard

import androidx.fragment.app.FragmentActivity
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.OnBoardCallback
import lib.launch.core.task.Task as InitTask
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadHelper

class InitBoardOld : InitTask("InitBoardOld") {

    override fun run() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1411034739")) {
            change!!.`ipc$dispatch`("-1411034739", arrayOf<Any?>(this))
            return
        }
        val servcie = ServiceLocator.getService(IOnBoardService::class.java)
        // A missing service does not stop the task; it is skipped only when a service is present
        // and newIndex() returns true.
        if (servcie != null && servcie.newIndex()) {
            Logger.log("InitBoard ignored, due to new version of index")
            return
        }
        ThreadHelper.post(runnable)
    }

    /**
     * This property is initialised when the task is constructed, so it already exists when run()
     * posts it, even though it is declared below run().
     */
    private val runnable = object : Runnable {
        override fun run() {
            val change = `$ipChange`
            if (AndroidInstantRuntime.support(change, "2004254745")) {
                change!!.`ipc$dispatch`("2004254745", arrayOf<Any?>(this))
                return
            }
            val service = ServiceLocator.getService(IOnBoardService::class.java)
            (service as? OnBoardServiceImpl)?.run {
                val uiContext = FrameworkFacade.getInstance().environment.getCurrentActivity()
                (uiContext as? FragmentActivity)?.let {
                    startOnBoardOld(it, object : OnBoardCallback {
                        override fun onComplete(refresh: Boolean) {
                            val callbackChange = `$ipChange`
                            if (AndroidInstantRuntime.support(callbackChange, "1440958617")) {
                                callbackChange!!.`ipc$dispatch`("1440958617", arrayOf<Any?>(this, refresh))
                                return
                            }
                            // When refresh is false, the flow ends without sending any
                            // notification.
                            if (refresh) {
                                FrameworkFacade.getInstance().environment.sendNotification("refreshMainConfig")
                            }
                        }

                    })
                }
            }
        }
    }

    companion object {
        // Hot-patch hook: when set, calls are routed to the installed patch
        @Transient
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
