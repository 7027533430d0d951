/*
 * Feeds push payloads to the app's push entry points, run as Robolectric services and activities.
 * It then reads the outcome from the shadow NotificationManager, the application's started-service
 * queue, or the started-activity intent. Results appear off the test thread, so settleUntil pumps
 * the main looper with real sleeps until the expected notification or service start shows up. The
 * first test calls PushNavigationAdapter.INSTANCE.init() before sending anything, so the observer
 * is registered before the message is dispatched.
 */
package com.gallafen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.gallafen.mall.CustomAgooIntentService;
import com.gallafen.mall.PushNavigationAdapter;
import com.gallafen.mall.TaobaoIntentService;
import com.gallafen.mall.app.LaunchActivity;
import com.gallafen.mall.push.service.MsgService;
import com.gallafen.mall.push.ThirdNotifyClickedActivity;
import com.gallafen.notification.api.NotifyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A push message as the agoo channel hands it to the app: through the manifest's intent services it reaches the
 * push dispatcher, whose observer (PushNavigationAdapter, as the start registers it) shows it in the notification
 * bar through the notification service; a vendor notification's click opens the app on the message's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class PushArrivalTest {

    // Payload shared by the agoo and vendor-click tests. The title and text are asserted on the
    // notification, and exts.prodata.data carries msgId, msgType, pushId and the navigationUrl
    // that the tests expect as the opened page.
    private static final String BODY = "{\"title\":\"订单已发货\",\"text\":\"您购买的帐号已发货\",\"exts\":{\"prodata\":"
            + "{\"bizType\":\"trade\",\"data\":{\"msgId\":\"m1\",\"msgType\":3,\"pushId\":\"p1\",\"imgUrl\":\"\","
            + "\"navigationUrl\":\"https://com.gallafen.mall/open?pageType=order_detail&orderId=9\"}}}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushFromTheAgooServiceShowsANotificationThatOpensItsPage() {
        // Done before the service starts, so the observer is already registered when the
        // dispatcher hands the message on.
        PushNavigationAdapter.INSTANCE.init();

        Intent intent = new Intent(app, CustomAgooIntentService.class)
                .putExtra("id", "m1").putExtra("source", "agoo").putExtra("body", BODY);
        // create() then startCommand(0, 1) runs the service's onCreate and then onStartCommand
        // with no flags and start id 1.
        Robolectric.buildService(CustomAgooIntentService.class, intent).create().startCommand(0, 1);

        Notification notification = awaitNotification();
        assertEquals("订单已发货", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您购买的帐号已发货", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is a PendingIntent; its shadow exposes the Intent it wraps, so the
        // target activity and data URI can be checked.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://com.gallafen.mall/open?pageType=order_detail&orderId=9", opens.getDataString());
    }

    /** The app's own message (exts.prodata.data as text) shows while its show time lasts, not after it. */
    @Test
    public void anAppMessageShowsOnlyWithinItsShowTime() {
        // Show times are in seconds, hence the division by 1000. The first window closed an hour
        // ago (now-7200 to now-3600), while the second opened a minute ago and lasts another hour.
        long now = System.currentTimeMillis() / 1000;
        deliverToTaobaoService("old", now - 7200, now - 3600);
        deliverToTaobaoService("今日特惠", now - 60, now + 3600);

        Notification notification = awaitNotification();
        assertEquals("今日特惠", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Exactly one notification shows the expired message was not displayed, rather than merely
        // shown in another slot.
        assertEquals(1, notifications().size());
    }

    /** A push to the Taobao service that is not the app's own message (exts without prodata) goes on to the message service. */
    @Test
    public void aPushWithoutAnAppMessageGoesToTheMessageService() {
        // exts has a bizType but no prodata.
        String body = "{\"title\":\"订单已发货\",\"text\":\"您购买的帐号已发货\",\"exts\":{\"bizType\":\"trade\"}}";
        Intent intent = new Intent(app, TaobaoIntentService.class).putExtra("id", "m3").putExtra("body", body);
        Robolectric.buildService(TaobaoIntentService.class, intent).create().startCommand(0, 1);

        // One-element array so the lambda can store the intent it finds.
        Intent[] started = new Intent[1];
        settleUntil(() -> {
            // Drains the whole started-service queue on each pass, since other services may be
            // started alongside MsgService. Each getNextStartedService call removes the intent it
            // returns.
            for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
                if (MsgService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        // The body must arrive unchanged as the message extra.
        assertEquals(body, started[0].getStringExtra("message"));
    }

    @Test
    public void aVendorNotificationClickOpensTheAppWithThePush() {
        Intent click = new Intent(app, ThirdNotifyClickedActivity.class).putExtra("id", "m2").putExtra("body", BODY);
        ThirdNotifyClickedActivity activity =
                Robolectric.buildActivity(ThirdNotifyClickedActivity.class, click).setup().get();
        // Runs any work posted to the main looper during setup before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.parse("https://com.gallafen.mall/open?pageType=order_detail&orderId=9"), started.getData());
        NotifyMessage message = started.getParcelableExtra("push_msg");
        assertEquals("m2", message.getMessageId());
        // By this point the activity has started LaunchActivity and is finishing.
        assertTrue(activity.isFinishing());
    }

    private void deliverToTaobaoService(String title, long showStart, long showEnd) {
        // The quotes are escaped so that exts.prodata.data is a JSON string holding JSON text, not
        // a nested object. The title also serves as msgId and as the intent id.
        String data = "{\\\"title\\\":\\\"" + title + "\\\",\\\"text\\\":\\\"t\\\",\\\"msgId\\\":\\\"" + title
                + "\\\",\\\"msgType\\\":7,\\\"showStartTime\\\":" + showStart + ",\\\"showEndTime\\\":" + showEnd + "}";
        String body = "{\"exts\":{\"prodata\":{\"data\":\"" + data + "\"}}}";
        Intent intent = new Intent(app, TaobaoIntentService.class).putExtra("id", title).putExtra("body", body);
        Robolectric.buildService(TaobaoIntentService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private Notification awaitNotification() {
        // Waits for the first notification, then requires it to be the only one.
        settleUntil(() -> !notifications().isEmpty());
        assertEquals(1, notifications().size());
        return notifications().get(0);
    }

    /** Runs the main looper until the condition holds (at most 10 s), while the services work. */
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A final idle runs anything the last pass posted, even when the loop ended by timeout or
        // interrupt.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
