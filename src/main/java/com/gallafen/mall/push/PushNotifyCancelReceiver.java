/*
 * Handles the cancel-notification broadcast: it dismisses the pushed message named by the
 * "source_id" extra, then uploads a "pushV2_msg_cancel" statistic built from the message ID, push
 * ID and message type.
 */
package com.gallafen.mall.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallafen.commonlibrary.log.LogClient;
import com.taobao.agoo.TaobaoRegister;

public class PushNotifyCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent, or any other action, is ignored.
        if(intent != null && "com.gallafen.mall.push.message.action_cancel_notify".equals(intent.getAction())) {
            TaobaoRegister.dismissMessage(context, intent.getStringExtra("source_id"), null);
            // Joins the extras as "msgId;pushId"; a missing extra appears as the text "null", for
            // example "null;42".
            StringBuilder sb = new StringBuilder();
            sb.append(intent.getStringExtra("msgId"));
            sb.append(";");
            sb.append(intent.getStringExtra("pushId"));
            LogClient.uploadStatistics(context, LogClient.MODULE_DEFAULT, "pushV2_msg_cancel", sb.toString(), intent.getStringExtra("msgType"), null);
        }
    }
}
