/*
 * Robolectric tests that open the UC web fragment through Navigation once the start has reached
 * home. Setup waits for the started host activity's intent, builds that activity from it and waits
 * until the fragment and its web view show. Tests then act through shadows of the web view's core
 * view: simulating the page's bridge calls through onJsPrompt and reading back the evaluated
 * JavaScript, measuring the title bar against the page, checking push-message interception while a
 * conversation address shows, and showing and hiding the error view from a received title. Setup
 * keeps a fixed order: backend, home, application context, finishing any leftover current
 * activity, then navigation; teardown finishes and destroys host before home.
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
import android.view.View;
import android.webkit.JsPromptResult;

import com.gallafen.browser.ucwebview.JymUcWebView;
import com.gallafen.browser.ui.UcWebFragment;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.message.MessageInterceptorsManager;
import com.gallafen.push.agoo.parser.AgooMessageParser;
import com.gallafen.push.api.model.AgooMessage;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;

import standin.backend.MtopBackendServer;

/**
 * The UC version of the web page opens in the host activity once the app has started, loads its
 * address after the web start has run, and is the bridge source the page's calls act on; its title bar stands
 * above the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class UcWebPageStartTest {

    // Used both as the address the page must load and as the origin of every simulated prompt.
    private static final String PAGE = "https://promo.example/p/uc-page.html";

    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    private ActivityController<MainHostActivity> host;
    private JymUcWebView webView;

    @Before
    public void openUcPage() throws IOException {
        // A freshly created temporary directory, so the backend starts with no answer files.
        backend = MtopBackendServer.start(Files.createTempDirectory("answers").toFile(), 0).useAsGateway();
        home = StartScreen.startToHome();
        // Points the framework's environment at this test's application before anything navigates.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
        // A host page an earlier test in this process left open is no screen of this test's app.
        Activity leftOpen = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
        if (leftOpen != null) {
            leftOpen.finish();
        }
        Bundle args = new Bundle();
        args.putString("url", PAGE);
        // jumpTo only asks for the page; the host activity is started afterwards, so the next line
        // polls with a limit of 10000.
        assertTrue(Navigation.jumpTo(UcWebFragment.class.getName(), args));
        StartScreen.settleUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null, 10000);
        // Unlike the peek above, this takes the intent off the queue of started activities.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent so it carries the url argument; setup() creates, starts
        // and resumes it.
        host = Robolectric.buildActivity(MainHostActivity.class, next).setup();
        // The fragment is added asynchronously, so its web view can only be looked up once it
        // shows.
        StartScreen.settleUntil(() -> StartScreen.visibleFragments(host.get()).contains(UcWebFragment.class.getName()), 10000);
        webView = host.get().findViewById(com.gallafen.mall.R.id.webview);
        assertNotNull(webView);
    }

    @After
    public void closePage() {
        backend.close();
        // closed, so that they are no host for the tests after this one
        if (host != null) {
            host.get().finish();
            // Finishing alone does not run the lifecycle in Robolectric, so pause, stop and
            // destroy are driven by hand.
            host.pause().stop().destroy();
        }
        home.get().finish();
        home.pause().stop().destroy();
    }

    /** What the page's script sends: window.WindVane.call("DiabloBase", method, params); the answer it gets. */
    private String callFromPage(String method, String params) {
        android.webkit.WebView core = webView.getCoreView();
        assertTrue(shadowOf(core).getWebChromeClient().onJsPrompt(core, PAGE,
                "hybrid://DiabloBase:4/" + method + "?" + params, "", new JsPromptResult(null) {
                    @Override
                    public void confirm(String result) {
                    }
                }));
        StartScreen.settle(200);
        return shadowOf(core).getLastEvaluatedJavascript();
    }

    @Test
    public void theUcPageLoadsItsAddressAndThePageCallsActOnIt() {
        // the page waits for the web start ("InitWindVane"), which the app's start has run
        assertTrue(StartScreen.settleUntil(() -> shadowOf(webView.getCoreView()).getLastLoadedUrl() != null, 10000));
        assertEquals(PAGE, shadowOf(webView.getCoreView()).getLastLoadedUrl());

        String answer = callFromPage("setTitle", "{\"title\":\"UC page title\"}");
        // The answer text is the message when this fails, so it shows what the page got back.
        assertTrue(answer, answer.startsWith("window.WindVane&&window.WindVane.onSuccess(\"4\","));
        // The title the page sent has to appear as visible text in the host.
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(host.get()).contains("UC page title"), 5000));

        // The title bar stands above the page
        int[] bar = new int[2];
        int[] page = new int[2];
        View titleBar = host.get().findViewById(com.gallafen.mall.R.id.tool_bar);
        titleBar.getLocationInWindow(bar);
        webView.getLocationInWindow(page);
        // Index 1 is the y coordinate: the bar's bottom must be at or above the page's top, and a
        // bar of zero height is not accepted.
        assertTrue(titleBar.getHeight() > 0 && bar[1] + titleBar.getHeight() <= page[1]);
    }

    @Test
    public void showingThePageOpensNoOtherPageAndAConversationPageHoldsBackItsMessagesWhileItShows() {
        // coming to the foreground, the page opens no page of its own link again
        assertFalse(StartScreen.settleUntil(() -> !(host.get().getTopFragment() instanceof UcWebFragment), 2000));
        assertNull(shadowOf(host.get()).peekNextStartedActivity());

        // A push with id m7 whose navigationUrl is the conversation address that is opened below.
        Intent push = new Intent().putExtra("id", "m7").putExtra("body", "{\"title\":\"新消息\",\"exts\":{\"prodata\":"
                + "{\"data\":{\"msgId\":\"m7\",\"navigationUrl\":\"https://im.market.example/conversation/7\",\"imgUrl\":\"\"}}}}");
        AgooMessage message = AgooMessageParser.parseFromIntent(push);
        // While only PAGE shows, this message is not held back.
        assertFalse(MessageInterceptorsManager.getInstance().isIntercepted(message));
        Bundle args = new Bundle();
        args.putString("url", "https://im.market.example/conversation/7");
        // Opens a second UC web fragment on the conversation address above the first.
        assertTrue(Navigation.jumpTo(UcWebFragment.class.getName(), args));
        assertTrue("a conversation page holds back the conversations' messages while it shows",
                StartScreen.settleUntil(() -> MessageInterceptorsManager.getInstance().isIntercepted(message), 5000));

        // Back removes the conversation fragment, leaving the PAGE fragment on top again.
        host.get().onBackPressed();
        assertTrue("once it has gone they show again",
                StartScreen.settleUntil(() -> !MessageInterceptorsManager.getInstance().isIntercepted(message), 5000));
        assertTrue(host.get().getTopFragment() instanceof UcWebFragment);
    }

    @Test
    public void aTitleThatTellsOfAFailedPageShowsTheErrorViewAndReloadHidesIt() {
        android.webkit.WebView core = webView.getCoreView();
        // Handing this title to the chrome client is what puts the web view into its error state.
        shadowOf(core).getWebChromeClient().onReceivedTitle(core, "找不到网页");
        StartScreen.settle(100);
        View reload = webView.getWvUIModel().getErrorView().findViewById(com.gallafen.mall.R.id.tv_reload);
        assertTrue(webView.getWvUIModel().isErrorShow());
        // The error view's reload button must be visible while the error shows.
        assertEquals(View.VISIBLE, reload.getVisibility());

        // Clicking reload clears the error state within the short settle that follows.
        reload.performClick();
        StartScreen.settle(100);
        assertTrue(!webView.getWvUIModel().isErrorShow());
    }
}
