package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

import com.gallafen.browser.webview.JymWebView;
import com.gallafen.dinamicx.event.interceptor.HideActionBarTask;
import com.gallafen.browser.webview.WebFragment;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.HomeActivity;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import standin.backend.MtopBackendServer;

/**
 * The app's web page (the router's "privacy" page type) opens in the host activity and loads its
 * address; the page's calls to the app's "JYMJSBridge" plugin reach the handlers that the start
 * registered with the browser service and are answered in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class WebPageStartTest {

    private MtopBackendServer backend;
    private JymWebView webView;
    private ActivityController<MainHostActivity> host;

    @Before
    public void openWebPage() throws IOException {
        backend = MtopBackendServer.start(Files.createTempDirectory("answers").toFile(), 0).useAsGateway();
        ActivityController<HomeActivity> home = StartScreen.startToHome();
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());

        // A host page an earlier test in this process left open is no screen of this test's app.
        Activity leftOpen = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (leftOpen != null) {
            leftOpen.finish();
        }
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=privacy", null));
        StartScreen.settleUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        host = Robolectric.buildActivity(MainHostActivity.class, next).setup();
        StartScreen.settleUntil(() -> StartScreen.visibleFragments(host.get()).contains(WebFragment.class.getName()), 10000);
        assertTrue(StartScreen.visibleFragments(host.get()).contains(WebFragment.class.getName()));
        webView = host.get().findViewById(com.gallafen.mall.R.id.webview);
    }

    @After
    public void stopBackend() {
        backend.close();
        host.get().finish(); // closed, so that it is no host for the tests after this one
    }

    /** What the page's script sends: window.WindVane.call("JYMJSBridge", method, params). */
    private JSONObject callFromPage(String method, String params) throws Exception {
        android.webkit.WebView core = webView.getCoreView();
        WebChromeClient chrome = shadowOf(core).getWebChromeClient();
        String message = "hybrid://JYMJSBridge:5/" + method + "?" + URLEncoder.encode(params, "UTF-8");
        assertTrue(chrome.onJsPrompt(core, webView.getCurrentUrl(), message, "", new JsPromptResult(null) {
            @Override
            public void confirm(String result) {
            }
        }));
        StartScreen.settle(100);
        String js = shadowOf(core).getLastEvaluatedJavascript();
        assertNotNull(js);
        String prefix = "window.WindVane&&window.WindVane.";
        assertTrue(js, js.startsWith(prefix));
        String args = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        return new JSONObject(args.substring(args.indexOf(',') + 1))
                .put("function", js.substring(prefix.length(), js.indexOf('(')));
    }

    @Test
    public void privacyPageLoadsAndItsBridgeCallsReachTheRegisteredHandlers() throws Exception {
        assertEquals("https://promo.example/p/q/k555wrmo",
                shadowOf(webView.getCoreView()).getLastLoadedUrl().split("\\?")[0]);
        assertTrue(webView.getMHybridContainer() instanceof WebFragment);

        JSONObject answer = callFromPage("bizLog", "{\"ac_action\":\"click\",\"event_id\":\"2101\",\"page\":\"web\"}");
        assertEquals("onSuccess", answer.getString("function"));
        // no handler takes the call: the plugin declines it and the page hears a failure
        assertEquals("onFailure", callFromPage("noSuchBridge", "{}").getString("function"));
    }

    /** The page asks to hide the action bar ("hideActionBar" with "true"): the title bar goes. */
    @Test
    public void aPageThatAsksToHideTheActionBarHidesIt() {
        new HideActionBarTask(webView.getMHybridContainer(), "true").run();

        assertEquals(View.GONE, host.get().getTopFragment().requireView().findViewById(com.gallafen.mall.R.id.tool_bar).getVisibility());
    }

    @Test
    public void aPictureOfThePageThatTheAddressHelperLeavesIsLoadedByTheWebView() throws Exception {
        android.webkit.WebResourceRequest picture = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://promo.example/p/q/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // the web view hands each resource of the page to its client as the SDK's request
        Constructor<com.uc.webview.export.WebResourceRequest> request =
                com.uc.webview.export.WebResourceRequest.class.getDeclaredConstructor(android.webkit.WebResourceRequest.class);
        request.setAccessible(true);
        assertNull(webView.getWebViewClient().shouldInterceptRequest(webView, request.newInstance(picture)));
    }

    @Test
    public void aWebPageOpenedWithOnlyATargetLoadsThatAddress() {
        BaseFragment privacy = host.get().getTopFragment();
        // the real-person page is a web page; this link gives its address as "target", not "url"
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=realPeople&target="
                + Uri.encode("https://promo.example/p/q/help.html"), null));
        StartScreen.settleUntil(() -> host.get().getTopFragment() instanceof WebFragment && host.get().getTopFragment() != privacy
                && host.get().getTopFragment().getView() != null, 10000);
        assertTrue("the router opens the link as a second web page", host.get().getTopFragment() != privacy);
        JymWebView page = host.get().getTopFragment().getView().findViewById(com.gallafen.mall.R.id.webview);
        String loaded = shadowOf(page.getCoreView()).getLastLoadedUrl();
        assertNotNull("the web page loads an address", loaded);
        assertEquals("the web page loads its target", "https://promo.example/p/q/help.html", loaded.split("\\?")[0]);
    }
}
