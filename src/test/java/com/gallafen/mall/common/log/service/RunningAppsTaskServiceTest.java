/*
 * Checks how RunningAppsTaskService.saveDateToXml folds the last foreground game's running time
 * into its stored totals, using static state on JymApplication that @After clears for later tests.
 */
package com.gallafen.mall.common.log.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.log.GameRunTime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BG1: the running-apps scan adds the time the last game in front ran to its totals, once. */
@RunWith(RobolectricTestRunner.class)
public class RunningAppsTaskServiceTest {

    private static final String GAME = "com.example.game";

    @After
    public void forget() {
        JymApplication.lastAppName = null;
        JymApplication.runningApps.clear();
    }

    @Test
    public void theLastGamesRunTimeIsAddedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        GameRunTime.setGameRunTime(app, GAME, 60_000L);
        JymApplication.lastAppName = GAME;
        // Worked numbers: 60 000 ms already stored plus a start 30 000 ms ago give the 90 and 30
        // asserted below, so these getters read whole seconds; the first call resets the start to
        // 0, which makes the second call add nothing.
        JymApplication.setRuningApps(GAME, System.currentTimeMillis() - 30_000L);

        RunningAppsTaskService.saveDateToXml();
        RunningAppsTaskService.saveDateToXml();

        assertEquals(90L, GameRunTime.getGameRunTime(app, GAME));
        assertEquals(30L, GameRunTime.getTime(app, "game_launcher_time", GAME));
        assertEquals(0L, JymApplication.getRuningApps(GAME));
    }

    /** A game that is not being timed (start 0) adds nothing. */
    @Test
    public void aGameNotTimedAddsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        JymApplication.lastAppName = GAME;
        // A start of 0 marks the game as not being timed, so the call leaves the total at 0.
        JymApplication.setRuningApps(GAME, 0L);

        RunningAppsTaskService.saveDateToXml();

        assertEquals(0L, GameRunTime.getGameRunTime(app, GAME));
    }
}
