/*
 * Covers the app's start path: agreeing to or refusing the privacy terms, the home screen with its
 * tab bar, switching to the seller tab, the Axis service lookup, and opening a router page by URL.
 * Before each test, the backend is started on a temporary answers folder that holds one home
 * layout answer. Most tests reach home through StartScreen.startToHome. They then poll with
 * settleUntil for the text, fragment or started activity they expect before asserting on it. The
 * router test also relies on state shared across the process, namely FrameworkFacade's
 * environment, and it finishes what it opened so that later tests find no leftover host.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.common.adapter.gundamx.BaseBizFragment;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.app.LaunchActivity;
import com.gallafen.mall.common.ui.FadeTabIndicator;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.home.manager.StartUpManager;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.seller.ui.SellerFragment;
import com.gallafen.mall.ui.homepage.HomeFragment;
import com.gallafen.privacy.PrivacyService;
import com.gallafen.privacy.api.IPrivacyService;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.backend.MtopBackendServer;

@RunWith(RobolectricTestRunner.class)
/*
 * BaseActivity (so HomeActivity) inflates a CustomWebView, whose base class BaseWebView is a
 * hot-patched class: its methods are declared native and their bodies are hidden. Robolectric
 * instruments that package, which turns the hidden bodies into no-ops, so the screens open; web
 * pages in BaseActivity do not load.
 */
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class HomeStartTest {

    // A fresh folder for each test, deleted after it, so each test starts from the one answer
    // written below.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void startBackend() throws IOException {
        File answers = folder.newFolder("answers");
        File api = new File(answers, "mtop.jym.appserver.home.getAlgoHomeConfig");
        api.mkdirs();
        // The layout is JSON inside a JSON string: in Java, \\\" writes \" into the file, so the
        // answer's "result" field holds the text of a JSON document that the app must parse a
        // second time. It has one component of type 8 whose single attr carries the title the
        // tests look for.
        String layout = "{\\\"layout\\\":{\\\"components\\\":[{\\\"type\\\":8,\\\"id\\\":\\\"n\\\",\\\"attrs\\\":["
                + "{\\\"id\\\":1,\\\"title\\\":\\\"测试公告一\\\",\\\"targetUrl\\\":\\\"https://m.example/1\\\"}]}]}}";
        Files.write(new File(api, "1.0.json").toPath(),
                ("{\"data\":{\"result\":\"" + layout + "\"}}").getBytes(StandardCharsets.UTF_8));
        // Started after the answer is written, so the home layout request finds its answer from
        // the first call.
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void agreeingOpensHomeWithTabsAndTheAnsweredHomePage() {
        ActivityController<HomeActivity> home = StartScreen.startToHome();

        assertNotNull("the launcher opens the home screen", home);
        // The result of this wait is not asserted here; the same text is asserted at the end of
        // the test, after the other checks.
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(home.get()).contains("测试公告一"), 20000);
        // startToHome clicks through the privacy dialog, so the stored agreement flag must now be
        // true.
        assertTrue(EnvironmentSettings.getInstance().getKeyValueStorage().get("key_user_privacy", false));
        assertEquals(Boolean.TRUE, StartUpManager.Companion.getReadyLiveData().getValue());
        assertTrue(StartScreen.visibleFragments(home.get()).contains(HomeFragment.class.getName()));
        FadeTabIndicator tabs = home.get().findViewById(IdRes.fadeTabIndicator);
        // Each of the four tab ids must resolve to a view inside the indicator; a missing tab
        // fails with its id in the message.
        for (int tabId : new int[]{1000, 1002, 1006, 1003}) {
            assertNotNull("tab " + tabId, tabs.findViewById(tabId));
        }
        assertTrue(StartScreen.visibleTexts(home.get()).contains("测试公告一"));
    }

    @Test
    public void refusingThePrivacyTermsStaysOnTheLauncher() {
        ActivityController<LaunchActivity> launch = StartScreen.openLauncher();

        // Clicks the refuse button of the dialog the launcher shows.
        StartScreen.clickInDialog(R.id.tv_refused);

        // Reading the next started activity as null shows that refusing started nothing, home
        // included.
        assertNull(shadowOf(launch.get()).getNextStartedActivity());
        assertFalse(launch.get().isFinishing());
        // The default is false, so this passes both when the flag was written as false and when it
        // was never written.
        assertFalse(EnvironmentSettings.getInstance().getKeyValueStorage().get("key_user_privacy", false));
    }

    @Test
    public void sellerTabShowsTheSellerPageInsteadOfHome() {
        ActivityController<HomeActivity> home = StartScreen.startToHome();
        FadeTabIndicator tabs = home.get().findViewById(IdRes.fadeTabIndicator);

        // Tab 1002 is the tab that brings up SellerFragment, as the wait and the assertions below
        // confirm.
        tabs.findViewById(1002).performClick();
        StartScreen.settleUntil(() -> StartScreen.visibleFragments(home.get())
                .contains(SellerFragment.class.getName()), 10000);

        List<String> shown = StartScreen.visibleFragments(home.get());
        assertTrue(shown.contains(SellerFragment.class.getName()));
        assertFalse(shown.contains(HomeFragment.class.getName()));
        // The indicator's current item must follow the click, not only the fragment shown.
        assertEquals(1002, tabs.getCurrentItemId());
    }

    @Test
    public void axisBuildsTheImplementationNamedByTheBinder() {
        IPrivacyService service = Axis.getService(IPrivacyService.class);

        assertTrue(service instanceof PrivacyService);
        // Comparing with == rather than equals shows that a second lookup returns the very same
        // instance.
        assertTrue(service == Axis.getService(IPrivacyService.class));
    }

    /** A page of the router: a plain page that shows the "title" it is opened with. */
    public static class TitlePage extends BaseBizFragment {
        /**
         * The text comes from the "title" argument. Opened by the URL below, title=page%20one
         * arrives decoded as "page one", which is the text the test waits for.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView title = new TextView(inflater.getContext());
            title.setText(getBundleArguments().getString("title"));
            return title;
        }
    }

    @Test
    public void routerPageOpenedByUrlShowsInTheHostActivity() {
        ActivityController<HomeActivity> home = StartScreen.startToHome();
        // The page framework starts once per process; this test's application stands in for it.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
        // A host page an earlier test in this process left open is no screen of this test's app.
        Activity leftOpen = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        // Only a leftover activity is finished; on a fresh process there is none.
        if (leftOpen != null) {
            leftOpen.finish();
        }
        // The object is not kept. The test relies on the name "startTitlePage" given here matching
        // the pageType in the URL that jumpTo opens.
        new Navigation.PageType("startTitlePage", "title page", TitlePage.class.getName());

        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=startTitlePage&title=page%20one", null));
        // peekNextStartedActivity only looks at the intent without consuming it, so
        // getNextStartedActivity on the next line can still take it.
        StartScreen.settleUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        // Building the host from the started intent hands it the page and arguments the router put
        // in that intent.
        ActivityController<MainHostActivity> host = Robolectric.buildActivity(MainHostActivity.class, next).setup();
        StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get()).contains("page one"), 10000);

        assertTrue(StartScreen.visibleFragments(host.get()).contains(TitlePage.class.getName()));
        assertTrue(StartScreen.visibleTexts(host.get()).contains("page one"));
        host.get().finish(); // closed, so that it is no host for the tests after this one
    }
}
