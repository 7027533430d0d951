/*
 * Shows a download progress notification, using NotificationCompat on API 16 and above and a
 * RemoteViews layout on older devices. updateProgress is the throttled entry point: it fixes the
 * notification id and hands off to showNotification. showNotification builds the notification
 * once, keeps it in builder or notification, and on later calls only refreshes the progress before
 * posting it again under the same id.
 */
package app.res2.update.download;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.gallafen.commonlibrary.utils.NotificationUtils;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.receiver.NoteReceiver;

import com.gallafen.mall.res.DrawableIds;
import app.res2.ViewIds;
import com.gallafen.mall.res.LayoutIds;

public class DownloadNotifier {
    public Context context;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder builder;
    public Notification notification;
    public int notifyId;
    /**
     * Zero means the first updateProgress call always passes the throttle.
     */
    public long lastUpdateTime = 0;

    public DownloadNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelNotification(int notifyid) {
        notificationManager.cancel(notifyid);
    }

    public void updateProgress(int totalProgress, String msg, int max, int progress) {
        // Calls within 2000 ms of the last shown update are dropped, not deferred. If one is shown
        // at t=5000 ms, a call at 6500 is dropped and one at 7000 is shown.
        if (System.currentTimeMillis() - lastUpdateTime < 2000) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        // Every progress update reuses id 1998, so each post replaces the previous notification
        // instead of adding another.
        this.notifyId = 1998;
        showNotification(DrawableIds.jiaoyimao, msg, totalProgress, false, false, max, progress);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void showNotification(int smallIcon, String tickerText, int totalProgress, boolean ongoing, boolean longText, int max, int progress) {
        // Deleting the notification broadcasts this intent to NoteReceiver, with the notification
        // id as the notetype extra.
        Intent intent = new Intent(context, NoteReceiver.class);
        intent.setAction("com.gallafen.jymall.cancelnote");
        intent.putExtra("notetype", notifyId);
        Intent mIntent = new Intent(context, MainHostActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis() / 10000, mIntent, 0);
        PendingIntent pi0 = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() / 10000, intent, 0);
        if (Build.VERSION.SDK_INT >= 16) {
            // The builder is set up only on the first call. Title, ticker, icon, ongoing flag and
            // both pending intents come from that call, and later tickerText values are not
            // applied.
            if (this.builder == null) {
                this.builder = NotificationUtils.getDownloadNotificationBuilder(context);
                this.builder.setAutoCancel(true).setOngoing(ongoing).setContentTitle(tickerText).setSmallIcon(smallIcon).setWhen(System.currentTimeMillis()).setTicker(tickerText).setContentIntent(null);
                this.builder.setContentIntent(contentIntent);
                this.builder.setDeleteIntent(pi0);
            }
        } else if (this.notification == null) {
            this.notification = new Notification(smallIcon, tickerText, System.currentTimeMillis());
            this.notification.contentIntent = contentIntent;
            this.notification.deleteIntent = pi0;
            this.notification.contentView = new RemoteViews(context.getPackageName(), LayoutIds.notification_download);
            this.notification.contentView.setTextViewText(ViewIds.noti_tv, tickerText);
        }
        String progressText = totalProgress + "%";
        Exception ex;
        // API 16 and above shows totalProgress as a percentage of 100; older devices draw max and
        // progress in the layout's progress bar instead.
        if (Build.VERSION.SDK_INT >= 16) {
            this.builder.setProgress(100, totalProgress, false).setContentInfo(progressText);
            try {
                // A failure while posting is caught and not rethrown, so a failed post does not
                // throw to the caller.
                this.notificationManager.notify(this.notifyId, this.builder.getNotification());
            } catch (Exception e) {
                ex = e;
            }
        } else {
            this.notification.contentView.setProgressBar(ViewIds.noti_pd, max, progress, false);
            try {
                this.notificationManager.notify(this.notifyId, this.notification);
            } catch (Exception e2) {
                ex = e2;
            }
        }
    }
}
