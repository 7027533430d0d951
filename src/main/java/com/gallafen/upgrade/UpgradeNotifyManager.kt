/*
 * Shows and clears a single download progress notification for the upgrade flow. On first use, the
 * object fetches the system NotificationManager, builds one reusable builder (creating a
 * notification channel on Android 8 and later) and resolves the app icon. Each progress call
 * refreshes that builder and posts it under the same id, so updates replace one notification.
 * clearNotification cancels it by that id.
 */
package com.gallafen.upgrade

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

import androidx.core.app.NotificationCompat

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

object UpgradeNotifyManager {
    /**
     * Assigned in init before the builder is made, because building the channel on Android 8 and
     * later uses it.
     */
    private var mNotificationManager: NotificationManager
    private var notification: NotificationCompat.Builder? = null
    private var contentIntent: PendingIntent? = null
    private var deleteIntent: PendingIntent? = null
    /**
     * Id passed to both notify and cancel, which ties updates and clearing to one notification.
     */
    private var notificationType = 0
    private var iconDrawableId = 0

    init {
        mNotificationManager = EnvironmentSettings.getInstance().application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notification = getDownloadNotificationBuilder()
        notificationType = 1988
        iconDrawableId = getDownloadNotificationIcon()
    }


    fun clearNotification() {
        if (notification == null) {
            return
        }
        mNotificationManager.cancel(notificationType)
    }

    /**
     * Show downloading notification
     *
     * @param currentProgress 0~100
     * @param contentTitle    notification title
     */
    fun showDownloadingNotification(currentProgress: Int, contentTitle: String) {
        setNotificationProgress(iconDrawableId, contentTitle, currentProgress)
    }

    /**
     * Set notification progress
     *
     * @param iconDrawableId icon id
     * @param contentTitle   notification title
     * @param currentProgress current progress
     */
    private fun setNotificationProgress(iconDrawableId: Int, contentTitle: String, currentProgress: Int) {
        notification?.let { notification ->
            notification.setAutoCancel(true)
                    .setContentTitle(contentTitle)
                    .setSmallIcon(iconDrawableId)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(contentTitle)
                    .setContentIntent(null)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent)
                    .setProgress(100, currentProgress, false)
                    .setContentInfo("$currentProgress%")
            // A failure while posting is dropped so it does not reach the caller.
            try {
                mNotificationManager.notify(notificationType, notification.build())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * @return NotificationCompat.Builder
     */
    private fun getDownloadNotificationBuilder(): NotificationCompat.Builder {
        val application = EnvironmentSettings.getInstance().application
        val channelName = "下载通知"
        // The channel id is the package name plus a fixed suffix, so it stays the same across
        // runs.
        val channelId = "${application.packageName}.N10"
        val notification = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(channelId, channelName, importance)
                mNotificationManager.createNotificationChannel(mChannel)
                NotificationCompat.Builder(application, channelId)
            }
            else -> {
                // Before Android 8 channels do not exist, so the builder is made without one.
                NotificationCompat.Builder(application)
            }
        }
        return notification
    }

    /**
     * @return int
     */
    private fun getDownloadNotificationIcon(): Int {
        val application = EnvironmentSettings.getInstance().application
        return try {
            val info: ApplicationInfo = application.packageManager
                    .getApplicationInfo(application.packageName, 0)
            info.icon
        } catch (e: Exception) {
            e.printStackTrace()
            application.resources.getIdentifier("ic_launcher", "drawable", application.packageName)
        }
    }
}
