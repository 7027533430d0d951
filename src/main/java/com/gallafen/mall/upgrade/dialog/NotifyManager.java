/*
 * Shows and updates a download progress notification, dropping updates that arrive within 2000 ms
 * of the last one shown. On Jelly Bean and later it reuses a NotificationCompat builder, otherwise
 * a legacy Notification with a RemoteViews layout. Each is built once on the first update and
 * later updates only change the progress. Tapping opens HomeActivity and dismissing sends a
 * broadcast to NoteReceiver that carries the notification id.
 */
package com.gallafen.mall.upgrade.dialog;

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
import com.gallafen.mall.res.R$drawable;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.receiver.NoteReceiver;

public class NotifyManager {
    private Notification mOldNotification;
    private NotificationCompat.Builder mNotification;
    private NotificationManager mNotificationManager;
    private Context mNotificationContext;
    private int mNotificationType;
    /**
     * Starts at 0 so the first update is always shown.
     */
    private long lastShowTime = 0;

    public NotifyManager(Context context) {
        this.mNotificationContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The argument is the id passed to notify, so it must match the type set in
     * showDownloadingNotification.
     */
    public void clearNotification(int notificationType) {
        mNotificationManager.cancel(notificationType);
    }

    public void showDownloadingNotification(int progress, String title, int total, int current) {
        // E.g. calls at 0, 1500 and 2100 ms: the 1500 ms update is dropped and the 2100 ms one is
        // shown.
        if (System.currentTimeMillis() - lastShowTime < 2000) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        // Used both as the notify id and as the notetype extra in the delete intent.
        mNotificationType = 1998;
        setNotificationProgress(R$drawable.jiaoyimao, title, progress, false, false, total, current);
    }

    @TargetApi(11)
    @SuppressLint("NewApi")
    private void setNotificationProgress(int iconRes, String title, int progress, boolean removeOnClick, boolean dynamic, int total, int current) {

        //消息推送的广播接收器
        Intent deleteIntent = new Intent(mNotificationContext, NoteReceiver.class);
        deleteIntent.setAction("com.gallafen.jymall.cancelnote");
        deleteIntent.putExtra("notetype", mNotificationType);

        Intent intent = new Intent(mNotificationContext, HomeActivity.class);

        // The request code comes from the current time.
        PendingIntent pendingIntent = PendingIntent.getActivity(mNotificationContext, (int) System.currentTimeMillis() / 10000, intent, 0);

        PendingIntent delpendingIntent = PendingIntent.getBroadcast(mNotificationContext, (int) System.currentTimeMillis() / 10000,
                deleteIntent, 0);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Title, icon and intents are fixed by the first call; later calls reuse this builder
            // and only set progress below.
            if (mNotification == null) {
                mNotification = NotificationUtils.getDownloadNotificationBuilder(mNotificationContext);
                mNotification.setAutoCancel(true)
                        .setOngoing(removeOnClick)
                        .setContentTitle(title)
                        .setSmallIcon(iconRes)
                        .setWhen(System.currentTimeMillis())
                        .setTicker(title)
                        .setContentIntent(null);
                mNotification.setContentIntent(pendingIntent);
                mNotification.setDeleteIntent(delpendingIntent);
            }

        } else {
            // The legacy notification is also built once, so a later title is not applied to it.
            if (mOldNotification == null) {
                mOldNotification = new Notification(iconRes, title, System.currentTimeMillis());
                mOldNotification.contentIntent = pendingIntent;
                mOldNotification.deleteIntent = delpendingIntent;
                RemoteViews rv = new RemoteViews(mNotificationContext.getPackageName(), R$layout.notification_download);
                mOldNotification.contentView = rv;
                mOldNotification.contentView.setTextViewText(R$id.noti_tv, title);
            }

        }
        // E.g. progress 42 becomes "42%" as the content info text.
        String process = progress + "%";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Maximum 100 makes progress a percentage; the legacy path uses total and current
            // instead.
            mNotification.setProgress(100, progress, false);

            mNotification.setContentInfo(process);
            try {
                // Exceptions from notify are caught and ignored, so a failed update leaves the
                // previous notification showing.
                mNotificationManager.notify(mNotificationType, mNotification.getNotification());
            } catch (Exception e) {
            }
        } else {
            // E.g. total 2048 and current 512 fill a quarter of the bar.
            mOldNotification.contentView.setProgressBar(R$id.noti_pd, total, current,
                    false);
            try {
                mNotificationManager.notify(mNotificationType, mOldNotification);
            } catch (Exception e) {
            }
        }
    }

}
