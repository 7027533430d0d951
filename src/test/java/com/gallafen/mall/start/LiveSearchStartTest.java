/*
 * Each test writes the backend's answers before it starts the app, opens the search page and then
 * checks it. The search page is opened by its class name through the steps runner. The @Before
 * method points a fresh backend at an empty answers folder and makes it the gateway. answer()
 * fills that folder with one JSON file per api. The @After method closes the started pages and
 * then the backend. The pages under test are child fragments of the search fragment, and the tests
 * find them by their type.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallafen.dinamicx.DinamicFrameLayoutFragment;
import com.gallafen.dinamicx.DinamicLoadFragment;
import com.gallafen.mall.live.fragment.LiveSearchDefaultFragment;
import com.gallafen.mall.live.fragment.LiveSearchFragment;
import com.gallafen.mall.live.fragment.LiveSearchRecommendFragment;
import com.gallafen.base.uikit.widget.StateView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.MtopBackendServer;

/**
 * The live search as the started app opens it (a router page by its class name): its default page shows the
 * hot words of the backend's pre-search answer under "大家都在搜", the first three numbered; a typed word is searched
 * on the results page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class LiveSearchStartTest {

    // The pre-search api is answered by every test in this class before the search page opens, so
    // the default page always has an answer to show.
    private static final String PRE_INFO_API = "mtop.com.jym.appserver.live.search.getSearchPreInfo";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The steps field stays null until a test starts the app; the @After method uses that to skip
    // closing pages no test opened.
    private MtopBackendServer backend;
    private File answers;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        // The answers folder comes from the TemporaryFolder rule, so each test starts with no
        // answers from an earlier test.
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // The started pages are closed before the backend, so nothing is still asking a closed
        // backend for answers.
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        // The answer is written to answers/<api>/1.0.json; mkdirs may find the folder already
        // there, and writing the same api twice replaces the earlier answer, because Files.write
        // truncates the file by default.
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theDefaultPageShowsTheAnsweredHotWords() throws IOException {
        // There are four hot words, so the checks below expect the numbers 1 to 4 beside them;
        // shadingWord is answered too but not checked.
        answer(PRE_INFO_API, "{\"data\":{\"result\":{\"shadingWord\":\"搜主播\","
                + "\"hotSearchWordsDeliver\":{\"items\":[\"巅峰赛\",\"新英雄\",\"冲分夜\",\"皮肤上新\"]}}}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveSearchFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        // The result of this wait is not asserted; if the last word never shows, the containsAll
        // check below fails instead.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("皮肤上新"), 10000);

        Fragment search = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveSearchFragment).findFirst().get();
        // The default page is a child of the search fragment's own manager, not of the host's, so
        // it is looked up there.
        assertTrue(search.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LiveSearchDefaultFragment && f.isVisible()));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("大家都在搜"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("巅峰赛", "新英雄", "冲分夜", "皮肤上新")));
        // Printing the texts in the message shows the whole screen when a number is missing.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("1", "2", "3", "4")));
    }

    /** The search button puts the word into the results page's request, whose answered components reach its template frame. */
    @Test
    public void aTypedWordIsSearchedOnTheResultsPage() throws IOException {
        answer(PRE_INFO_API, "{\"data\":{\"result\":{\"hotSearchWordsDeliver\":{\"items\":[\"巅峰赛\"]}}}}");
        // The components field is itself a JSON string holding an escaped array of one card, so
        // its template name has to be parsed out of a second JSON layer.
        answer("mtop.com.jym.live.interactive.dx.PowerPageService.search", "{\"data\":{\"result\":{\"components\":"
                + "\"[{\\\"template\\\":{\\\"name\\\":\\\"live_search_card\\\",\\\"version\\\":1,"
                + "\\\"url\\\":\\\"https://t.example/live_search_card.zip\\\"},\\\"title\\\":\\\"晚间排位赛\\\"}]\"}}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveSearchFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        // The word is typed into et_search and the search button is tapped, so the request below
        // must carry keyWordType "keyboard".
        assertTrue(steps.run("type=et_search:排位"));
        assertTrue(steps.run("tap=搜索"));

        Fragment search = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveSearchFragment).findFirst().get();
        DinamicLoadFragment results = (DinamicLoadFragment) search.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DinamicLoadFragment).findFirst().get();
        // The results page keeps its request as a JSON string in the requestInfo argument, and
        // fastjson parses it to read the api and bizParams.
        JSONObject request = JSON.parseObject(results.getBundleArguments().getString("requestInfo"));
        assertEquals("mtop.com.jym.live.interactive.dx.PowerPageService.search", request.getString("api"));
        assertEquals("排位", request.getJSONObject("bizParams").getString("keyWord"));
        assertEquals("keyboard", request.getJSONObject("bizParams").getString("keyWordType"));

        // frameOf returns null until the template frame is in the results page's container, so the
        // wait checks that before it reads the frame's data.
        assertTrue(StartScreen.settleUntil(() -> frameOf(results) != null && frameOf(results).getCurrentData() != null, 10000));
        // The template read here holds the name answered in the components string, which shows
        // that the answer reached the frame.
        assertEquals("live_search_card", frameOf(results).getCurrentData().getTemplate().a_5);
    }

    /** A typed word whose suggestions answer no result ends the suggestion page's loading. */
    @Test
    public void aWordWithoutSuggestionsEndsTheLoading() throws IOException {
        answer(PRE_INFO_API, "{\"data\":{\"result\":{\"hotSearchWordsDeliver\":{\"items\":[\"巅峰赛\"]}}}}");
        // An empty data object is the answer with no suggestions; the page must still leave its
        // loading state.
        answer("mtop.com.jym.appserver.live.search.getSearchSuggestWords", "{\"data\":{}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + LiveSearchFragment.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        assertTrue(steps.run("type=et_search:排位"));

        Fragment search = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveSearchFragment).findFirst().get();
        LiveSearchRecommendFragment recommend = (LiveSearchRecommendFragment) search.getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof LiveSearchRecommendFragment).findFirst().get();
        // The check passes only once the suggestion page's state view reaches CONTENT within 5000
        // ms, so a page stuck loading fails it.
        assertTrue(StartScreen.settleUntil(
                () -> recommend.getMStateView().getState() == StateView.ContentState.CONTENT, 5000));
    }

    // Returns null both when the container is empty and when it holds another kind of fragment, so
    // callers can keep polling without a cast failing.
    private static DinamicFrameLayoutFragment frameOf(DinamicLoadFragment page) {
        Fragment frame = page.getChildFragmentManager().findFragmentById(com.gallafen.mall.R.id.fragment_container);
        return frame instanceof DinamicFrameLayoutFragment ? (DinamicFrameLayoutFragment) frame : null;
    }
}
