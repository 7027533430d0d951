/*
 * Launches the entry activity with a real intent and checks what it did during setup: it is
 * already finishing, and the application shadow records the service it started or stopped. The
 * service is matched by its class name as a string, and the game list is expected to pass through
 * as the same comma-separated text. Each controller is torn down in finally, so a failed assertion
 * still ends the activity.
 */
package com.gallafen.mall.tortemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.gallafen.mall.tortemex.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import plugin.host.base.common.IntentKeys;

/**
 * The float assistant's entry activity: it hands the watched games to the float window service and
 * closes; with the exit extra it stops the service instead.
 */
@RunWith(RobolectricTestRunner.class)
public class TorteMexLaunchTest {

    private static final String FLOAT_SERVICE = "com.gallafen.mall.tortemex.FloatWindowService";

    @Test
    public void theEntryStartsTheFloatServiceForTheGamesAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, MainActivity.class).putExtra("game_packages", "com.game.one,com.game.two");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        try {
            // The activity has finished by the end of setup, before any user input.
            assertTrue(controller.get().isFinishing());
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(FLOAT_SERVICE, started.getComponent().getClassName());
            // The extra is forwarded as given, not split into separate packages.
            assertEquals("com.game.one,com.game.two", started.getStringExtra("game_packages"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theExitExtraStopsTheFloatServiceAndStartsNone() {
        Application app = RuntimeEnvironment.getApplication();
        Intent exit = new Intent(app, MainActivity.class).putExtra(IntentKeys.KEY_EXIT, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, exit).setup();
        try {
            assertTrue(controller.get().isFinishing());
            // Null means no service was started at all on the exit path.
            assertNull(shadowOf(app).getNextStartedService());
            // The stop request still names the float service's class.
            assertEquals(FLOAT_SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
