package com.gallafen.mall.common

import android.app.Activity
import com.gallafen.commonlibrary.utils.ActivityConfigurator

/** Keeps an activity's window decor (status bar look) as the app sets it, e.g. after it resumes. */
class ActivityDecorHelper(private val activity: Activity) {
    fun adjust() {
        if (!activity.isFinishing) {
            ActivityConfigurator.configure(activity, false)
        }
    }
}
