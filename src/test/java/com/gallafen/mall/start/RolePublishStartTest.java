/*
 * Drives the seller page against a local backend that answers from files. Before the app starts
 * signed in, three answers are written: recommended games, a sell list holding one role that needs
 * an intercept check, and a guide with one description row and one PUBLISH_ROLE button whose url
 * is ROLE_PAGE. The test opens SellerFragment2, waits for the role's title and taps sell. It
 * expects the guide dialog with the answered title, button and description. Tapping the guide's
 * main button closes the dialog, and the link opens the payment account page. Teardown closes
 * screens, clears the session and stops the backend.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.payaccount.ui.PaymentAccountFragment;

import com.gallafen.mall.seller.fragment.SellerFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.selberix.ieu.member.BizDataManager;
import standin.backend.MtopBackendServer;

/**
 * A logged-in seller resells a role from the seller page; when the backend asks for its guide,
 * the guide dialog shows the answered texts, and its button hands the role's publish link back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class RolePublishStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The page the guide's button leads to, as the app's own link names it (here the receiving account page). */
    private static final String ROLE_PAGE = "https://com.gallafen.mall/open?pageType=paymentAccount";

    private MtopBackendServer backend;
    private File answers;
    // Null until the test starts the app; teardown closes screens only when it is set.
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
        // The session id set in the test is cleared so it does not carry into later tests in this
        // process.
        BizDataManager.getInstance().clear();
        backend.close();
    }

    // Writes the json as api/1.0.json under the answers folder the backend was started on; writing
    // the same api again replaces the earlier answer.
    private void answer(String api, String json) throws IOException {
        File dir = new File(answers, api);
        dir.mkdirs();
        Files.write(new File(dir, "1.0.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theGuideShowsForARoleAndItsButtonOpensThePublishLink() throws IOException {
        answer("mtop.jym.jymsell.seller.getRecommendGoodsGame", "{\"data\":{\"result\":{"
                + "\"recommendGoodsGameDTOList\":[{\"gameId\":\"11\",\"name\":\"王者对决\"}]}}}");
        answer("mtop.jym.jymsell.seller.getSellAccountInfo", "{\"data\":{\"result\":{\"sellAccountInfoList\":["
                + "{\"title\":\"满级角色\",\"price\":1999,\"needCheckIntercept\":true,\"categoryId\":7,"
                + "\"publishUrl\":\"https://m.example/publish/7\"}]}}}");
        answer("mtop.jym.jymsell.item.publish.role.queryLingXiAccountGuide", "{\"data\":{\"result\":{"
                + "\"showGuide\":true,\"popContent\":{\"title\":\"出售角色须知\","
                + "\"popDescList\":[{\"text\":\"角色需先解绑手机\"}],\"buttonList\":["
                + "{\"type\":\"PUBLISH_ROLE\",\"text\":\"发布角色\",\"url\":\"" + ROLE_PAGE + "\"}]}}}}");
        // Set before the app starts, so the seller page's calls are made with a session.
        BizDataManager.getInstance().setSessionId("S-42");
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        assertTrue(steps.run("open=" + SellerFragment2.class.getName()));
        FragmentActivity host = (FragmentActivity) steps.shown();
        // Waits up to 10000 ms for the role row built from the getSellAccountInfo answer.
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host).contains("满级角色"), 10000));

        assertTrue(steps.run("tapid=tvSell"));
        // The guide comes from the queryLingXiAccountGuide answer with showGuide true; the wait
        // ends once the latest dialog is showing.
        assertTrue(StartScreen.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        View guide = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartScreen.visibleTexts(guide).toString(), StartScreen.visibleTexts(guide).contains("出售角色须知"));
        assertTrue(StartScreen.visibleTexts(guide).contains("发布角色"));
        // Each description row of the answer shows in the guide's list
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(guide).contains("角色需先解绑手机"), 10000));

        assertTrue(steps.run("tapid=mainButton"));
        // The latest dialog is still the guide, now dismissed by its button.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        FragmentActivity opened = (FragmentActivity) steps.shown();
        // The wait's result is ignored; the assert below repeats the check and prints the visible
        // fragments if it fails.
        StartScreen.settleUntil(() -> StartScreen.visibleFragments(opened).contains(PaymentAccountFragment.class.getName()), 10000);
        assertTrue(StartScreen.visibleFragments(opened).toString(), StartScreen.visibleFragments(opened).contains(PaymentAccountFragment.class.getName()));
    }
}
