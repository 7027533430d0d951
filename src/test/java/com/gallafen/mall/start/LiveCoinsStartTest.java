/*
 * Opens the coin page the way "my assets" does, through LiveAssetsManager.getAssets, against a
 * backend that answers from files in a per-test folder. The first test checks the
 * MyBalanceFragment and the answered balance of 4321. The second adds the two bill lists on a 360
 * by 760 dp screen, waits for the recharge entry on the first tab, taps 支出 and waits for the
 * spending entry.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.r2.diablo.live.livestream.modules.gift.mycoins.MyBalanceFragment;

import app.lib.core.live.helper.LiveAssetsManager;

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
 * The coin page as the gift panel's "my assets" opens it (LiveAssetsManager.getAssets, through the router): the
 * balance comes from the backend's account answer.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: the framework app of an earlier test in the shared sandbox lacks the data component.
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "com.r2.diablo.live.livestream.modules.gift.mycoins"})
public class LiveCoinsStartTest {

    // A new folder for each test, deleted by JUnit afterwards.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private File answers;
    // Set only once a test starts the app; teardown closes screens only then.
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        // Started before any answer is written; each test writes its own answers.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        // One answers/<api>/1.0.json file per API.
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theCoinPageShowsTheBalance() throws IOException {
        // Empty help and service page URLs; only the amount is checked.
        answer("mtop.ieu.live.balance.account", "{\"data\":{\"amount\":4321,\"helpPageUrl\":\"\",\"kfPageUrl\":\"\"}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        // Starts the coin page through the router; follow() then moves the steps to that screen.
        LiveAssetsManager.getInstance().getAssets();
        steps.follow();
        FragmentActivity host = (FragmentActivity) steps.shown();
        // The wait's result is ignored, and the assertions below carry the failure.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("4321"), 10000);

        // The fragment must be among the host's top-level fragments.
        assertTrue(StartScreen.visibleFragments(host).toString(),
                host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyBalanceFragment));
        List<String> texts = StartScreen.visibleTexts(host);
        assertTrue(texts.toString(), texts.contains("4321"));
        // Besides the number, the page's balance label must show.
        assertTrue(texts.contains("铜钱余额"));
    }

    /** The coin page's two bill tabs: recharges (the bill list) on the first page, spending (the new bill list) on the second. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void theBillTabsListRechargesAndSpending() throws IOException {
        // Only this test sets the network online before start.
        StartScreen.goOnline();
        answer("mtop.ieu.live.balance.account", "{\"data\":{\"amount\":4321,\"helpPageUrl\":\"\",\"kfPageUrl\":\"\"}}");
        // The recharge bill: one entry with a positive change of 600, expected on the first tab.
        answer("mtop.ieu.live.balance.bill.list", "{\"data\":{\"totalCount\":1,\"context\":\"\",\"content\":"
                + "[{\"changeTime\":1765900000000,\"changeNote\":\"首充礼包\",\"amountChange\":600}]}}");
        // The spending bill from the new list: one entry of -66, expected only after the second
        // tab is picked.
        answer("mtop.ieu.live.balance.bill.listNew", "{\"data\":{\"totalCount\":1,\"context\":\"\",\"content\":"
                + "[{\"changeTime\":1765900000000,\"changeNote\":\"送出礼物\",\"amountChange\":-66}]}}");

        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        LiveAssetsManager.getInstance().getAssets();
        steps.follow();
        FragmentActivity host = (FragmentActivity) steps.shown();
        // Fails with the visible texts if the recharge entry never shows.
        assertTrue(StartScreen.visibleTexts(host).toString(),
                StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("首充礼包"), 10000));

        // Switches to the spending tab by its label.
        assertTrue(steps.run("tap=支出"));
        // Waits for the spending entry after the switch.
        assertTrue(StartScreen.visibleTexts(host).toString(),
                StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("送出礼物"), 10000));
    }
}
