/*
 * Creates ACCSReceiverService through Robolectric, feeds messages to its onData, and checks which
 * ones the router logs under the MsgRouter tag. Routing runs off the test thread, so the checks
 * poll ShadowLog for up to ten seconds. The service is destroyed in a finally block even when an
 * assertion fails.
 */
package com.r2.diablo.live.livestream.adapterImpl.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The live push channel: the ACCS receiver service of the manifest hands each message it gets to the message
 * router; a message without a service id or without a payload goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class ACCSReceiverServiceTest {

    /**
     * JSON payload shared by every send; being non-empty, it passes the payload check that the
     * empty array fails.
     */
    private static final byte[] PAYLOAD = "{\"type\":\"live_room_msg\",\"roomId\":42}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void aLiveMessageReachesTheMessageRouter() throws InterruptedException {
        ServiceController<ACCSReceiverService> controller = Robolectric.buildService(ACCSReceiverService.class).create();
        try {
            controller.get().onData("live", "u1", "msg-1", PAYLOAD, null);

            assertTrue(waitForRouted("msg-1"));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void messagesWithoutServiceIdOrPayloadAreDropped() throws InterruptedException {
        ServiceController<ACCSReceiverService> controller = Robolectric.buildService(ACCSReceiverService.class).create();
        try {
            ACCSReceiverService service = controller.get();
            service.onData(null, "u1", "no-service", PAYLOAD, null);
            service.onData("live", "u1", "no-payload", new byte[0], null);
            // msg-2 goes in after the two dropped messages, so only once it is logged does the
            // test check that the earlier ones left no entry.
            service.onData("live", "u1", "msg-2", PAYLOAD, null);

            assertTrue(waitForRouted("msg-2"));
            assertFalse(routed("no-service"));
            assertFalse(routed("no-payload"));
        } finally {
            controller.destroy();
        }
    }

    /** The router writes each message it receives to the log; parsing runs on a background scheduler. */
    private static boolean waitForRouted(String dataId) throws InterruptedException {
        // Polls every 20 ms until the message shows up or the ten-second deadline passes, then
        // returns false.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            if (routed(dataId)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static boolean routed(String dataId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MsgRouter")) {
            // The trailing comma keeps msg-1 from matching a log line for msg-10.
            if (item.msg.startsWith("message ") && item.msg.contains("dataId=" + dataId + ",")) {
                return true;
            }
        }
        return false;
    }
}
