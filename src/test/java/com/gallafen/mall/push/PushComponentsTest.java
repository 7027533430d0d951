/*
 * Checks the push components in the manifest that Robolectric loads. Exactly one receiver must
 * match the cancel action and must handle the broadcast without throwing. ForeService must resolve
 * by class name and, once started, hold a foreground notification. Each service controller is
 * destroyed at the end of its test.
 */
package com.gallafen.mall.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.gallafen.mall.push.service.ForeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/**
 * The push parts the manifest declares: a dismissed push notification's cancel broadcast reaches
 * PushNotifyCancelReceiver, and ForeService, started by its name, runs in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class PushComponentsTest {

    @Test
    public void theCancelBroadcastReachesItsReceiverAndForeServiceRunsInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // The package limits delivery to this app. The extras are sample ids, and the test checks
        // only that delivery runs through.
        Intent cancel = new Intent("com.gallafen.mall.push.message.action_cancel_notify").setPackage(app.getPackageName())
                .putExtra("source_id", "s1").putExtra("msgId", "m1").putExtra("pushId", "p1").putExtra("msgType", "1");
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(cancel);
        // Exactly one receiver matches the action, so the broadcast cannot go to some other
        // handler.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof PushNotifyCancelReceiver);
        app.sendBroadcast(cancel);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent start = new Intent().setClassName(app, ForeService.class.getName());
        // resolveService returns null when no manifest entry matches the intent.
        ResolveInfo declared = app.getPackageManager().resolveService(start, 0);
        assertNotNull("the manifest declares ForeService", declared);
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1; the shadow holds a
        // notification only if startForeground was called.
        ServiceController<ForeService> service = Robolectric.buildService(ForeService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.destroy();
    }

    /** From Android O a foreground notification needs a channel, else the system stops the app. */
    @Test
    public void foreServiceNotificationHasAChannel() {
        // Built without an intent, the service must still set a channel id on its foreground
        // notification.
        ServiceController<ForeService> service = Robolectric.buildService(ForeService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        service.destroy();
    }
}
