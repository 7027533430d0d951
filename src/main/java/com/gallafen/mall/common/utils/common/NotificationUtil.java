/*
 * Builds and posts status-bar notifications for push messages, cancels them, and reports on or
 * opens the app's notification settings. notification() turns a MessageDto into a notification
 * whose ID, title and text depend on whether PushUtil classes the message type as personal. It
 * then gates sound and vibration on PushUtil's per-type and rest-time checks plus the unread
 * count, and posts through the NotificationManager cached in the static nm field.
 * clearHasResTimeNote and clearNotiByMsgType cancel by type code, which matches the IDs that
 * personal messages are posted under. isNotificationEnabled combines the app-wide switch with the
 * push channel's importance, and it also decides whether the display statistic is sent.
 */
package com.gallafen.mall.common.utils.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.IdGenerator;
import com.gallafen.commonlibrary.utils.NotificationUtils;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.push.bean.MessageDto;
import com.gallafen.mall.push.enums.PushMessageTypeEnum;
import com.gallafen.mall.push.enums.PushMsgNotifyTypeEnum;
import com.gallafen.mall.push.util.DbUtil;
import com.gallafen.mall.push.util.PushUtil;

/**
 * NewApi lint is suppressed for the whole class, so the SDK_INT checks below are what keep O-only
 * calls such as getNotificationChannel off older devices.
 */
@SuppressLint("NewApi")
public class NotificationUtil {

    /**
     * Set lazily by whichever public method runs first and then shared by all of them; a context
     * passed later is not used to refresh it.
     */
    private static NotificationManager nm;
    private static final int ID_DEFAULT = R.drawable.jiaoyimao;

