/*
 * Drives the onboarding service obtained through Axis against MtopBackendServer, which answers the
 * hot-games API from files in the answers folder. Before each test the key-value storage is reset
 * to not checked with no saved game, and SelectedGameManager reloads from it so that no earlier
 * pick leaks in. Each test passes startOnBoard a callback that stores its Boolean in a one-element
 * array. settleUntil then pumps the main looper until the expected page, list or callback appears.
 * The first test follows the page the service starts into a real MainHostActivity and picks a
 * game; the second covers the cases that open no page.
 */
package com.gallafen.mall.onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.onboard.api.IOnBoardService;
import com.gallafen.mall.onboard.api.SimpleGameItem;
import com.gallafen.mall.onboard.fragment.OnBoardSelectGameFragment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/** Onboarding: a new user picks a game the server offers; the pick is kept and the home page told. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        EnvironmentSettings.getInstance().getKeyValueStorage().put("app_on_board_checked", false);
        EnvironmentSettings.getInstance().getKeyValueStorage().put("onboard_saved_game", "");
        // This must run after the two puts, so that the manager's in-memory list is rebuilt from
        // the emptied saved-game value.
        SelectedGameManager.INSTANCE.loadSavedGames();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private void answerHotGames(String games) throws IOException {
        // The server reads <answers>/<api>/1.0.json; the given games array is placed at
        // data.result.games.
        File dir = new File(answers, "mtop.com.jym.layout.hsf.game.hot.get");
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(),
                ("{\"data\":{\"result\":{\"games\":" + games + "}}}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls every 50 ms for up to 10 s, each round also moving the main looper's clock on by 50 ms
     * so that delayed posts run. On timeout or interrupt it returns quietly and leaves failure to
     * the caller's assertions.
     */
    private static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void aNewUserPicksAnOfferedGameAndHomeIsToldToReload() throws IOException {
        answerHotGames("[{\"id\":\"101\",\"title\":\"王者荣耀\",\"imgUrl\":\"https://img.example/101.png\"},"
                + "{\"id\":\"102\",\"title\":\"和平精英\",\"imgUrl\":\"https://img.example/102.png\"}]");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.getApplication());
        // A host page an earlier test in this process left open is no screen of this test's app.
        android.app.Activity leftOpen = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (leftOpen != null) {
            leftOpen.finish();
        }
        // A one-element array lets the lambda write the result; null means the callback has not
        // fired yet.
        Boolean[] refreshed = {null};

        Axis.getService(IOnBoardService.class).startOnBoard(home, refresh -> refreshed[0] = refresh);
        // peek leaves the intent queued, so the getNextStartedActivity call that follows can still
        // take it.
        settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the onboarding page opens", next);
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is not launched by itself, so the host is built from that intent to
        // run the onboarding page it describes.
        ActivityController<MainHostActivity> host = Robolectric.buildActivity(MainHostActivity.class, next).setup();
        // Two children are expected, one row for each game in the answer, once the fragment's list
        // exists and is laid out.
        settleUntil(() -> games(host.get()) != null && games(host.get()).getChildCount() == 2);
        RecyclerView list = games(host.get());
        assertNotNull(list);
        assertEquals(2, list.getChildCount());

        // The second row is game 102. The saved list and the checked flag are read only after the
        // callback fires.
        list.getChildAt(1).performClick();
        settleUntil(() -> refreshed[0] != null);

        List<SimpleGameItem> saved = SelectedGameManager.INSTANCE.getSavedGames();
        assertEquals("102", saved.get(0).getGameId());
        assertTrue(EnvironmentSettings.getInstance().getKeyValueStorage().get("app_on_board_checked", false));
        assertEquals(Boolean.TRUE, refreshed[0]);
        host.get().finish(); // closed, so that it is no host for the tests after this one
    }

    /**
     * Returns the onboarding fragment's recommend_list, or null while the fragment or its view
     * does not exist yet, which the wait above treats as not ready.
     */
    private static RecyclerView games(MainHostActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnBoardSelectGameFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(com.gallafen.mall.R.id.recommend_list);
            }
        }
        return null;
    }

    @Test
    public void withoutOfferedGamesOrOnceDoneNoPageOpens() throws IOException {
        // An empty games array: the service calls back false and queues no activity.
        answerHotGames("[]");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Boolean[] refreshed = {null};

        Axis.getService(IOnBoardService.class).startOnBoard(home, refresh -> refreshed[0] = refresh);
        settleUntil(() -> refreshed[0] != null);
        assertEquals(Boolean.FALSE, refreshed[0]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        EnvironmentSettings.getInstance().getKeyValueStorage().put("app_on_board_checked", true);
        refreshed[0] = null;
        // With the checked flag set, the result is asserted at once without settling, so this
        // false must arrive synchronously within startOnBoard.
        Axis.getService(IOnBoardService.class).startOnBoard(home, refresh -> refreshed[0] = refresh);
        assertEquals(Boolean.FALSE, refreshed[0]);
    }
}
