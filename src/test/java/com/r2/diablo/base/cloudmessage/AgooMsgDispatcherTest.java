/*
 * Checks how AgooMsgDispatcher.parseMessage routes messages. setUp installs a recording
 * IMessageStat in AgooStat and registers an observer for module "order" that collects messages. A
 * message's message field holds JSON whose text is itself a JSON string with module and
 * moduleData; moduleData.type is copied into the message's type. tearDown clears both singletons,
 * so the next test's getInstance builds a new dispatcher without this test's observer or
 * private-protocol registration.
 */
package com.r2.diablo.base.cloudmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.r2.diablo.base.cloudmessage.model.AgooMessage;
import com.r2.diablo.base.cloudmessage.stat.AgooStat;
import com.r2.diablo.base.cloudmessage.stat.IMessageStat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A push message reaches the observers registered for its module, with its module data and type;
 * a private-protocol payload in exts.proData takes the text's place; a message without module data
 * is counted as an exception and reaches nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class AgooMsgDispatcherTest {
    /**
     * Each stat call is flattened to one string, so assertions can compare by text and index.
     */
    private final List<String> stats = new ArrayList<>();
    private final List<AgooMessage> heard = new ArrayList<>();

    @Before
    public void setUp() {
        AgooStat.getInstance().init(new IMessageStat() {
            @Override
            public void statAction(String action) {
                stats.add(action);
            }

            @Override
            public void statAction(String action, Map<String, String> params) {
                // Only k3 and k4 are kept; in the first test they come out as the module and the
                // type, giving "order paid".
                stats.add(action + " " + params.get("k3") + " " + params.get("k4"));
            }

            @Override
            public void statTraceExpAlarm(String module, String point, String errorCode, String errorMessage) {
                // Exception alarms keep module, point and error code; the message is dropped.
                stats.add(module + " " + point + " " + errorCode);
            }
        });
        // Observers are registered for an array of module names; heard::add records each delivered
        // message in order.
        AgooMsgDispatcher.getInstance().registerObserver(new String[]{"order"}, heard::add);
    }

    @After
    public void tearDown() {
        AgooMsgDispatcher.sInstance = null;
        AgooStat.sInstance = null;
    }

    private static AgooMessage message(String json) {
        AgooMessage message = new AgooMessage();
        message.message = json;
        return message;
    }

    @Test
    public void messageReachesTheObserversOfItsModule() {
        // The text decodes to {"module": "order", "moduleData": {"type": "paid"}}; the second
        // message names "live", which has no observer.
        AgooMessage order = message("{\"text\": \"{\\\"module\\\": \\\"order\\\", \\\"moduleData\\\": {\\\"type\\\": \\\"paid\\\"}}\"}");
        AgooMessage other = message("{\"text\": \"{\\\"module\\\": \\\"live\\\", \\\"moduleData\\\": {\\\"type\\\": \\\"start\\\"}}\"}");

        AgooMsgDispatcher.getInstance().parseMessage(order);
        AgooMsgDispatcher.getInstance().parseMessage(other);

        // Exactly one delivery shows the "live" message reached nobody.
        assertEquals(1, heard.size());
        assertEquals(order, heard.get(0));
        assertEquals("paid", order.type);
        // Index 0 is the first stat recorded, the service message for the order push, with k3
        // "order" and k4 "paid".
        assertEquals("agoo_service_message order paid", stats.get(0));
    }

    @Test
    public void privateProtocolDataReplacesTheTextAndAMessageWithoutModuleDataReachesNobody() {
        // With "order" registered, the first message's text "{}" is ignored and exts.proData
        // supplies its module and moduleData.
        AgooMsgDispatcher.getInstance().registerPrivateDataProtocol("order");
        AgooMessage privateData = message("{\"text\": \"{}\", \"exts\": {\"proData\":"
                + " \"{\\\"module\\\": \\\"order\\\", \\\"moduleData\\\": {\\\"type\\\": \\\"shipped\\\"}}\"}}");
        // Names a module but has no moduleData.
        AgooMessage noData = message("{\"text\": \"{\\\"module\\\": \\\"order\\\"}\"}");

        AgooMsgDispatcher.getInstance().parseMessage(privateData);
        AgooMsgDispatcher.getInstance().parseMessage(noData);

        // Only the private-protocol message arrives; noData is not delivered.
        assertEquals(1, heard.size());
        assertEquals("shipped", heard.get(0).type);
        // Index 0 is privateData's service message and index 1 the exception for noData; the full
        // stats list is the failure message.
        assertTrue(stats.toString(), stats.get(1).startsWith("agoo_service_message_exception order"));
    }
}