    public static void notification(Application application, Class<?> cls, MessageDto messageDto) {
        if (messageDto == null) {
            return;
        }
        if (nm == null) {
            nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent intent = new Intent();
        // A non-null cls only switches the intent to an explicit launch-activity target with
        // FLAG_ACTIVITY_NEW_TASK, which starting an activity from an Application context requires.
        if (null != cls) {
            intent.setClassName(application, "com.gallafen.mall.app.LaunchActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            // Restricting the intent to this package keeps it from resolving to another app.
            intent.setPackage(application.getPackageName());
        }
        intent.putExtra("message", messageDto);
        LogUtil.i("onReceive notificationutil:"+ messageDto);
        int icon = R.drawable.tongzhi;
        String notifyType = messageDto.getNotifyType();
        String title = messageDto.getTitle();
        String contentText = messageDto.getDesc();

        String contextMsg = messageDto.getUid();
        int msgType = messageDto.getMsgType();

        // These stay at zero for non-personal types, so those skip the unread lookup and are never
        // silenced by the count check.
        int noteid = 0;
        int unreadCount = 0;
        if (PushUtil.isPersonnalMsg(msgType)) {
            if (contextMsg != null) {
                // With a uid the count is narrowed to that uid within the type; without one it
                // spans every message of the type.
                unreadCount = DbUtil.getUnreadCountByUidAndMsgType(msgType, contextMsg);
            }else {
                unreadCount = DbUtil.getUnreadCountByMsgType(msgType);
            }
            // Using the type code as the notification ID means a new personal message of the same
            // type replaces the earlier one instead of stacking.
            noteid = msgType;

            //根据消息类型，设置通知栏标题
            PushMessageTypeEnum pmte =  PushMessageTypeEnum.getEnum(msgType);

            if (pmte != null) {
                //私聊不分uid 一个通知
                if (msgType == PushMessageTypeEnum.PRIVATE_CHAT.getCode()) {
                    title = pmte.getDesc() + "您有一条新消息";
                } else {
                    // Example: with unreadCount 3 the title is the type's description, then the
                    // barprefix string, then 3, then the barsuffix string.
                    title = pmte.getDesc() + application.getString(R.string.barprefix)
                            + unreadCount + application.getString(R.string.barsuffix);
                }
            }
            contentText = messageDto.getDesc();
            // These four types keep the message's own title and put the unread count in front of
            // the body through the account_suffix format string.
            if (msgType == PushMessageTypeEnum.BUYER.getCode() ||
                    msgType == PushMessageTypeEnum.SELLER.getCode() ||
                    msgType == PushMessageTypeEnum.BASECHAT_SELLER.getCode() ||
                    msgType == PushMessageTypeEnum.BASECHAT_BUYER.getCode()) {
                title = messageDto.getTitle();
                contentText = application.getString(R.string.account_suffix,unreadCount)+messageDto.getDesc();
            }

        } else {
            // Non-personal messages each get a fresh ID from IdGenerator, so each one stays in the
            // tray on its own.
            noteid = IdGenerator.getIntId();
        }
        LogUtil.i("NotificationUtil","onReceive noteid:"+ noteid+"---unreadCount--"+ unreadCount);
        //创建通知栏消息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.Builder notificationBuilder = NotificationUtils.getNotificationBuilder(JymApplication.getInstance());
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setSmallIcon(icon);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setTicker(title);
            notificationBuilder.setContentText(contentText);
            // Sound needs all of these: the notify type contains the SOUND code, PushUtil.notify
            // allows the type, unreadCount is below 16, and either notifyNow holds or the time is
            // outside the rest range. Example: with 16 unread the notification posts silently.
            if (notifyType.contains(PushMsgNotifyTypeEnum.SOUND.getCode())) {
                //声音通知
                if (PushUtil.notify(application, msgType)) {
                    if (unreadCount < 16) {
                    if (PushUtil.notifyNow(application,msgType)) {
                        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                        LogUtil.i("NotificationUtil","notifyNow hassound");
                    }else {
                        if (!PushUtil.isInrestRange(application) && unreadCount < 16) {
                            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
                            LogUtil.i("NotificationUtil","not in resttime hassound");
                        }
                    }
                    }
                }
            }
            // Yellow light, on for 200 ms and off for 100 ms.
            notificationBuilder.setLights(Color.YELLOW, 200, 100);
            // vibrate: 静止、开-关-开-关
            if (notifyType.contains(PushMsgNotifyTypeEnum.VIBRATE.getCode())) {
                if (PushUtil.notify(application, msgType)) {
                    if (unreadCount < 16) {
                    if (PushUtil.notifyNow(application,msgType)) {
                        // Pattern in milliseconds: wait 0, vibrate 100, pause 300.
                        notificationBuilder.setVibrate(new long[]{0, 100, 300});
                        LogUtil.i("NotificationUtil","notifyNow vibrate");
                    }else {
                        if (!PushUtil.isInrestRange(application) && unreadCount < 16) {
                            notificationBuilder.setVibrate(new long[]{0, 100, 300});
                            LogUtil.i("NotificationUtil","not in resttime  vibrate");
                        }
                    }
                    }
                }
            }

            notificationBuilder.setAutoCancel(true);

            // With FLAG_UPDATE_CURRENT, a request code already in use with an equal intent gets
            // its extras replaced by this message.
            PendingIntent pendingIntent = PendingIntent.getActivity(application, Utility.getRandomNum(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
            Notification notification = notificationBuilder.build();
            nm.notify(noteid, notification);
        } else {
            // Flags 0 leaves the extras of any matching existing PendingIntent unchanged.
            PendingIntent mPendingIntent = PendingIntent.getActivity(application, Utility.getRandomNum(), intent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
            Notification notiTemp = builder.setSmallIcon(icon)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(contentText)
                    .setContentIntent(mPendingIntent).build();

            // Auto-cancel, sound, vibration and LED are written onto the built Notification's
            // fields here rather than through the builder.
            notiTemp.flags |= Notification.FLAG_AUTO_CANCEL;

            // Sound here does not consult PushUtil.notify; it only needs unreadCount below 16 and
            // either notifyNow or being outside the rest range.
            if (notifyType.contains(PushMsgNotifyTypeEnum.SOUND.getCode())) {
                //设为默认铃声
                if (PushUtil.notifyNow(application,msgType) && unreadCount < 16) {
                    notiTemp.defaults = Notification.DEFAULT_SOUND;
                    LogUtil.i("NotificationUtil","notifyNow hassound");
                }else {
                    if (!PushUtil.isInrestRange(application) && unreadCount < 16) {
                        notiTemp.defaults = Notification.DEFAULT_SOUND;
                        LogUtil.i("NotificationUtil","not in resttime hassound");
                    }
                }
            }

            if (notifyType.contains(PushMsgNotifyTypeEnum.VIBRATE.getCode())) {
                if (PushUtil.notify(application, msgType)) {
                    if (unreadCount < 16) {
                    if (PushUtil.notifyNow(application,msgType)) {
                        notiTemp.vibrate = new long[]{0, 100, 300};
                        LogUtil.i("NotificationUtil","notifyNow vibrate");
                    }else {
                        if (!PushUtil.isInrestRange(application) && unreadCount < 16) {
                            notiTemp.vibrate = new long[]{0, 100, 300};
                            LogUtil.i("NotificationUtil","not in resttime  vibrate");
                        }
                    }
                    }
                }
            }
            //设为默认闪光灯
            notiTemp.ledARGB = Color.GREEN;
            // The green LED stays on for 5000 ms, and ledOffMS keeps its default.
            notiTemp.ledOnMS = 5000;
            nm.notify(noteid, notiTemp);
        }
        // The show statistic is uploaded only when both the app switch and the push channel are
        // on.
        if (isNotificationEnabled(application)) {
            LogClient.uploadStatistics(application,LogClient.MODULE_DEFAULT,"push_message_show",
                    messageDto.getMsgId(),null,null);
        }
    }

    //清除不在免打扰时段设置的notification
    public static void clearHasResTimeNote(Application application) {
        if (nm == null) {
            nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // These four type codes double as the notification IDs of personal messages, so cancelling
        // them removes those posts.
        nm.cancel(PushMessageTypeEnum.TRADE.getCode());
        nm.cancel(PushMessageTypeEnum.GOODS.getCode());
        nm.cancel(PushMessageTypeEnum.PERSONAL.getCode());
        nm.cancel(PushMessageTypeEnum.MONEY.getCode());
    }

    //清除指定通知
    public static void clearNotiByMsgType(Context context,int msgType) {
        if (nm == null) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // This only reaches notifications posted under their type code; ones numbered by
        // IdGenerator are untouched.
        nm.cancel(msgType);
    }

    //清除所有通知
    public static void clearAll(Context context) {
        if (nm == null) {
            // A null context falls back to the application singleton, and once nm is cached the
            // argument is ignored.
            Context cx = context==null ? JymApplication.jymApplication :context;
            nm = (NotificationManager)cx.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        nm.cancelAll();
    }

    /**
     * 判断通知总开关
     */
    public static boolean isNotificationEnabled(Context context) {
        //检测通知开关
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // When the app switch is off the method returns false; when it is on, the channel check
        // decides.
        boolean isOpened = manager.areNotificationsEnabled();
        if (isOpened) {
            //判断推送渠道开关
           return isNotifyPushChannelEnable(context);
        } else {
            return manager.areNotificationsEnabled();
        }
    }

    /**
     * 是否在通知栏开启app
     * @return true 是  false 否
     */
    public static boolean isNotifyTopEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Checks only the app-wide switch, not the push channel.
        return manager.areNotificationsEnabled();
    }

    /**
     * 判断推送渠道 是否开启
     */
    public static boolean isNotifyPushChannelEnable(Context context) {
        // Before O there are no channels, and a channel that has not been created yet also counts
        // as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel("com.gallafen.mall.N1");
            // IMPORTANCE_NONE is 0, so this treats a blocked channel as off.
            if (channel != null && channel.getImportance() <= NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }
    /**
     * 打开 App 通知
     */
    public static void openNotificationSettingPage(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel("com.gallafen.mall.N1");
            // Only a blocked push channel opens its own settings page; in any other case the
            // app-level notification page opens.
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Lollipop through N read these literal extra keys rather than EXTRA_APP_PACKAGE.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);

        } else {
            // Older versions have no notification page, so the app details screen opens instead.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent starts only if some activity resolves it, which avoids
        // ActivityNotFoundException; otherwise nothing happens.
        if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            if (context instanceof Activity){
                ((Activity) context).startActivityIfNeeded(intent, -1);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
