package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.search.ui.SearchWitchPIdActivity;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import standin.backend.MtopBackendServer;

/**
 * Games found by product id. A page of type 12 (Utility.openWindow, as the home's game list and
 * the web pages' JS open pages by their PageActionType code) starts SearchWitchPIdActivity with the
 * product as JSON in "url"; its search page asks the old search's http api (answered by the test)
 * for that product's games and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.mall.search.ui"})
public class GamesByProductIdTest {

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<? extends Activity> page;

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        // the app's domain setting points at the backend stand-in, as the start points it
        StartScreen.answerAppApiFrom(backend);
        StartScreen.goOnline();
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    @Test
    public void pageTypeTwelveListsTheGamesOfTheProduct() throws IOException {
        answerGames("search");

        Utility.openWindow(home.get(), 0, 12, "{\"pId\":5,\"pName\":\"手游\"}");
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchWitchPIdActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(SearchWitchPIdActivity.class, started).setup();

        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(page.get()).contains("和平精英"), 10000));
        assertTrue(StartScreen.visibleTexts(page.get()).contains("王者荣耀"));
    }

    private void answerGames(String action) throws IOException {
        File game = new File(answers, "app/game");
        game.mkdirs();
        Files.write(new File(game, action + ".json").toPath(),
                ("{\"stateCode\":20000000,\"isSucc\":true,\"data\":[{\"id\":11,\"name\":\"王者荣耀\",\"type\":1},"
                        + "{\"id\":12,\"name\":\"和平精英\",\"type\":1}]}").getBytes(StandardCharsets.UTF_8));
    }
}
