/*
 * Before each test, starts the framework's default app with the web view, remote config, local
 * storage and monitor registrars, initializes the web view component, and sets up the app's router
 * with HostActivity as host. Each test builds the host activity and opens a home fragment. It then
 * registers WVDiabloBaseWebFragment's class name as a page type and jumps to an app link naming
 * it, with a url and other arguments, polling until the web fragment is on top. Tests check the
 * loaded url, bridge source, title, page-start tracking and back, the pull-to-refresh switch as
 * the view scrolls, and the kept picture limits. tearDown takes any built host through pause, stop
 * and destroy.
 */
package com.r2.diablo.framework.windvane.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.mall.res.DiabloResIds;
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.config.DiablobaseRemoteConfigRegister;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.DiablobaseWebViewRegister;
import com.r2.diablo.base.webview.IWebViewExtra;
import com.r2.diablo.base.webview.WebViewSettings;

import framework.ui.core.navigation.router.setup.RouterInitializer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The base web fragment, opened by the app's router from a link whose page type is its class name,
 * with a url and a title, loads the url in
 * its web view, is the bridge source of that view, hears the page start through its web client, and
 * back with no web history closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.r2.diablo.framework.windvane"})
public class WVDiabloBaseWebFragmentTest {

    // Empty host activity, named both by the home fragment and by the router set-up.
    public static class HostActivity extends BaseActivity {
    }

    // Bottom page of the stack, so back from the web page has a page to return to.
    public static class HomePage extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return HostActivity.class;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    // Kept as a controller rather than the activity so tearDown can drive its lifecycle to
    // destroy; it is null until a test builds it.
    private ActivityController<HostActivity> host;

    @Before
    public void setUp() throws Exception {
        // Clearing the static sDefault field lets initializeApp build a fresh app with only these
        // registrars for each test.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
            DiablobaseWebViewRegister.class, DiablobaseRemoteConfigRegister.class,
            DiablobaseLocalStorageRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
            new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
        DiablobaseWebView.getInstance().initialize(new WebViewSettings.Builder().setAppId("test").build());
        // Sets up the app's router with HostActivity as host before any test opens a link.
        RouterInitializer.init(RuntimeEnvironment.getApplication(), HostActivity.class, false);
    }

    @After
    public void tearDown() {
        // host is null when setUp failed before a test built the activity; the guard skips the
        // lifecycle calls then.
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    // Polls the condition, draining the main looper and sleeping 10 ms between checks, for up to
    // 10 seconds. It returns quietly on timeout, leaving the caller's assertion to fail, and
    // drains the looper once more on the way out.
    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lists the simple class names of the host's current fragments, used as the failure message
    // when the top fragment is not the expected one.
    private String stack() {
        StringBuilder out = new StringBuilder();
        for (androidx.fragment.app.Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            out.append(f.getClass().getSimpleName()).append(' ');
        }
        return out.toString();
    }

    @Test
    public void theAppsLinkOpensThePageWhichLoadsItsUrlHearsThePageStartAndBackClosesIt() throws Exception {
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        host = Robolectric.buildActivity(HostActivity.class).setup();
        env.startFragmentForResult(HomePage.class.getName(), null, null);
        // Waits until the home page is on top so the web page opens above it.
        waitFor(() -> host.get().getTopFragment() instanceof HomePage);
        // The page type of the app's link is the page's class name; url, title and action bar are its arguments.
        new Navigation.PageType(WVDiabloBaseWebFragment.class.getName(), WVDiabloBaseWebFragment.class.getName(), WVDiabloBaseWebFragment.class.getName()); // as MiscManager.toUri registers a page class
        // The link carries the page type, the url escaped by Uri.encode, the title with %20 for
        // its space and showActionBar; jumpTo must return true.
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=" + WVDiabloBaseWebFragment.class.getName()
            + "&url=" + Uri.encode("http://127.0.0.1/page.html") + "&title=Help%20center&showActionBar=true", null));
        waitFor(() -> host.get().getTopFragment() instanceof WVDiabloBaseWebFragment);

