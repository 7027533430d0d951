/*
 * Tests the push service from Axis in two ways: starting the application in a process whose name
 * ends in ':channel' must leave it an initialised AgooPushService, and local messages must be
 * routed to observers registered by biz type or message type. Messages are built by
 * AgooMessageParser from an Intent carrying id, source and body extras. The parser's reading of
 * exts.prodata therefore decides which types each observer sees.
 */
package com.gallafen.push.agoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.JymApplication;
import com.gallafen.push.agoo.parser.AgooMessageParser;
import com.gallafen.push.api.IPushMessageObserver;
import com.gallafen.push.api.IPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The first test casts the Robolectric application to JymApplication, so it needs the app's own
 * application class to be in use.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelStartTest {

    /** The push process (":channel") starts the application, which sets up the push service. */
    @Test
    public void channelProcessStartInitialisesPushService() {
        JymApplication app = (JymApplication) RuntimeEnvironment.getApplication();
        // Robolectric's ActivityManager then reports only this process, so the application finds
        // its own pid running under the package name plus ':channel'.
        ActivityManager.RunningAppProcessInfo channel = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":channel", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(channel));

        // Called again by hand after the process list is set, because Robolectric already ran
        // onCreate once when it created the application.
        app.onCreate();

        IPushService push = Axis.Companion.getService(IPushService.class);
        assertTrue(push instanceof AgooPushService);
        assertTrue(((AgooPushService) push).init);
    }

    /** A message reaches observers of its biz type and of its message type, and no others; unregistered ones no more. */
    @Test
    public void messageReachesObserversOfItsTypes() {
        IPushService push = Axis.Companion.getService(IPushService.class);
        List<String> seen = new ArrayList<>();
        IPushMessageObserver user = (bizType, msgType, msg) -> seen.add("user:" + msg.getMessageId());
        IPushMessageObserver order = (bizType, msgType, msg) -> seen.add("order:" + msg.getMessageId());
        IPushMessageObserver evaluate = (bizType, msgType, msg) -> seen.add("1003:" + msg.getMessageId());
        push.registerBizType(new String[]{"USER"}, user);
        push.registerBizType(new String[]{"ORDER"}, order);
        push.registerMsgType(new Integer[]{1003}, evaluate);

        // m1 is USER with type 1003, so it reaches user and evaluate but not order. After USER is
        // unregistered, m2 reaches evaluate only, giving user:m1, 1003:m1, 1003:m2 in that order.
        push.pushLocalMessage(message("m1", "USER", 1003));
        push.unregisterBizType(new String[]{"USER"}, user);
        push.pushLocalMessage(message("m2", "USER", 1003));

        assertEquals(List.of("user:m1", "1003:m1", "1003:m2"), seen);
    }

    private static com.gallafen.push.api.model.AgooMessage message(String id, String bizType, int msgType) {
        Intent intent = new Intent()
                .putExtra("id", id)
                .putExtra("source", "accs")
                .putExtra("body", "{\"title\":\"t\",\"text\":\"x\",\"exts\":{\"prodata\":{\"bizType\":\"" + bizType
                        + "\",\"data\":{\"msgType\":" + msgType + "}}}}");
        // The source 'accs' and the body's bizType and msgType are what the parsed message is
        // routed by in the test above.
        return AgooMessageParser.parseFromIntent(intent);
    }
}
