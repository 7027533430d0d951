/*
 * Tests for the new seller page opened through the app's router. Each test first writes canned
 * backend answers as files, one folder per api name. It then starts the app, opens SellerFragment2
 * with StartSteps' "open=" command and waits for the expected texts, items or fragment. One test
 * opens the page a second time and goes back, checking that the list is reloaded and not appended
 * to. The backend and any pages that were opened are closed after each test.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.mall.seller.fragment.SellerFragment2;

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
 * The new seller page as the started app opens it (a router page): its recommended games come from
 * the backend's answer, with the "more games" entry after them, and the accounts the user can resell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class SellerPageStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    // Set only once a test opens the page, so teardown closes pages only when there are some to
    // close.
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    // Each api gets its own folder with a single 1.0.json file holding the whole answer as
    // written. Writing again for the same api replaces the earlier answer.
    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private FragmentActivity openSellerPage() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        // The open= step names the fragment class, and its boolean result says whether the step
        // succeeded. The activity hosting the page is then the shown screen.
        assertTrue(steps.run("open=" + SellerFragment2.class.getName()));
        return (FragmentActivity) steps.shown();
    }

    @Test
    public void theAnsweredGamesShowWithTheMoreGamesEntry() throws IOException {
        answer("mtop.jym.jymsell.seller.getRecommendGoodsGame", "{\"data\":{\"result\":{"
                + "\"gameSearchUrl\":\"https://m.example/sell/search\",\"recommendGoodsGameDTOList\":["
                + "{\"gameId\":\"11\",\"name\":\"王者对决\"},{\"gameId\":\"12\",\"name\":\"星海远征\"}]}}}");

        FragmentActivity host = openSellerPage();
        // The result of this wait is not asserted. If 更多游戏 never appears, the asserts below fail
        // instead.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("更多游戏"), 10000);

        assertTrue(StartScreen.visibleFragments(host).contains(SellerFragment2.class.getName()));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("王者对决"));
        assertTrue(texts.contains("星海远征"));
        assertTrue(texts.contains("更多游戏"));
    }

    /** Coming back to the page loads its first page again in place of the list shown, not after it. */
    @Test
    public void comingBackLoadsTheListInPlaceOfTheOneShown() throws IOException {
        answer("mtop.jym.jymsell.seller.getRecommendGoodsGame", "{\"data\":{\"result\":{"
                + "\"recommendGoodsGameDTOList\":[{\"gameId\":\"11\",\"name\":\"王者对决\"}]}}}");
        FragmentActivity host = openSellerPage();
        SellerFragment2 page = GameIndexStartTest.find(host.getSupportFragmentManager().getFragments(), SellerFragment2.class);
        // One answered game gives 2 adapter items here, the game and the more-games entry. The
        // test waits for exactly that count before going on.
        assertTrue(StartScreen.settleUntil(() -> page.getRecyclerView().getAdapter().getItemCount() == 2, 10000));

        // Opening the same page on top and going back returns to this page, which loads again. The
        // 2000 settle gives that load time to finish.
        assertTrue(steps.run("open=" + SellerFragment2.class.getName()));
        assertTrue(steps.run("back"));
        StartScreen.settle(2000);
        // The count stays 2 only if the reloaded first page replaces the shown list. Any appended
        // item would raise it.
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());
    }

    /** The user's accounts come under their header with the more-accounts link, a valued one marked 估价. */
    @Test
    public void theAccountsShowUnderTheirHeaderWithTheMoreLink() throws IOException {
        // An empty game list leaves the accounts section as the only content being checked. Both
        // answers are written before the page opens, so the first load already sees them.
        answer("mtop.jym.jymsell.seller.getRecommendGoodsGame", "{\"data\":{\"result\":{\"recommendGoodsGameDTOList\":[]}}}");
        // The single account in this answer is the one expected to carry the 估价 mark.
        answer("mtop.jym.jymsell.seller.getSellAccountInfo", "{\"data\":{\"result\":{\"moreAccountUrl\":\"https://m.example/sell/accounts\","
                + "\"sellAccountInfoList\":[{\"title\":\"满级角色\",\"price\":1999,\"sellAccountSourceType\":\"2\"}]}}}");

        FragmentActivity host = openSellerPage();
        assertTrue(StartScreen.visibleTexts(host).toString(), StartScreen.settleUntil(() -> StartScreen.visibleTexts(host)
                .containsAll(java.util.Arrays.asList("我的账号", "更多账号", "满级角色", "估价")), 10000));
    }
}
