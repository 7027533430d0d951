/*
 * Opens the account-link page under Robolectric and drives it through its WebView's chrome client.
 * Setup resets and starts the base app with its web view and other components, then starts the
 * page framework with HostActivity and opens HomePage. It registers a callback proxy with
 * AccountLinkManager and opens the page with the URL and the token that registration returned.
 * callFromPage plays the page's script by handing the chrome client a prompt that names a bridge
 * method and JSON params, and the app callback writes each outcome to reports.
 */
package cn.selberix.ieu.accountlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;

import cn.selberix.ieu.accountlink.export.entity.AccountLinkInfo;
import cn.selberix.ieu.member.core.export.callback.IDataCallback;

import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkConfig;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.config.DiablobaseRemoteConfigRegister;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.DiablobaseWebViewRegister;
import com.r2.diablo.base.webview.WebViewSettings;
import com.r2.diablo.framework.windvane.DiabloUCWebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account-link page opens in the host with its request's callback token, and the page's
 * bridge call reports the link (or its failure) to the app's callback once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLinkDialogFragmentTest {
    /**
     * Both the URL the page is told to load and the page origin passed with each prompt; the first
     * test checks it was the last URL the WebView loaded.
     */
    private static final String URL = "http://127.0.0.1/link.html";

    public static class HostActivity extends BaseActivity {
    }

    /**
     * Sits under the link page, so closing the link page has a page to return to.
     */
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

    private final List<String> reports = new ArrayList<>();
    private HostActivity host;
    private AccountLinkCallbackProxy request;
    private AccountLinkDialogFragment page;

    @Before
    public void openPage() throws Exception {
        // The base app keeps its default instance in the static sDefault; clearing it by
        // reflection lets initializeApp run again for each test's new application.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseWebViewRegister.class, DiablobaseRemoteConfigRegister.class,
                DiablobaseLocalStorageRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
        DiablobaseWebView.getInstance().initialize(new WebViewSettings.Builder().setAppId("test").build());
        FrameworkFacade.getInstance().start(RuntimeEnvironment.getApplication(),
                new FrameworkConfig.Builder().setDefaultHostActivity(HostActivity.class).build());
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        // The host activity is built and set up before any fragment is started, so getTopFragment
        // below can find the page.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        env.startFragmentForResult(HomePage.class.getName(), null, null);

        request = new AccountLinkCallbackProxy("u1", "jym", "sid-1", URL, new IDataCallback<AccountLinkInfo>() {
            @Override
            public void onData(AccountLinkInfo info) {
                reports.add("linked " + info.uid + " " + info.targetBizId + " " + info.targetUserId + " " + info.targetSid);
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object... args) {
                reports.add("failed " + errorCode + " " + errorMessage);
            }
        });
        Bundle args = new Bundle();
        args.putString(DiabloUCWebViewFragment.URL, URL);
        // Registering returns the token the page finds under callback_token; the page resolves the
        // proxy from it, which the first test checks with assertSame.
        args.putString("callback_token", AccountLinkManager.getInstance().register(request));
        env.startFragmentForResult(AccountLinkDialogFragment.class.getName(), args, null);
        // Runs the posted fragment transactions before the top fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        page = (AccountLinkDialogFragment) host.getTopFragment();
    }

    /** What the page's script sends: window.WindVane.call("AccountLinkJsBridge", method, params) is a prompt. */
    private void callFromPage(String method, String params) throws Exception {
        android.webkit.WebView core = page.getWebView().getCoreView();
        // JsPromptResult's constructor is not public and takes a nested receiver interface. So the
        // type is loaded by name, the receiver is a proxy returning null for every call, and the
        // constructor is opened by reflection.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                (proxy, m, a) -> null);
        Constructor<JsPromptResult> constructor = JsPromptResult.class.getDeclaredConstructor(receiverType);
        constructor.setAccessible(true);
        // The prompt message carries the bridge name, then the method after the slash and the JSON
        // params after the question mark.
        shadowOf(core).getWebChromeClient().onJsPrompt(core, URL,
                "hybrid://AccountLinkJsBridge:3/" + method + "?" + params, "", constructor.newInstance(receiver));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkPageReportsTheLinkedAccountOnce() throws Exception {
        assertSame(request, page.accountLinkCallbackProxy);
        assertEquals(URL, shadowOf(page.getWebView().getCoreView()).getLastLoadedUrl());

        callFromPage("linkSuccess", "{\"targetUid\":\"t9\",\"targetSid\":\"ts-9\"}");
        // Success reports the request's uid and biz id with the target uid and sid from the
        // params, in one line, and removes the proxy from the manager.
        assertEquals(Arrays.asList("linked u1 jym t9 ts-9"), reports);
        assertNull(AccountLinkManager.getInstance().getCallbackProxy(request.getToken()));

        // The request is done: a later report from the page reaches nobody.
        callFromPage("linkFail", "{\"code\":\"LATE\",\"msg\":\"late\"}");
        assertEquals(1, reports.size());
    }

    @Test
    public void failedLinkIsReportedWithThePagesCode() throws Exception {
        // The page's code and msg become the error code and message passed to onError.
        callFromPage("linkFail", "{\"code\":\"USER_REFUSED\",\"msg\":\"refused\"}");
        assertEquals(Arrays.asList("failed USER_REFUSED refused"), reports);
    }

    @Test
    public void closingThePageWithoutAResultReleasesTheRequest() throws Exception {
        // Closing pops back to HomePage and reports nothing, yet still marks the request
        // unavailable and unregisters it.
        callFromPage("close", "{}");
        assertTrue(host.getTopFragment() instanceof HomePage);
        assertTrue(reports.isEmpty());
        assertTrue(!request.isAvailable());
        assertNull(AccountLinkManager.getInstance().getCallbackProxy(request.getToken()));
    }

    @Test
    public void aPageWhoseTitleMerelyHoldsAnErrorCodeStaysShown() throws Exception {
        android.webkit.WebView core = page.getWebView().getCoreView();
        // A title that merely contains a number such as 5004 leaves the error view hidden, while
        // "404 Not Found" shows it.
        shadowOf(core).getWebChromeClient().onReceivedTitle(core, "Link account 5004");
        // idleFor advances the clock by 300 ms, running tasks posted with delays up to then before
        // the error view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(page.getWebView().getWvUIModel().isErrorShow());

        shadowOf(core).getWebChromeClient().onReceivedTitle(core, "404 Not Found");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(page.getWebView().getWvUIModel().isErrorShow());
    }
}
