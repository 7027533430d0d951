package com.gallafen.mall.helper

import android.app.Activity
import com.gallafen.mall.push.util.PushUtil

/** When notifications are allowed, the unread push messages are asked for again. */
object RefreshHelper {
    @JvmStatic
    fun setRefresh(activity: Activity, notifyEnabled: Boolean) {
        if (notifyEnabled) {
            PushUtil.refresh(activity)
        }
    }
}
