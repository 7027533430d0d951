package com.gallafen.mall.push;

import android.content.Context;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.push.bean.PushMessage;
import com.gallafen.mall.push.util.PushUtil;
import com.gallafen.notification.api.INotificationService;
import com.gallafen.notification.api.NotifyMessage;

/**
 * Shows the app's own push messages (those the agoo body carries in exts.prodata.data): in the system
 * notification bar, when the user's push settings allow the message's type.
 */
public class PushManager {
    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A manager over the application context (it holds no state, so none is kept between calls). */
    public static PushManager getInstance(Context context) {
        return new PushManager(context);
    }

    public void dispatchMessage(PushMessage message) {
        if (message == null || !PushUtil.notify(context, message.getMsgType())) {
            return;
        }
        INotificationService service = Axis.getService(INotificationService.class);
        if (service == null) {
            return;
        }
        service.showNotification(INotificationService.SHOW_SYSTEM_NOTIFICATION, new NotifyMessage(
                nonNull(message.getMsgId()), String.valueOf(message.getMsgType()), nonNull(message.getTitle()),
                nonNull(message.getText()), nonNull(message.getImgUrl()), "", "agoo", "",
                message.getExtension(), message.getSourceId()));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
