/*
 * Reads share passwords from the clipboard at two points: once through a home-page delay task, and
 * again on each return to the foreground, which lifecycle callbacks detect. parseClipboard pulls
 * the text between marks, asks the backend on the main scope, clears the clipboard once data comes
 * back, and queues the landing dialog in the window queue. createPassWord sends a title and target
 * url and passes the answer's data to ShareHelper.copyPassword.
 */
package com.gallafen.mall.parse

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.share.ShareHelper
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.mall.parse.api.IParseService
import com.gallafen.mall.parse.api.ParseApi
import com.gallafen.mall.parse.ui.ParseTokenDialogFragment
import com.gallafen.startup.api.IDelayTask
import com.gallafen.startup.api.IStartUpService
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * Share passwords: a link shared as a password is copied to the clipboard (createPassWord); a password that
 * another user copied is found in the clipboard between two password marks ($, ￥, ¢, €), analyzed by the
 * backend and shown as the landing dialog (ParseTokenDialogFragment) whose button opens the shared page. The
 * clipboard is read once the home page runs its delay tasks and each time the app comes back to the foreground.
 */
@ServiceRegister(serviceInterface = IParseService::class)
class ParseService : IParseService {

    override fun registerDelayTask() {
        Axis.getService(IStartUpService::class.java)?.registerIndexDelayTask(object : IDelayTask {
            override fun executeTask(activity: Activity?) {
                parseClipboard(activity)
            }

            override fun taskId(): String = "ParseSharePwdTask"
        })
    }

    override fun init() {
        // The flag lives in the companion, so all instances share it and the callbacks are
        // registered at most once per process.
        if (foregroundWatched) return
        foregroundWatched = true
        val application = AppContextHolder.getInstance().application ?: return
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Counts the activities between onStart and onStop; a count of zero means the app went
            // to the background.
            private var started = 0
            private var wentBackground = false

            override fun onActivityStarted(activity: Activity) {
                started++
            }

            override fun onActivityResumed(activity: Activity) {
                // Only the first resume after going to the background reads the clipboard. The
                // flag is reset first, so later resumes do not read it again.
                if (wentBackground) {
                    wentBackground = false
                    parseClipboard(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                started--
                if (started <= 0) {
                    // The count is held at zero, so an extra stop cannot drive it negative.
                    started = 0
                    wentBackground = true
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun createPassWord(activity: Activity?, title: String?, targetUrl: String?) {
        // The activity is used if given, otherwise the application; with neither, nothing is
        // requested.
        val context: Context = activity ?: AppContextHolder.getInstance().application ?: return
        MainScope().launch(Dispatchers.Main) {
            // A null title or target url is sent as an empty string.
            val response = ApiServiceManager.create(ParseApi::class.java).createSharePassword(
                mapOf("bizScene" to "common", "title" to (title ?: ""), "targetUrl" to (targetUrl ?: ""))
            )
            ShareHelper.copyPassword(context, response.data)
        }
    }

    /** Reads the password out of the clipboard and, when the backend knows it, shows its landing dialog. */
    fun parseClipboard(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        // Only the text of the clip's first item is read.
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
        if (TextUtils.isEmpty(text)) return
        // The user's own password, copied by createPassWord, is cleared instead of shown.
        if (text == AppContextHolder.getInstance().keyValueStore.get(KEY_COPY_PWD, null)) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""))
            return
        }
        val matcher = PASSWORD_PATTERN.matcher(text!!)
        // The lookarounds leave the marks out and the lazy match stops at the next mark, so
        // "abc￥XYZ￥def" yields "XYZ".
        val password = if (matcher.find()) matcher.group() else null
        if (TextUtils.isEmpty(password)) return
        MainScope().launch(Dispatchers.Main) {
            val response = ApiServiceManager.create(ParseApi::class.java)
                .getPwdAnalyze(mapOf("bizScene" to "common", "password" to password!!))
            // With no data, the clipboard is left as it is.
            val result = response.data ?: return@launch
            // The clipboard is cleared before the target url check, so an analyzed password is not
            // offered again even when no dialog follows.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""))
            // The activity may have finished while the request was running.
            if (activity.isFinishing || TextUtils.isEmpty(result.targetUrl)) return@launch
            val dialog = ParseTokenDialogFragment(
                activity,
                result.sharerUserInfo?.avatar ?: "",
                result.sharerUserInfo?.name ?: "",
                result.title,
                result.targetUrl,
                result.sharerUid
            )
            // The dialog waits in the window queue instead of showing at once; an activity that is
            // not a FragmentActivity is passed as null.
            JymWindowQueue.getInstance().enqueue(dialog, activity as? FragmentActivity)
        }
    }

    companion object {
        private const val KEY_COPY_PWD = "key_copy_pwd"
        private val PASSWORD_PATTERN = Pattern.compile("(?<=[$]|￥|¢|€).*?(?=[$]|￥|¢|€)")
        /**
         * This is companion state, shared by every ParseService instance.
         */
        private var foregroundWatched = false
    }
}
