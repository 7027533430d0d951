/*
 * Handles notification messages passed to onMessage. onCreate registers a notify listener for each
 * channel whose ThirdPushChannels flag is on, then runs the base setup. onMessage parses the
 * intent on the UI thread, reports the click, and records click and show statistics. It then
 * starts the app's launch intent aimed at the message's navigation URI, and the activity finishes
 * itself whether or not a launch happened.
 */
package com.gallafen.mall.push;

import android.content.Intent;
import android.os.Bundle;

import app.push.PushMessageMapperKt;

import com.gallafen.base.common.AppDirs;
import com.gallafen.push.agoo.channel.PushNotifyListener;
import com.gallafen.push.agoo.channel.ThirdPushChannels;
import com.gallafen.push.agoo.parser.AgooMessageParser;
import com.gallafen.push.agoo.stat.PushStatistics;
import com.gallafen.push.api.model.AgooMessage;
import com.gallafen.push.api.model.PushData;
import com.taobao.agoo.BaseNotifyClickActivity;
import com.taobao.agoo.TaobaoRegister;

import com.r2.diablo.arch.library.base.log.AppLog;

import org.android.agoo.huawei.b;

import vendor.push.OtherVendorNotifyListener;

public class ThirdNotifyClickedActivity extends BaseNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each flag is checked on its own, so any mix of the four listeners can be registered,
        // including none.
        if (ThirdPushChannels.isHuaweiEnabled()) {
            addNotifyListener(new b());
        }
        if (ThirdPushChannels.isPushNotifyEnabled()) {
            addNotifyListener(new PushNotifyListener());
        }
        if (ThirdPushChannels.isOtherVendorEnabled()) {
            addNotifyListener(new OtherVendorNotifyListener());
        }
        if (ThirdPushChannels.isVivoEnabled()) {
            addNotifyListener(new org.android.agoo.vivo.a_2());
        }
        // The base onCreate runs only after all listener registration is done.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(final Intent messageIntent) {
        // Posting to the UI thread keeps parsing, reporting and the launch on the main thread,
        // whatever thread delivered the message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AgooMessage msg;
                if (messageIntent != null) {
                    msg = AgooMessageParser.parseFromIntent(messageIntent);
                    TaobaoRegister.clickMessage(ThirdNotifyClickedActivity.this, msg.getMessageId(), "");

                    // The parsed message is converted twice, so a single call records both a click
                    // and a show.
                    PushStatistics.reportClick(AgooMessageParser.toPushData(msg));
                    PushStatistics.reportShow(AgooMessageParser.toPushData(msg));
                } else {
                    // A null intent still reaches launchPushTarget, which then starts the plain
                    // launch intent with no data or extra.
                    msg = null;
                }
                launchPushTarget(msg);
            }
        });
    }

    /**
     * 唤起指定页面
     */
    private void launchPushTarget(AgooMessage msg) {
        Intent intent = AppDirs.instance.getLaunchIntent();
        // With no launch intent nothing is started, but finish still runs, so the activity closes
        // either way.
        if (intent != null) {
            try {
                // pushData is null when msg is null, and the navigation URI is set only when
                // internal push data exists.
                PushData pushData = msg != null ? msg.internalPushData() : null;
                if (pushData != null) {
                    intent.setData(pushData.navigationUri());
                }
                // The message is passed along as the push_msg extra, as the notification it came as.
                if (msg != null) {
                    intent.putExtra("push_msg", PushMessageMapperKt.toNotifyMessage(msg));
                }
                startActivity(intent);
            } catch (Exception e) {
                AppLog.logError(e);
            }
        }
        finish();
    }
}
