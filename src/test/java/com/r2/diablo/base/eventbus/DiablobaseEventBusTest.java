/*
 * Checks the event bus component, starting the framework's default app afresh before each test
 * with only the event bus registrar. One test gets a channel by event class and shows that a
 * second lookup by the same class reaches the listener added through the first, and that a removed
 * listener hears nothing more. The other gets a channel by string key and shows that a listener
 * added after a post does not receive that earlier value. It also shows that a post from a
 * background thread waits for the main looper and is then delivered on it.
 */
package com.r2.diablo.base.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.eventbus.core.LiveEvent;
import com.r2.diablo.base.eventbus.core.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The event bus component of the Diablobase app delivers what is posted on a channel to the
 * listeners registered there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiablobaseEventBusTest {

    public static class GiftEvent implements LiveEvent {
        final String gift;

        GiftEvent(String gift) {
            this.gift = gift;
        }
    }

    @Before
    public void initApp() throws Exception {
        // Clearing the static sDefault field lets initializeApp build a new app in each test, from
        // only the registrars listed here.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars =
            Collections.<Class<? extends ComponentRegistrar>>singletonList(DiablobaseEventBusRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
            new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
    }

    @Test
    public void postedEventReachesRegisteredListener() {
        final List<String> got = new ArrayList<>();
        Observer<GiftEvent> listener = new Observer<GiftEvent>() {
            @Override
            public void onChanged(GiftEvent event) {
                got.add(event.gift);
            }
        };
        Observable<GiftEvent> channel = DiablobaseEventBus.getInstance().getLiveDataObservable(GiftEvent.class);
        channel.observeForever(listener);
        // The channel is fetched again by the same class and posted to, yet the listener added
        // through the first reference gets the event, so lookups by class share one channel.
        DiablobaseEventBus.getInstance().getLiveDataObservable(GiftEvent.class).post(new GiftEvent("rose"));
        // The event is in the list as soon as post returns, because this post runs on the main
        // thread.
        assertEquals(Collections.singletonList("rose"), got);

        // After removeObserver the tulip post must not reach the list, so its size stays at one.
        channel.removeObserver(listener);
        channel.post(new GiftEvent("tulip"));
        assertEquals(1, got.size());
    }

    @Test
    public void lateListenerMissesEarlierEventAndBackgroundPostArrivesOnMain() throws Exception {
        Observable<Object> channel = DiablobaseEventBus.getInstance().getLiveDataObservable("room.state");
        // No listener exists yet; the empty check after one is added shows this value is not
        // replayed to a late observer.
        channel.post("before");
        final List<Object> got = new ArrayList<>();
        // A one-element array lets the anonymous listener record where it ran, since a captured
        // local must be effectively final.
        final boolean[] onMain = new boolean[1];
        channel.observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                got.add(value);
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        assertTrue(got.isEmpty());

        Thread poster = new Thread(() -> channel.post("after"));
        poster.start();
        poster.join();
        // Even after join the list is still empty: the background post is queued on the main
        // looper rather than delivered on the poster thread.
        assertTrue(got.isEmpty());
        // Running the paused main looper's queued tasks delivers the background post, on the main
        // looper as the flag then shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.<Object>singletonList("after"), got);
        assertTrue(onMain[0]);
    }
}
