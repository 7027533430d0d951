/*
 * Handles taps on third-party push notifications by registering notify listeners before the base
 * class's onCreate runs, then receiving the tapped message in onMessage and sending the user into
 * the app. onMessage runs its work on the UI thread. There it parses the intent into an
 * AgooMessage, records the click through TaobaoRegister, and reports click and show statistics. It
 * then calls startTargetActivity, which opens the launch intent carrying the push target and
 * finishes this activity.
 */
package com.gallafen.beaters.push.activity;

import android.content.Intent;
import android.os.Bundle;

import app.push.PushMessageMapperKt;

import com.gallafen.base.common.AppDirs;
import com.gallafen.push.agoo.stat.PushStatistics;
import com.gallafen.push.agoo.parser.AgooMessageParser;
import com.gallafen.push.agoo.channel.PushNotifyListener;
import com.gallafen.push.agoo.channel.ThirdPushChannels;
import com.gallafen.push.api.model.AgooMessage;
import com.gallafen.push.api.model.PushData;
import com.taobao.agoo.BaseNotifyClickActivity;
import com.taobao.agoo.TaobaoRegister;

import com.r2.diablo.arch.library.base.log.AppLog;

import org.android.agoo.huawei.b;

import push.third.meizu.notify.MeizuNotifyListener;

/**
 * 三方推送消息处理
 */

public class AgooThirdPushActivity extends BaseNotifyClickActivity {
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        // Each listener is added only when its channel flag is on, so several can be registered
        // together, and all of them are in place before super.onCreate.
        if (ThirdPushChannels.isHuaweiEnabled())
            addNotifyListener(new b());
        if (ThirdPushChannels.isPushNotifyEnabled())
            addNotifyListener(new PushNotifyListener());
        if (ThirdPushChannels.isMeizuEnabled())
                addNotifyListener(new MeizuNotifyListener());
        if (ThirdPushChannels.isVivoEnabled())
                addNotifyListener(new org.android.agoo.vivo.a_2());

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(final Intent intent) {
        // Parsing, reporting, startActivity and finish all run inside runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AgooMessage message;
                if (intent != null) {
                    message = AgooMessageParser.parseFromIntent(intent);
                    TaobaoRegister.clickMessage(AgooThirdPushActivity.this, message.getMessageId(), "");
                    // One tap reports both a click and a show, each from its own PushData built
                    // from the same message.
                    PushStatistics.reportClick(AgooMessageParser.toPushData(message));
                    PushStatistics.reportShow(AgooMessageParser.toPushData(message));
                } else {
                    // A null intent still reaches startTargetActivity, which then opens the bare
                    // launch intent and finishes.
                    message = null;
                }
                startTargetActivity(message);
            }
        });
    }

    /**
     * Opens the app's launch intent, with the push target as its data URI and the parsed message
     * as the "push_msg" extra (in the form of a notification's message). This activity always
     * finishes, even when there is no launch intent or the start fails.
     */
    private void startTargetActivity(AgooMessage agooMessage) {
        Intent mainIntent = AppDirs.instance.getLaunchIntent();
        if (mainIntent != null) {
            try {
                PushData pushMessage = null;
                if (agooMessage != null) {
                    pushMessage = agooMessage.internalPushData();
                }
                // When internalPushData gives null, the data URI stays unset but the push_msg
                // extra is still attached.
                if (pushMessage != null) {
                    mainIntent.setData(pushMessage.navigationUri());
                }
                if (agooMessage != null) {
                    mainIntent.putExtra("push_msg", PushMessageMapperKt.toNotifyMessage(agooMessage));
                }
                startActivity(mainIntent);
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
        finish();
    }
}
