/*
 * Runs a startup task that submits work to TaskExecutor, which looks up the onboarding service and
 * starts onboarding on the current activity. When onboarding completes with refreshConfig set, it
 * sends a "refreshMainConfig" notification through the framework environment.
 */
package com.gallafen.mall.onboard

import androidx.fragment.app.FragmentActivity
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.OnBoardCallback
import lib.launch.core.task.Task as StartupTask
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.gallafen.arch.core.axis.Axis as ServiceManager
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor

class InitBoard : StartupTask("InitBoard") {
    override fun run() {
        TaskExecutor.execute(Runnable {
            // When getService yields null, the safe call skips onboarding entirely.
            ServiceManager.getService(IOnBoardService::class.java)?.apply {
                // The safe cast gives null when there is no current activity or it is not a
                // FragmentActivity, and onboarding is then skipped.
                val activity = FrameworkFacade.getInstance()
                    .getEnvironment()
                    .getCurrentActivity() as? FragmentActivity

                activity?.let {
                    startOnBoard(it, object : OnBoardCallback {
                        override fun onComplete(refreshConfig: Boolean) {
                            // A false flag ends onboarding with no notification.
                            if (refreshConfig) {
                                FrameworkFacade.getInstance().getEnvironment().sendNotification("refreshMainConfig")
                            }
                        }
                    })
                }
            }
        })
    }

    companion object {
        const val TAG = "InitBoard"
    }
}
