package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.search.ui.SearchActivity;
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
 * The old search activity. A page of type 16 (Utility.openWindow, as pages open by their
 * PageActionType code) starts SearchActivity; a keyword typed into its search field (found by its
 * id, as a step finds it) and searched lists the games the old search's http api answers (written
 * by the test, on the app's domain setting); typing alone suggests games.
 * A sandbox apart from GamesByProductIdTest's, as the search reads its host once per sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.mall.search"})
public class OldSearchActivityTest {

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<SearchActivity> page;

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

    /**
     * Typing alone, once left for half a second, lists the games the lookup suggests, and a lookup
     * nobody answers shows the no-result notice; the search button lists the games found. One test, as
     * the search's host is read once per sandbox.
     */
    @Test
    public void pageTypeSixteenSuggestsAndSearchesTheTypedKeyword() throws IOException {
        answerGames("assoc");
        Utility.openWindow(home.get(), 0, 16, "");
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        page = Robolectric.buildActivity(SearchActivity.class, started).setup();

        EditText field = page.get().findViewById(R.id.et_search);
        field.setText("wz");
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(page.get()).contains("和平精英"), 10000));

        new File(answers, "app/game/assoc.json").delete();
        field.setText("xyz");
        String notice = page.get().getString(R.string.buy_no_search_result);
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(page.get()).contains(notice), 10000));
        assertFalse(StartScreen.visibleTexts(page.get()).contains("和平精英"));

        answerGames("search");
        page.get().getSearchBar().getSearchBtnView().performClick();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(page.get()).contains("和平精英"), 10000));
        assertTrue(StartScreen.visibleTexts(page.get()).contains("王者荣耀"));
        // The results show without the empty tip of the search's start; an empty answer shows it
        assertFalse(StartScreen.visibleTexts(page.get()).contains("暂无数据"));
        Files.write(new File(answers, "app/game/search.json").toPath(),
                "{\"stateCode\":20000000,\"isSucc\":true,\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        page.get().getSearchBar().getSearchBtnView().performClick();
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(page.get()).contains("暂无数据"), 10000));
    }

    private void answerGames(String action) throws IOException {
        File game = new File(answers, "app/game");
        game.mkdirs();
        Files.write(new File(game, action + ".json").toPath(),
                ("{\"stateCode\":20000000,\"isSucc\":true,\"data\":[{\"id\":11,\"name\":\"王者荣耀\",\"type\":1},"
                        + "{\"id\":12,\"name\":\"和平精英\",\"type\":1}]}").getBytes(StandardCharsets.UTF_8));
    }
}
