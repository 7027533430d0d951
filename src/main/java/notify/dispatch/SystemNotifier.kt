/*
 * Posts a message as an Android system notification. When iconUrl is not empty, the icon is loaded
 * first. Both success and failure end in showNotification, and only a successful load supplies a
 * large icon. showNotification builds the notification on the default channel, makes sure that
 * channel exists, and posts it under an id derived from notifyId.
 */
package notify.dispatch

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import app.push.PushIntentHelper
import com.gallafen.notification.api.NotifyMessage
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import framework.image.ImageFetcher
import app.resource.ids2.createDefaultChannel

class SystemNotifier : NotifyListener {
    private fun loadIconAndShow(message: NotifyMessage) {
        if (!TextUtils.isEmpty(message.iconUrl)) {
            ImageLoader.load(message.iconUrl, object : ImageFetcher.ImageLoadCallback {
                override fun onSuccess(imageUrl: String?, bitmap: Bitmap?) {
                    showNotification(message, bitmap)
                }

                // A failed icon load still shows the notification, just without a large icon.
                override fun onError(imageUrl: String?, throwable: Throwable?) {
                    showNotification(message)
                }

            })
        } else {
            showNotification(message)
        }
    }

    override fun onMessage(msg: NotifyMessage) = loadIconAndShow(msg)

    private fun showNotification(message: NotifyMessage, defaultIcon: Bitmap? = null) {
        val application = EnvironmentSettings.getInstance().application
        val builder = createBuilder(application).apply {
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setAutoCancel(true)
            setTicker(message.title)
            setSmallIcon(application.applicationInfo.icon)
            setContentTitle(message.title.toSpanned())
            setContentText(message.content.toSpanned())
            setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            if (defaultIcon != null) {
                setLargeIcon(defaultIcon)
            }
            //锁屏展示
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Inside apply the builder is the implicit receiver, so this is the builder's hash.
            // Each notification's PendingIntent therefore usually gets its own request code, and
            // FLAG_UPDATE_CURRENT won't overwrite another notification's extras.
            val requestCode = hashCode()
            //获取intent
            val intent = PushIntentHelper.resolveActivityIntent()?.apply {
                // The opened activity receives the navigation uri as intent data and the whole
                // message under the "push_msg" extra.
                data = message.getNavigationUri()
                putExtra("push_msg", message)
            }
            setContentIntent(PendingIntent.getActivity(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        }
        val notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This runs before every post, because on Android 8.0 and later a notification whose
        // channel doesn't exist is not shown.
        createDefaultChannel(notificationManager)
        // A message with the same notifyId replaces the earlier notification. All messages with a
        // null notifyId share id 0 and replace each other.
        notificationManager.notify(message.notifyId?.hashCode() ?: 0, builder.build())
    }

    private fun createBuilder(context: Context): NotificationCompat.Builder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, "com.gallafen.mall.N1")
        } else {
            // Versions before 8.0 have no channels, so the channel-less constructor is used.
            NotificationCompat.Builder(context)
        }
    }

    private fun String?.toSpanned(): Spanned? {
        // Null or empty text gives null instead of an empty Spanned. Any other text is parsed as
        // HTML, so tags such as <b> become styling.
        return if (TextUtils.isEmpty(this)) null else Html.fromHtml(this)
    }

}
