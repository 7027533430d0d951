package com.gallafen.mall.im.task

import android.app.Activity
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.startup.api.IDelayTask
import shared.mall.module.im.login.ImLoginManager

/**
 * Once the home page is up, logs a user who is already logged in to the app in to IM as well.
 */
class IMDelayTask : IDelayTask {

    override fun taskId(): String = "IMDelayTask"

    override fun executeTask(activity: Activity?) {
        if (UserLoginHelper.isLogin()) {
            ImLoginManager.login()
        }
    }
}
