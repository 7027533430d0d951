/*
 * Implements the notification service: it routes messages to a dispatcher by strategy code,
 * reports whether the app and its push channel may show notifications, opens the matching system
 * settings page, and decides whether to queue a guide dialog. checkNotifyIsEnable runs through the
 * delayed startup task that registerDelayTask installs. It combines the two switch checks with a
 * preference date that NotifyDialogFragment writes when shown, and skips the guide on a day that
 * date already names.
 */
package com.gallafen.notificaiton

import android.app.Activity
import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.gallafen.commonlibrary.utils.ThreadUtils
import app.resource.ids2.createDefaultChannel
import notify.dispatch.NotifyDispatcher
import com.gallafen.mall.common.stat.PageTracker as StatEvent
import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.notificaiton.dispatch.StrategyType
import com.gallafen.notificaiton.ui.NotifyDialogFragment
import com.gallafen.notification.api.INotificationService
import com.gallafen.notification.api.NotifyMessage
import com.gallafen.startup.api.IStartUpService
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import java.text.SimpleDateFormat
import java.util.Date

@ServiceRegister(serviceInterface = INotificationService::class)
class NotificationService : INotificationService {
    /**
     * Created on first dispatch; Kotlin's default lazy is synchronized, so concurrent first calls
     * share one dispatcher.
     */
    private val notifyProcessManager by lazy { NotifyDispatcher() }

    /**
     * Only the System and Inner codes are accepted; any other type returns before any work, so the
     * message is dropped without notice.
     */
    override fun showNotification(type: Int, message: NotifyMessage) {
        val strategyType = when (type) {
            StrategyType.System.code -> {
                StrategyType.System
            }
            StrategyType.Inner.code -> {
                StrategyType.Inner
            }
            else -> {
                null
            }
        } ?: return

        // Dispatch is handed to ThreadUtils.execute, so this call returns without waiting for the
        // message to be handled.
        ThreadUtils.execute {
            notifyProcessManager.dispatch(strategyType, message)
        }
    }

    /**
     * True only when notifications are on app-wide and the push channel is not blocked; when
     * app-wide notifications are off the result is false whatever the channel says.
     */
    override fun isNotificationEnabled(): Boolean =
        with(NotificationManagerCompat.from(AppContextHolder.getInstance().application)) {
            return if (areNotificationsEnabled()) {
                isNotifyPushChannelEnable()
            } else {
                areNotificationsEnabled()
            }
        }

    /**
     * Before Android O there are no channels, so the answer is true; a push channel that does not
     * exist yet also counts as enabled, and only importance NONE counts as off.
     */
    override fun isNotifyPushChannelEnable(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                AppContextHolder.getInstance().application.getSystemService(NOTIFICATION_SERVICE) as NotificationManager // 获取到 通知管理器
            val pushChannel = notificationManager.getNotificationChannel("com.gallafen.mall.N1") // 获取到 推送 channel
            return pushChannel?.let { it.importance > NotificationManager.IMPORTANCE_NONE } ?: true
        }
        return true
    }

    /**
     * Picks the most specific screen the OS version supports: the push channel page when that
     * channel is blocked on O and later, otherwise the app notification page, and the app details
     * page below Lollipop.
     */
    override fun openNotificationSettingPage(activity: Activity?) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                AppContextHolder.getInstance().application.getSystemService(NOTIFICATION_SERVICE) as NotificationManager // 获取到 通知管理器

            val pushChannel = notificationManager.getNotificationChannel("com.gallafen.mall.N1") // 获取到 推送 channel

            if (pushChannel?.importance == NotificationManager.IMPORTANCE_NONE) { // channel 关闭

                intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS // 系统接口，指向  channel 设置页面

                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.gallafen.mall") // 传递包名

                intent.putExtra(Settings.EXTRA_CHANNEL_ID, pushChannel.id) // 传递 channel ID

            } else { // channel 正常

                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS // 系统接口，指向 app 设置页面

                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.gallafen.mall") // 传递包名

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0 ~ 7.1
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS" // 系统接口，指向 app 设置页面

            intent.putExtra("app_package", "com.gallafen.mall") // 传递包名

            intent.putExtra("app_uid", AppContextHolder.getInstance().application.applicationInfo.uid) // 传递 uid
        } else { // 5.0 以下
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS" // 系统接口，指向 app 详情页面

            intent.data = Uri.fromParts("package", "com.gallafen.mall", null) // 传递包名
        }

        // NEW_TASK lets the application context start the page when no activity is given.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val applicationContext = AppContextHolder.getInstance().application
        val activities =
            applicationContext.packageManager.queryIntentActivities(intent, 0)
        // The intent is sent only if some activity resolves it, so a device without that settings
        // screen makes the call do nothing.
        if (activities.isNotEmpty()) {
            // startActivityIfNeeded returns a Boolean, so the application context is used only
            // when activity is null, not when the activity declines to start it.
            activity?.startActivityIfNeeded(intent, -1)
                ?: AppContextHolder.getInstance().application.startActivity(intent)
        }
    }

    override fun systemNotifySwitchEnabled(): Boolean {
        return NotificationManagerCompat.from(AppContextHolder.getInstance().application)
            .areNotificationsEnabled()
    }

    override fun checkNotifyIsEnable(activity: FragmentActivity?) {
        // Stat value 1 means enabled and 2 not; the last-shown date goes along, empty if the
        // dialog never showed.
        val isOpen = if (isNotificationEnabled()) "1" else "2"
        val showDialogDate = AppContextHolder.getInstance().preferences
            .get(NotifyDialogFragment.PREF_KEY_TIME_SHOW_NOTIFY, "")
        StatEvent.send("message_notify_status", isOpen, showDialogDate, null)

        // The default channel is created only when a non-null activity yields a
        // NotificationManager; a null activity skips this step.
        val notificationManager =
            activity?.getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.let { createDefaultChannel(it) }

        // 每天最多展示一次引导弹框
        val todayDateStr = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val showDialogDate1 = AppContextHolder.getInstance().preferences
            .get(NotifyDialogFragment.PREF_KEY_TIME_SHOW_NOTIFY, "")
        // The stored date is written by NotifyDialogFragment.showWindow, so a dialog enqueued but
        // not yet shown does not stop another check the same day from enqueuing again.
        if (todayDateStr != showDialogDate1) {
            // Example: app-wide switch off gives false (general guide layout); switch on but push
            // channel blocked gives true (channel guide layout); both on gives null and no dialog.
            val mustShowDialog =
                if (!systemNotifySwitchEnabled()) {//系统通知开关没打开
                    false
                } else if (!isNotifyPushChannelEnable()) {//系统有推送开关，但是没有消息通知开关
                    true
                } else {
                    null//开关都开启了
                }

            // isGuideChannel is set before enqueueing because onCreateDialog reads it to choose
            // the layout.
            mustShowDialog?.let { guideChannel ->
                NotifyDialogFragment().let {
                    it.isGuideChannel = guideChannel
                    JymWindowQueue.getInstance().enqueue(it, activity)
                }
            }
        }
    }

    /**
     * Does nothing if the startup service is not registered.
     */
    override fun registerDelayTask() {
        Axis.getService(IStartUpService::class.java)?.registerIndexDelayTask(NotifyDelayTask())
    }
}
