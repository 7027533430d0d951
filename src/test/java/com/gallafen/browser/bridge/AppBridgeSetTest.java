/*
 * Opens a real DiabloUCWebViewFragment inside MainHostActivity. It drives the web view as a page
 * script would, sending the WindVane prompt through the Robolectric web view shadow, then reads
 * back the JavaScript the bridge evaluated. Setup starts the browser service first, so the app's
 * bridge set is registered before the page opens. Teardown finishes the host. The test checks that
 * getTrackId answers with BizLogBuilder's current track id and that refreshTrackId replaces that
 * id.
 */
package com.gallafen.browser.bridge;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.browser.api.IBrowserService;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.mall.activity.MainHostActivity;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A Diablo web page's calls that the framework hands to the app (here the track id) reach
 * the app's bridge set, which the browser service's start registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class AppBridgeSetTest {

    // The platform web view inside the fragment. Its shadow holds the chrome client and the last
    // evaluated script.
    private android.webkit.WebView core;
    private MainHostActivity host;

    @Before
    public void openDiabloPage() {
        // as StartUpManager starts the browser service
        Axis.getService(IBrowserService.class).init(RuntimeEnvironment.getApplication(), false, false);
        // Built and set up before the fragment starts, so the framework has a host to put the page
        // into.
        host = Robolectric.buildActivity(MainHostActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(DiabloUCWebViewFragment.URL, "http://127.0.0.1/page.html");
        // Starts the page fragment through the framework. The idle below runs the queued work,
        // after which the page is the host's top fragment.
        FrameworkFacade.getInstance().getEnvironment()
                .startFragmentForResult(DiabloUCWebViewFragment.class.getName(), args, null);
        shadowOf(Looper.getMainLooper()).idle();
        core = ((DiabloUCWebViewFragment) host.getTopFragment()).getWebView().getCoreView();
    }

    @After
    public void closeHost() {
        host.finish(); // closed, so that it is no host for the tests after this one
    }

    /** What the page's script sends: window.WindVane.call("DiabloBase", method, params); the answer it gets. */
    private String callFromPage(String method, String params) {
        // The prompt names object DiabloBase, callback id 3, the method and its params. Id 3 is
        // what the answer's onSuccess("3", ...) refers back to.
        shadowOf(core).getWebChromeClient().onJsPrompt(core, "http://127.0.0.1/page.html",
                "hybrid://DiabloBase:3/" + method + "?" + params, "", new JsPromptResult(null) {
                    @Override
                    public void confirm(String result) {
                    }
                });
        // The bridge answers by posting to the main looper, so the looper is idled before the
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(core).getLastEvaluatedJavascript();
    }

    @Test
    public void trackIdCallsAreAnsweredByTheAppBridgeSet() {
        // Read before the page call so the answer can be compared with it.
        String first = BizLogBuilder.getTrackId();
        String answer = callFromPage("getTrackId", "{}");
        assertTrue(answer, answer.startsWith("window.WindVane&&window.WindVane.onSuccess(\"3\","));
        assertTrue(answer, answer.contains(first));

        // The answer to refreshTrackId is ignored; only its effect on BizLogBuilder is checked.
        callFromPage("refreshTrackId", "{}");
        assertNotEquals(first, BizLogBuilder.getTrackId());
        // The next getTrackId answer carries the new id.
        assertTrue(callFromPage("getTrackId", "{}").contains(BizLogBuilder.getTrackId()));
    }
}
