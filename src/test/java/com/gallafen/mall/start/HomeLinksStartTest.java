/*
 * Starts the app through StartSteps against a backend that serves both the gateway answers and the
 * plain http app answers from a temporary folder, then enters home from outside: a link, a vendor
 * push click opened by page type, the app's own notification tapped through its PendingIntent, a
 * bare jump and two verify links. Most tests end in showsTheMineTab(), which keeps following the
 * started activities until a live HomeActivity shows UserCenterFragment.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.common.jump.JumpUtils;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.user.ui.UserCenterFragment;
import com.gallafen.notification.api.INotificationService;
import com.gallafen.notification.api.NotifyMessage;
import com.r2.diablo.arch.component.navigation.Navigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * Ways into home from outside the app: a link (the manifest's "JUMP" alias hands its jump code to
 * the app's jump), a vendor push's notification click and the app's own notification's:
 * each leads where the message's jump says, here the "mine" tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class HomeLinksStartTest {

    /** The jump the messages carry: the "mine" tab. */
    private static final String MINE_TAB = "{\"type\":\"home_tab\",\"value\":\"1003\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startApp() throws IOException {
        File answers = folder.newFolder("answers");
        // The jump-code answer's value is a JSON string holding the same home_tab jump as
        // MINE_TAB, so the link with code AB12 is expected to lead to the mine tab.
        answerApp(answers, "wapToAppGuideActivity/getWapToAppJumpInfoByCode", "{\"stateCode\":20000000,\"isSucc\":true,\"data\":{\"value\":"
                + "\"{\\\"type\\\":\\\"home_tab\\\",\\\"value\\\":\\\"1003\\\"}\"}}");
        // the app's statistics uploads, answered, as the start's answers do
        answerApp(answers, "Log/statisticsList", "{\"stateCode\":20000000,\"isSucc\":true}");
        answerApp(answers, "Log/reportErrorList", "{\"stateCode\":20000000,\"isSucc\":true}");
        // Order matters: the backend is up before the app goes online and its app api is pointed
        // at the backend, and only then does the app start.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        StartScreen.goOnline();
        StartScreen.answerAppApiFrom(backend);
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
    }

    /** The plain http api's answer: app/Module/action.json. */
    private static void answerApp(File answers, String action, String json) throws IOException {
        // For example, "Log/statisticsList" is stored at answers/app/Log/statisticsList.json;
        // mkdirs creates the Log folder first.
        File file = new File(answers, "app/" + action + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopApp() {
        // The app's activities are closed before the backend they talk to.
        PicturePagesStartTest.closeAll(steps);
        backend.close();
    }

    private boolean showsTheMineTab() {
        return StartScreen.settleUntil(() -> {
            // follow() runs on every pass, so activities started by the jump are picked up as they
            // appear; a finishing HomeActivity does not count.
            steps.follow();
            return steps.shown() instanceof HomeActivity && !steps.shown().isFinishing()
                    && StartScreen.visibleFragments((FragmentActivity) steps.shown()).contains(UserCenterFragment.class.getName());
        }, 10000);
    }

    @Test
    public void aLinkWithAJumpCodeOpensHomeThroughTheJumpAlias() {
        assertTrue(steps.run("link=shopapp://shop.example/open?jymcode=AB12"));

        assertTrue(showsTheMineTab());
        // The shown activity's component is the JUMP alias, not HomeActivity, which shows the link
        // came in through the alias.
        assertEquals("com.gallafen.mall.JUMP", steps.shown().getIntent().getComponent().getClassName());
    }

    @Test
    public void aVendorPushClickOpensTheAppWhereTheMessageLeads() {
        // MINE_TAB goes in as a string inside the JSON, its quotes escaped by replace; the whole
        // body is then Uri-encoded as one query parameter.
        String body = "{\"title\":\"订单消息\",\"text\":\"您的订单已发货\",\"exts\":{\"prodata\":{\"bizType\":\"order\","
                + "\"data\":{\"msgId\":\"m1\",\"msgType\":1,\"extension\":\"" + MINE_TAB.replace("\"", "\\\"") + "\",\"imgUrl\":\"\"}}}}";
        // The app registers a page class as its own page type when it builds its link (MiscManager.toUri).
        new Navigation.PageType("com.gallafen.mall.push.ThirdNotifyClickedActivity", "com.gallafen.mall.push.ThirdNotifyClickedActivity", "com.gallafen.mall.push.ThirdNotifyClickedActivity");
        assertTrue(steps.run("open=https://com.gallafen.mall/open?pageType=com.gallafen.mall.push.ThirdNotifyClickedActivity&id=m1&body="
                + Uri.encode(body)));

        assertTrue(showsTheMineTab());
    }

    @Test
    public void theAppsOwnNotificationOpensTheAppWhereTheMessageLeads() {
        Axis.getService(INotificationService.class).showNotification(1, new NotifyMessage("m2", "", "订单消息", "您的订单已发货",
                "", "", "order", "order", MINE_TAB, "n2"));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(StartScreen.settleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
        // The first posted notification is the one tapped.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);

        // the user taps it: the system starts what it holds
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        // A copy of the saved intent is started from the application context, which Android allows
        // only with FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(new Intent(tapped).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        assertTrue(showsTheMineTab());
    }

    /** A jump to a home tab that is no number leaves home as it is. */
    @Test
    public void aHomeTabJumpWithoutANumberLeavesHomeAsItIs() {
        // "abc" is not a number, so the jump is expected to leave the same HomeActivity shown.
        JumpUtils.jump(steps.shown(), "{\"type\":\"home_tab\",\"value\":\"abc\"}");

        assertTrue(steps.shown() instanceof HomeActivity);
    }

    @Test
    public void aZhimaVerifyLinkOpensItsWebPageOnlyWhenItIsOnTheAppsWebDomain() {
        assertTrue(steps.run("link=shopapp://shop.example/zhimaverify?url=" + Uri.encode("https://other.example/verify")
                + "&params=p&sign=s"));
        // A verify URL on other.example must not open AboutWebActivity, and the link must still
        // end on the mine tab.
        assertFalse("a verify page on another host is not opened in the app", steps.opened(AboutWebActivity.class));
        assertTrue("the verify link shows the mine tab", showsTheMineTab());

        assertTrue(steps.run("link=shopapp://shop.example/zhimaverify?url=" + Uri.encode("https://m.mall.example.com/verify")
                + "&params=p&sign=s"));
        assertTrue("a verify page on the app's web domain opens in the app", steps.shown() instanceof AboutWebActivity);
        assertEquals("https://m.mall.example.com/verify?params=p&sign=s", steps.shown().getIntent().getStringExtra("url"));
    }
}
