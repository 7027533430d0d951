/*
 * Robolectric tests that drive the started app through StartSteps step strings ("tap=", "back",
 * "open=", "tab=") and check which activity is shown and which texts are visible. Before each test
 * a backend server is started on answer files in a temporary folder, and it is closed after each
 * test. Those files decide what the screens show: the home config gives one entry whose targetUrl
 * the first test checks, and one test adds a search answer before it starts.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.goodslist.main.GoodsListFragment2;
import com.gallafen.mall.home.HomeActivity;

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
import java.util.Arrays;

import standin.backend.MtopBackendServer;

/** The start's steps, done on the running app as a user does them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class StartStepsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        // Answers are laid out as a folder named after the API, holding one file per version, here
        // "1.0.json".
        File api = new File(answers, "mtop.jym.appserver.home.getAlgoHomeConfig");
        api.mkdirs();
        // The layout is JSON carried as a string value inside "result", so its quotes are escaped
        // once more for that inner string.
        String layout = "{\\\"layout\\\":{\\\"components\\\":[{\\\"type\\\":8,\\\"id\\\":\\\"n\\\",\\\"attrs\\\":["
                + "{\\\"id\\\":1,\\\"title\\\":\\\"测试公告一\\\",\\\"targetUrl\\\":\\\"https://m.example/1\\\"}]}]}}";
        Files.write(new File(api, "1.0.json").toPath(),
                ("{\"data\":{\"result\":\"" + layout + "\"}}").getBytes(StandardCharsets.UTF_8));
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // Closing here means each test's setup starts its backend anew on its own folder.
        backend.close();
    }

    @Test
    public void aTapOpensTheEntrysScreenAndBackReturnsHome() {
        StartSteps steps = StartSteps.start();
        // The cast fails the test unless the start ends on the home screen.
        HomeActivity home = (HomeActivity) steps.shown();

        assertTrue(steps.run("tap=测试公告一"));
        DetailActivity detail = (DetailActivity) steps.shown();
        // The url extra must be the targetUrl written into the home answer at setup.
        assertEquals("https://m.example/1", detail.getIntent().getStringExtra("url"));

        assertTrue(steps.run("back"));
        // Back destroys the detail screen and shows the same home instance again, which is not
        // finishing.
        assertTrue(detail.isDestroyed());
        assertEquals(home, steps.shown());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theViewsOfAnOpenedDrawerShowAndCanBeTapped() throws IOException {
        // Written before the start, so the goods list opened below gets this one goods item from
        // its search.
        File search = new File(answers, "mtop.jym.appserver.goods.list.search.v4/1.0.json");
        search.getParentFile().mkdirs();
        Files.write(search.toPath(), "{\"data\":{\"result\":{\"hasNextPage\":false,\"deliverComps\":[{\"type\":\"2\",\"data\":{\"goodsId\":\"g1\",\"title\":\"国服战力号\",\"price\":\"888\"}}]}}}"
                .getBytes(StandardCharsets.UTF_8));
        StartSteps steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        // try/finally makes closeAll run even when an assertion fails, so no page stays open for
        // later tests.
        try {
            // The goods list's filter tab opens its filter drawer; the drawer's reset applies and closes it.
            assertTrue(steps.run("open=" + GoodsListFragment2.class.getName() + "&gameId=401&cid=7"));
            Activity page = steps.shown();
            assertFalse(StartScreen.visibleTexts(page).contains("重置"));
            assertTrue(steps.run("tap=筛选"));
            assertTrue(StartScreen.visibleTexts(page).contains("重置"));
            assertTrue(steps.run("tap=重置"));
            assertFalse(StartScreen.visibleTexts(page).contains("重置"));
        } finally {
            PicturePagesStartTest.closeAll(steps);
        }
    }

    @Test
    public void aStepThatFindsNoViewFailsAndQuotesKeepWordsTogether() {
        StartSteps steps = StartSteps.start();

        // A step whose text or tab matches no view returns false and leaves the home screen shown.
        assertFalse(steps.run("tap=没有这个入口"));
        assertFalse(steps.run("tab=4242"));
        assertTrue(steps.shown() instanceof HomeActivity);
        // Leading and repeated spaces are dropped, and double or single quotes keep their words in
        // one step while being removed from it.
        assertEquals(Arrays.asList("tap=Log in", "type=et_phone:", "back"),
                StartSteps.split(" tap=\"Log in\"  'type=et_phone:' back"));
    }
}
