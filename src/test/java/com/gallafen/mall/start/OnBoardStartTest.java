/*
 * Serves one hot-games answer from a temporary folder, starts the app and polls, following each
 * new screen, until the onboarding game selection fragment is visible. Tapping the second game
 * must land back on HomeActivity at once, and the main view model's game list then starts with
 * that game, typed as history. The backend is started before the test and closed after all screens
 * are closed.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.main.api.IMainService3;
import com.gallafen.mall.main3.MainService3;
import com.gallafen.mall.main3.bean.GameBean;
import com.gallafen.mall.onboard.fragment.OnBoardSelectGameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.backend.MtopBackendServer;

/**
 * Onboarding from the start: a new user gets the page of offered games over home; the game
 * picked there is the first of the home page's games. In a sandbox of its own: a process's first start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.onboard.model"})
public class OnBoardStartTest {

    // A fresh folder for each test, removed by the rule afterwards.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        // The API name is the folder and its version the file name; the folder sits inside the
        // answers folder, which api.getParentFile() hands to the server below.
        File api = new File(folder.newFolder("answers"), "mtop.com.jym.layout.hsf.game.hot.get");
        api.mkdirs();
        // Two games, ids 101 and 102, in that order; the test picks 102 by its title, so a home
        // list led by 102 shows the pick and not the answer's order.
        Files.write(new File(api, "1.0.json").toPath(), ("{\"data\":{\"result\":{\"games\":["
                + "{\"id\":\"101\",\"title\":\"王者荣耀\",\"imgUrl\":\"https://img.example/101.png\"},"
                + "{\"id\":\"102\",\"title\":\"和平精英\",\"imgUrl\":\"https://img.example/102.png\"}]}}}")
                .getBytes(StandardCharsets.UTF_8));
        backend = MtopBackendServer.start(api.getParentFile(), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    @Test
    public void theGamePickedAtTheStartLeadsTheHomePagesGames() {
        steps = StartSteps.start();
        // follow runs inside the condition, so each poll moves the steps to the newest screen; the
        // onboarding page opens over home after the start.
        assertTrue("the onboarding page opens over home", StartScreen.settleUntil(() -> {
            steps.follow();
            return steps.shown() instanceof FragmentActivity && StartScreen.visibleFragments((FragmentActivity) steps.shown())
                    .contains(OnBoardSelectGameFragment.class.getName());
        }, 15000));

        // Picks game 102 by its title.
        assertTrue(steps.run("tap=和平精英"));
        // Checked right after the tap with no wait, so the pick must return to home within the
        // step.
        assertTrue("back on home", steps.shown() instanceof HomeActivity);

        // what the home page's game row lists (MainFragment3): the picked game first, as the user's
        List<GameBean> games = ((MainService3) Axis.getService(IMainService3.class)).getMainViewModel().buildGameList();
        // The first game is 102, not 101, which leads the hot-games answer, and it is typed
        // history, as a game the user has chosen.
        assertEquals("102", games.get(0).getGameId());
        assertEquals("history", games.get(0).getItemType());
    }
}
