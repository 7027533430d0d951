/*
 * Feeds AccsManager.onData four payloads for service "ultron" and checks what reaches one
 * subscriber. The subscriber is put straight into the manager's listeners map, held by a weak
 * reference, with instance id "page-1". Only a message for that instance that has not yet expired
 * reaches onReceive. Messages for another instance, expired ones, and bytes that are not JSON are
 * dropped without throwing.
 */
package com.r2.diablo.arch.powerpage.core.accs;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.powerpage.arch.core.service.support.accs.AccsSubscriber;

/**
 * A push for a power page reaches the page subscribed under its service with the message's instance
 * id; an expired message and one for another instance reach nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class AccsManagerTest {

    /**
     * Builds a payload with global.instanceId, global.expires in epoch milliseconds and data.text;
     * the text is inserted unescaped, so it must not contain quotes.
     */
    private static byte[] push(String instanceId, long expires, String text) {
        return ("{\"global\": {\"instanceId\": \"" + instanceId + "\", \"expires\": " + expires + "},"
                + " \"data\": {\"text\": \"" + text + "\"}}").getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void pushReachesTheSubscriberOfItsInstanceUntilItExpires() {
        List<String> heard = new ArrayList<>();
        AccsSubscriber page = new AccsSubscriber() {
            @Override
            public String getInstanceId() {
                return "page-1";
            }

            @Override
            public void onReceive(JSONObject data) {
                heard.add(data.getString("text"));
            }
        };
        AccsManager manager = new AccsManager();
        // The local variable page keeps the weakly held subscriber reachable for the whole test.
        manager.listeners.put("ultron", new ArrayList<>(Collections.singletonList(new WeakReference<>(page))));
        // One minute ahead, so messages stamped with it count as unexpired.
        long later = System.currentTimeMillis() + 60_000;

        manager.onData("ultron", null, "d1", push("page-1", later, "price changed"), null);
        manager.onData("ultron", null, "d2", push("page-2", later, "other page"), null);
        // One millisecond in the past, so this message counts as expired.
        manager.onData("ultron", null, "d3", push("page-1", System.currentTimeMillis() - 1, "too late"), null);
        // Any exception here would fail the test, so bad input must be dropped quietly.
        manager.onData("ultron", null, "d4", "not json".getBytes(StandardCharsets.UTF_8), null);

        assertEquals(Collections.singletonList("price changed"), heard);
    }
}
