/*
 * Shows the guide dialog that sends the user to notification settings. NotificationService sets
 * isGuideChannel and enqueues it; onCreateDialog then picks the channel or general layout, and
 * showWindow stores today's date under PREF_KEY_TIME_SHOW_NOTIFY, which the service compares with
 * today to skip a second guide on the same day.
 */
package com.gallafen.notificaiton.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.gallafen.mall.res.LayoutIds
import app.resource.ids2.ViewIds
import app.base.ui.dialog.DialogStyles
import app.ui.dialog.SafeDialog
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.notification.api.INotificationService
import com.gallafen.arch.core.axis.Axis
import java.text.SimpleDateFormat
import java.util.Date

class NotifyDialogFragment : BaseWindowDialogFragment() {
    /**
     * Must be set before the dialog is created; changing it afterwards does not swap the inflated
     * layout.
     */
    var isGuideChannel: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = WindowSizedDialog(activity)
        val contentView =
            LayoutInflater.from(context).inflate(
                if (isGuideChannel) LayoutIds.dialog_guide_open_notify_channel else LayoutIds.dialog_guide_open_notify,
                null
            )
        val ivClose = contentView.findViewById<View>(ViewIds.iv_close)
        val tvOpen = contentView.findViewById<View>(ViewIds.tv_confirm)
        // Close dismisses the fragment, while confirm opens the settings page first and then
        // dismisses the dialog itself.
        ivClose.setOnClickListener { dismiss() }
        tvOpen.setOnClickListener {
            Axis.getService(INotificationService::class.java)?.openNotificationSettingPage(activity)
            dialog.dismiss()
        }
        dialog.setContentView(contentView)
        return dialog
    }


    override fun showWindow(fragmentManager: FragmentManager?, tag: String?) {
        super.showWindow(fragmentManager, tag)

        // Saved after super.showWindow in yyyy-MM-dd form, the same pattern NotificationService
        // uses for today, so the two strings compare equal on the same day.
        val todayDateStr = SimpleDateFormat("yyyy-MM-dd").format(Date())
        AppContextHolder.getInstance().preferences.put(PREF_KEY_TIME_SHOW_NOTIFY, todayDateStr)
    }


    class WindowSizedDialog(activity: Activity?) :
        SafeDialog(activity, DialogStyles.uikit_dialog) {
        init {
            // Run in init so each instance is centred, sized to its content and cancelable before
            // any content is set.
            configureWindow()
        }

        fun configureWindow() {
            val window = window
            if (window != null) {
                window.decorView.setPadding(0, 0, 0, 0)
                val lp = window.attributes
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = lp
                window.setGravity(Gravity.CENTER)
            }
            setCancelable(true)
        }
    }

    companion object {
        const val PREF_KEY_TIME_SHOW_NOTIFY = "KEY_TIME_SHOW_NOTIFY"
    }
}
