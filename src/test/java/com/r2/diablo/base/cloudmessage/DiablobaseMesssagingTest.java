/*
 * Checks that the messaging component delivers pushes once it is set up through the framework app.
 * setUp clears the app's static default by reflection and initializes it with messaging, remote
 * config, local storage and monitor registrars. The test initializes DiablobaseMesssaging with
 * settings that carry a recording stat and an observer map for module "order", then waits up to
 * ten seconds for the dispatcher to hold an "order" observer. It feeds a push carrying proData and
 * checks delivery, the type, private-protocol registration and the bind stats. tearDown clears the
 * dispatcher, stat and adapter singletons so no state leaks into another test.
 */
package com.r2.diablo.base.cloudmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.cloudmessage.model.AgooMessage;
import com.r2.diablo.base.cloudmessage.stat.AgooStat;
import com.r2.diablo.base.cloudmessage.stat.IMessageStat;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.config.DiablobaseRemoteConfigRegister;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The messaging component, registered with the framework app and initialized with an observer for a
 * module, registers the app with the push service, binds the user and hands a push of that module
 * (its private-protocol data) to the observer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiablobaseMesssagingTest {
    /**
     * Thread-safe lists, since the test polls for registration and the callbacks may run on
     * threads other than the test thread.
     */
    private final List<String> stats = new CopyOnWriteArrayList<>();
    private final List<AgooMessage> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Resets the default app so initializeApp below builds a fresh one with this test's
        // registrars.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseMessagingRegister.class, DiablobaseRemoteConfigRegister.class,
                DiablobaseLocalStorageRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
    }

    @After
    public void tearDown() {
        AgooMsgDispatcher.sInstance = null;
        AgooStat.sInstance = null;
        AgooAdapter.sInstance = null;
    }

    @Test
    public void initializedMessagingHandsAPushOfItsModuleToTheObserver() throws Exception {
        IMessageStat stat = new IMessageStat() {
            @Override
            public void statAction(String action) {
                stats.add(action);
            }

            @Override
            public void statAction(String action, Map<String, String> params) {
                // Params are ignored and only action names are kept, so containsAll can match
                // "agoo_bind_app" and "agoo_bind_user".
                stats.add(action);
            }

            @Override
            public void statTraceExpAlarm(String module, String point, String errorCode, String errorMessage) {
                stats.add(module + " " + point);
            }
        };
        // HashMap compares String[] keys by identity, so this array instance is the only key; that
        // is enough for the single entry here.
        Map<String[], IAgooMsgObserver> observers = new HashMap<>();
        observers.put(new String[]{"order"}, heard::add);
        DiablobaseMesssaging messaging = DiablobaseMesssaging.getInstance();

        // The uuid is the user that the "agoo_bind_user" stat refers to; stat and observers reach
        // the dispatcher through these settings.
        messaging.initialize(new DiablobaseMessagingSettings.Builder().setAgooAppKey("12345").setTtid("test")
                .setPackageName("com.gallafen.mall").setUuid("user-1").setMessageStat(stat)
                .setObserverMap(observers).build());
        // Observer registration does not finish inside initialize, so parseMessage is held back
        // until "order" is present. The loop ends silently on timeout and the assertions below
        // report the failure.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!AgooMsgDispatcher.getInstance().mMsgObservers.containsKey("order")
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        AgooMessage push = new AgooMessage();
        // The text is "{}", so module and type can come only from proData; delivery therefore
        // shows the private protocol is in effect.
        push.message = "{\"text\": \"{}\", \"exts\": {\"proData\":"
                + " \"{\\\"module\\\": \\\"order\\\", \\\"moduleData\\\": {\\\"type\\\": \\\"paid\\\"}}\"}}";
        AgooMsgDispatcher.getInstance().parseMessage(push);

        // Shows initialize registered "order" for the private-data protocol.
        assertTrue(messaging.isPrivateDataProtocol("order"));
        assertEquals(Collections.singletonList(push), heard);
        assertEquals("paid", push.type);
        // The full stats list is the failure message, showing which bind steps were recorded.
        assertTrue(stats.toString(), stats.containsAll(Arrays.asList("agoo_bind_app", "agoo_bind_user")));
    }
}
