/*
 * Builds the app's own launcher intent from the application context, returning null when it cannot
 * be built.
 */
package com.gallafen.base.common

import android.content.Intent

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.L

object IntentUtils {
    fun getLauncherIntent(): Intent? {
        try {
            val context = EnvironmentSettings.getInstance().application
            val pm = context.packageManager
            val intent = pm.getLaunchIntentForPackage(context.packageName)
            // A missing launch intent makes !! throw, which the catch below logs and turns into
            // null. NEW_TASK is added because the intent comes from an application context.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        } catch (e: Exception) {
            L.w(e)
        }
        return null
    }
}
