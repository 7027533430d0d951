/*
 * Feeds ACCS callbacks directly into a Robolectric-created AccsReceiverService bound to powermsg,
 * and observes the routing through log lines tagged MsgRouter. Unpacking happens off the test
 * thread, so the positive checks poll the log through awaitRouted for up to about five seconds.
 * The drop case waits a fixed time and then expects no message lines.
 */
package com.taobao.tao.messagekit.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.accs.base.TaoBaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * ACCS data for the "powermsg" service reaches AccsReceiverService, which unpacks it on a worker
 * thread and routes each message to MsgRouter's receivers (the stand-in router logs what it gets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccsReceiverServiceTest {
    private AccsReceiverService service;

    @Before
    public void setUp() {
        // ShadowLog keeps its entries across tests, so it is cleared first; otherwise an earlier
        // test's routed lines would be counted.
        ShadowLog.reset();
        service = Robolectric.setupService(AccsReceiverService.class);
        // The service name is bound before any data arrives, and the onData calls below use the
        // same name.
        service.onBind("powermsg", 200, null);
    }

    /**
     * Collects MsgRouter messages that begin with the kind and a space, for example "message ...
     * dataId=data-1" for kind "message", so a kind never matches a longer word.
     */
    private static List<String> routed(String kind) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MsgRouter")) {
            if (item.msg.startsWith(kind + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static List<String> awaitRouted(String kind) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, and stops at the first
        // matching line.
        for (int i = 0; i < 100 && routed(kind).isEmpty(); i++) {
            Thread.sleep(50);
        }
        return routed(kind);
    }

    @Test
    public void channelDataIsRoutedAsAMessage() throws Exception {
        TaoBaseService.ExtraInfo info = new TaoBaseService.ExtraInfo();
        info.extHeader = new EnumMap<>(TaoBaseService.ExtHeaderType.class);
        info.extHeader.put(TaoBaseService.ExtHeaderType.TYPE_TAG, "700706");

        service.onData("powermsg", null, "data-1", "{\"topic\":\"room\"}".getBytes(StandardCharsets.UTF_8), info);

        List<String> messages = awaitRouted("message");
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("dataId=data-1"));
    }

    @Test
    public void dataWithoutServiceOrPayloadIsDropped() throws Exception {
        // The first call has no service name and the second has an empty payload. Both must be
        // dropped.
        service.onData(null, null, "data-2", new byte[] {1}, null);
        service.onData("powermsg", null, "data-3", new byte[0], null);
        // There is no line to wait for here, so a fixed pause gives the worker thread time to
        // route anything it wrongly accepted.
        Thread.sleep(300);
        assertTrue(routed("message").isEmpty());
    }

    @Test
    public void antiBrushGoesToTheCommandReceiver() throws Exception {
        service.onAntiBrush(true, null);
        List<String> commands = awaitRouted("command");
        assertEquals(1, commands.size());
        // The anti-brush command is routed with topic -1 rather than a room topic.
        assertTrue(commands.get(0), commands.get(0).contains("topic=-1"));
    }
}