        assertTrue(stack(), host.get().getTopFragment() instanceof WVDiabloBaseWebFragment);
        WVDiabloBaseWebFragment page = (WVDiabloBaseWebFragment) host.get().getTopFragment();
        // getCoreView gives the platform WebView, whose Robolectric shadow reports what was
        // loaded.
        android.webkit.WebView core = page.getMWebView().getCoreView();
        assertEquals("http://127.0.0.1/page.html", shadowOf(core).getLastLoadedUrl());
        assertSame(page, ((IWebViewExtra) page.getMWebView()).getWVBridgeSource());
        // The decoded title Help center is shown in the title view found by its resource id.
        assertEquals("Help center",
            ((TextView) page.getView().findViewById(DiabloResIds.wv_diablo_title)).getText().toString());

        // Calls the web client's onPageStarted directly, as a page load would; the fragment then
        // holds that url as its stat url.
        shadowOf(core).getWebViewClient().onPageStarted(core, "http://127.0.0.1/page.html", null);
        assertEquals("http://127.0.0.1/page.html", page.getMStatUrl());

        // With no web history in the shadow view, goBack closes the fragment instead of stepping
        // back in the page.
        page.goBack();
        waitFor(() -> host.get().getTopFragment() instanceof HomePage);
        assertTrue(stack(), host.get().getTopFragment() instanceof HomePage);
    }

    @Test
    public void aPageOpenedWithRefreshCanBePulledToRefreshAtItsTopButNotWhenScrolledDown() throws Exception {
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        host = Robolectric.buildActivity(HostActivity.class).setup();
        env.startFragmentForResult(HomePage.class.getName(), null, null);
        waitFor(() -> host.get().getTopFragment() instanceof HomePage);
        new Navigation.PageType(WVDiabloBaseWebFragment.class.getName(), WVDiabloBaseWebFragment.class.getName(), WVDiabloBaseWebFragment.class.getName()); // as MiscManager.toUri registers a page class
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=" + WVDiabloBaseWebFragment.class.getName()
            + "&url=" + Uri.encode("http://127.0.0.1/page.html") + "&refresh=true", null));
        waitFor(() -> host.get().getTopFragment() instanceof WVDiabloBaseWebFragment);

        WVDiabloBaseWebFragment page = (WVDiabloBaseWebFragment) host.get().getTopFragment();
        // The layout's enabled field is read directly; it follows the web view's scroll position.
        WVDiabloRefreshLayout refresh = page.getView().findViewById(DiabloResIds.wv_diablo_swipe_refresh);
        assertTrue(refresh.enabled);
        android.webkit.WebView core = page.getMWebView().getCoreView();
        // Scrolled 300 px down the page is off its top, so refreshing is switched off; scrolling
        // back to 0 switches it on again.
        core.scrollTo(0, 300);
        assertFalse(refresh.enabled);
        core.scrollTo(0, 0);
        assertTrue(refresh.enabled);
    }

    @Test
    public void thePagesPictureCountAndSizeAreBothKept() throws Exception {
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        host = Robolectric.buildActivity(HostActivity.class).setup();
        env.startFragmentForResult(HomePage.class.getName(), null, null);
        waitFor(() -> host.get().getTopFragment() instanceof HomePage);
        new Navigation.PageType(WVDiabloBaseWebFragment.class.getName(), WVDiabloBaseWebFragment.class.getName(), WVDiabloBaseWebFragment.class.getName()); // as MiscManager.toUri registers a page class
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=" + WVDiabloBaseWebFragment.class.getName()
            + "&url=" + Uri.encode("http://127.0.0.1/page.html"), null));
        waitFor(() -> host.get().getTopFragment() instanceof WVDiabloBaseWebFragment);

        WVDiabloBaseWebFragment page = (WVDiabloBaseWebFragment) host.get().getTopFragment();
        // setPictureInfo(3, 2) passes a count and a size in megabytes: the chrome client keeps 3
        // as the limit and 2 * 1024 * 1024 = 2097152 as the byte size.
        page.setPictureInfo(3, 2);
        assertEquals(3, page.getMChromeClient().pictureLimit);
        assertEquals(2 * 1024 * 1024, page.getMChromeClient().pictureSize);
    }
}
