/*
 * Delayed startup task: delayTime returns 20 * 1000 = 20000, then executeTask runs the
 * notification service's enabled check, passing null when the activity is not a FragmentActivity.
 */
package com.gallafen.notificaiton

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.gallafen.notification.api.INotificationService
import com.gallafen.startup.api.IDelayTask
import com.gallafen.arch.core.axis.Axis

class NotifyDelayTask: IDelayTask {
    override fun delayTime(): Long {
        return 20 * 1000L
    }

    override fun executeTask(activity: Activity?) {
        Axis.getService(INotificationService::class.java)?.checkNotifyIsEnable(activity as? FragmentActivity)
    }

    override fun taskId(): String {
        return "NotifyDelayTask"
    }
}
