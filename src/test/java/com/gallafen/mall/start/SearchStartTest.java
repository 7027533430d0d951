package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.search.fragment.SearchMainFragment;
import com.gallafen.mall.search.fragment.SearchResultFragment;
import com.gallafen.mall.search.model.GameItem;
import com.gallafen.mall.ui.CommonSearchBar;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The search page as the router opens it by its page type "search": typed keywords search the games
 * (backend answers), a result the user opens puts its keyword into the history, a failed search shows
 * the error state. A sandbox of its own, so the router starts the page from this test's home screen and not
 * from an activity an earlier test left in the shared one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.gallafen.mall.search.fragment"})
public class SearchStartTest {

    private static final String SEARCH_API = "mtop.jym.appserver.game.search";

    private File answers;
    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<MainHostActivity> host;

    @Before
    public void start() throws IOException {
        answers = Files.createTempDirectory("answers").toFile();
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        home = StartScreen.startToHome();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        if (host != null) {
            host.get().finish();
            host.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        backend.close();
    }

    /** Typing a keyword lists the games found; opening one puts the keyword first in the history. */
    @Test
    public void typedKeywordListsTheGamesAndAnOpenedResultGoesToTheHistory() throws IOException {
        answer(SEARCH_API, "{\"result\":{\"gameList\":[{\"gameId\":7,\"gameName\":\"Honor of Kings\","
                + "\"navigation\":\"https://com.gallafen.mall/open?pageType=search\"},"
                + "{\"gameId\":7,\"gameName\":\"Honor of Kings again\"},{\"gameId\":9,\"gameName\":\"Peace Elite\"}]}}");
        SearchMainFragment page = openSearch();
        CommonSearchBar bar = page.getView().findViewById(R.id.search_bar);
        bar.getSearchInput().setText("Honor");
        assertTrue(StartScreen.visibleTexts(host.get()).toString(),
                StartScreen.settleUntil(() -> resultCount(page) == 2, 10000));
        // The second answer of game 7 is the same game: listed once.
        assertEquals("Peace Elite", results(page).getItem(1).getGameName());

        View history = page.getView().findViewById(R.id.history_view_root);
        assertEquals(View.GONE, history.getVisibility());
        RecyclerView list = resultPage(page).getView().findViewById(R.id.result_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        StartScreen.settle(200);

        bar.getSearchInput().setText("");
        assertTrue(StartScreen.settleUntil(() -> history.getVisibility() == View.VISIBLE, 5000));
        assertTrue(StartScreen.visibleTexts(host.get()).contains("Honor"));
    }

    /** A search the backend fails shows the error state, not an empty list. */
    @Test
    public void failedSearchShowsTheErrorState() {
        SearchMainFragment page = openSearch();
        CommonSearchBar bar = page.getView().findViewById(R.id.search_bar);
        bar.getSearchInput().setText("nothing answers");
        assertTrue(StartScreen.settleUntil(() -> resultPage(page) != null
                && resultPage(page).getView() != null
                && resultPage(page).getView().findViewById(R.id.load_error).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, resultPage(page).getView().findViewById(R.id.no_data).getVisibility());
        // The error state tells the user, who can tap it to search again
        assertTrue(StartScreen.visibleTexts(host.get()).contains("加载失败，点击重试"));
    }

    /**
     * An answer that names an activity page opens that page in place of the list, and the keyword still goes to
     * the history; an answer with no games shows the empty state.
     */
    @Test
    public void activityAnswerOpensItsPageAndAnEmptyAnswerShowsTheEmptyState() throws IOException {
        answer(SEARCH_API, "{\"result\":{\"gameActivityInfo\":{\"url\":\"https://com.gallafen.mall/open?pageType=search\"},"
                + "\"gameList\":[{\"gameId\":7,\"gameName\":\"Honor of Kings\"}]}}");
        SearchMainFragment page = openSearch();
        CommonSearchBar bar = page.getView().findViewById(R.id.search_bar);
        bar.getSearchInput().setText("Honor");
        // The activity link is the search page type again: the router puts a second search page on the host.
        assertTrue(StartScreen.settleUntil(() -> searchPages() == 2, 10000));
        assertTrue(resultCount(page) <= 0);
        bar.getSearchInput().setText("");
        View history = page.getView().findViewById(R.id.history_view_root);
        assertTrue(StartScreen.settleUntil(() -> history.getVisibility() == View.VISIBLE, 5000));
        assertTrue(StartScreen.visibleTexts(host.get()).contains("Honor"));

        answer(SEARCH_API, "{\"result\":{\"gameList\":[]}}");
        bar.getSearchInput().setText("nothing");
        assertTrue(StartScreen.settleUntil(() -> resultPage(page) != null && resultPage(page).getView() != null
                && resultPage(page).getView().findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, resultPage(page).getView().findViewById(R.id.load_error).getVisibility());
    }

    private SearchMainFragment openSearch() {
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=search", null));
        Intent[] started = new Intent[1];
        assertTrue(StartScreen.settleUntil(() -> (started[0] = nextStarted()) != null, 10000));
        host = Robolectric.buildActivity(MainHostActivity.class, started[0]).setup();
        StartScreen.settle(300);
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchMainFragment) {
                return (SearchMainFragment) fragment;
            }
        }
        throw new AssertionError("no search page in " + StartScreen.visibleFragments(host.get()));
    }

    private static SearchResultFragment resultPage(SearchMainFragment page) {
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child instanceof SearchResultFragment) {
                return (SearchResultFragment) child;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static RecyclerViewAdapter<GameItem> results(SearchMainFragment page) {
        SearchResultFragment result = resultPage(page);
        if (result == null || result.getView() == null) {
            return null;
        }
        RecyclerView list = result.getView().findViewById(R.id.result_list);
        return (RecyclerViewAdapter<GameItem>) list.getAdapter();
    }

    private static int resultCount(SearchMainFragment page) {
        RecyclerViewAdapter<GameItem> adapter = results(page);
        return adapter == null ? -1 : adapter.getDataCount();
    }

    private Intent nextStarted() {
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(home.get().getApplication()).getNextStartedActivity();
    }

    private int searchPages() {
        int count = 0;
        for (Fragment fragment : host.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchMainFragment) {
                count++;
            }
        }
        return count;
    }

    private void answer(String api, String data) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        String body = "{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}";
        Files.write(new File(dir, "1.0.json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
