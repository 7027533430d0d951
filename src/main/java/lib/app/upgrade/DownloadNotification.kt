package lib.app.upgrade

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.r2.diablo.arch.library.base.environment.AppContextHolder

/** The notification that shows the apk download's progress. */
object DownloadNotification {
    private const val CHANNEL = "upgrade"
    private const val ID = 0x7570

    private fun manager(): NotificationManager =
        AppContextHolder.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun update(progress: Int, text: String) {
        val context = AppContextHolder.getInstance().getContext()
        if (Build.VERSION.SDK_INT >= 26) {
            manager().createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(text)
            .setProgress(100, progress, false)
            .setOnlyAlertOnce(true)
            .build()
        manager().notify(ID, notification)
    }

    fun cancel() = manager().cancel(ID)
}
