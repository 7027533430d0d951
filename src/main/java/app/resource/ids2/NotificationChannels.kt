/*
 * Makes sure the app's default notification channel exists on Android 8.0 and later. The channel
 * is created with the application's label as its visible name, default importance, lights and a
 * badge.
 */
package app.resource.ids2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

fun createDefaultChannel(notificationManager: NotificationManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val protoChannel =
            notificationManager.getNotificationChannel("com.gallafen.mall.N1")
        // The channel is created only when it is missing, so calling this before every post does
        // nothing after the first call.
        if (protoChannel == null) {
            val name =
                EnvironmentSettings.getInstance().application.applicationInfo.loadLabel(
                    EnvironmentSettings.getInstance().application.packageManager
                )
            val notificationChannel = NotificationChannel("com.gallafen.mall.N1", name, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.enableLights(true)
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }
}
