/*
 * Registers the app's two notification channels and hands out NotificationCompat builders bound to
 * them. When DeviceInfoUtil.isGreaterThanO() is true, initChannel creates a high-importance
 * channel and an IMPORTANCE_NONE channel. The regular and download builders use the first channel;
 * the low-level builder and getNotification use the second. On older releases every builder is
 * created without a channel ID. initChannel has to run before anything is posted through these
 * builders, since Android O and later drop notifications whose channel was never created.
 */
package com.gallafen.commonlibrary.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    /**
     * Channel IDs are the keys the system stores channels under, and the builders below pass them.
     * Changing an ID creates a separate channel rather than renaming the existing one.
     */
    public static final String CHANNEL_ONE_ID = "com.gallafen.mall.N1";
    public static final String CHANNEL_ONE_NAME = "示例商城通知";

    public static final String CHANNEL_TWO_ID = "jym.low.level.N";
    public static final String CHANNEL_TWO_NAME = "示例商城服务通知";

    public static void initChannel(Context context) {
        if (DeviceInfoUtil.isGreaterThanO()) {
            NotificationChannel channelOne = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channelOne.enableLights(true);
            channelOne.setLightColor(Color.WHITE);
            channelOne.setShowBadge(true);//是否在久按桌面图标时显示此渠道的通知
            channelOne.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // IMPORTANCE_NONE keeps notifications on this channel from being shown to the user.
            NotificationChannel channelTwo = new NotificationChannel(CHANNEL_TWO_ID,
                    CHANNEL_TWO_NAME, NotificationManager.IMPORTANCE_NONE);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not reset the user's settings for it, so
            // initChannel can run on every start.
            manager.createNotificationChannel(channelOne);
            manager.createNotificationChannel(channelTwo);
        }
    }

    public static NotificationCompat.Builder getNotificationBuilder(Context context) {
        if (DeviceInfoUtil.isGreaterThanO()) {
            return new NotificationCompat.Builder(context, CHANNEL_ONE_ID);
        } else {
            // This single-argument constructor is deprecated, but channels do not exist below O,
            // so no ID is passed here.
            return new NotificationCompat.Builder(context);
        }
    }

    /** The notification a service shows while it runs in the foreground (service channel). */
    public static Notification getNotification(Context context) {
        return getLowLevelNotificationBuilder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .build();
    }

    public static NotificationCompat.Builder getLowLevelNotificationBuilder(Context context) {
        if (DeviceInfoUtil.isGreaterThanO()) {
            return new NotificationCompat.Builder(context, CHANNEL_TWO_ID);
        } else {
            return new NotificationCompat.Builder(context);
        }
    }

    public static NotificationCompat.Builder getDownloadNotificationBuilder(Context context) {
        if (DeviceInfoUtil.isGreaterThanO()) {
            return new NotificationCompat.Builder(context, CHANNEL_ONE_ID);
        } else {
            return new NotificationCompat.Builder(context);
        }
    }
}
