package com.r2.diablo.base.webview;

import static org.junit.Assert.assertEquals;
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
import android.webkit.JsResult;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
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
import com.r2.diablo.base.webview.handler.BaseBridgeHandler;
import com.r2.diablo.base.webview.handler.IWVBridgeSet;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Diablo web page opened in the host loads its url, and the calls its script makes over the
 * bridge reach the handlers (the built-in ones and one the app registers) and answer the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiablobaseWebViewTest {

    /**
     * Empty host activity, named both by the home fragment and by the framework's default config.
     */
    public static class HostActivity extends BaseActivity {
    }

    /**
     * Bottom page of the stack, so closing the web page leaves a HomePage on top.
     */
    public static class HomePage extends BaseFragment {
        @Override
        public Class getHostActivity() {
            return HostActivity.class;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare view is enough, since the tests only check which fragment is on top.
            return new View(inflater.getContext());
        }
    }

    /** An app handler for the "echo" method, as the app's bridge tasks register theirs. */
    public static class EchoHandler extends BaseBridgeHandler {
        EchoHandler() {
            // Registers under handle demo with the single method echo and the inner-observer flag
            // set; a later test finds getDiabloWVApiHandler returns null for demo and echo.
            super(new Builder().setHandleName("demo").addMethod("echo").setInnerObserver(true));
        }

        @Override
        public String handleSync(@NonNull IWVBridgeSource source, String method, JSONObject params) {
            // Answers synchronously with a JSON object whose echo field is the text param: for
            // text hi the result is {"echo":"hi"}.
            return "{\"echo\":\"" + params.getString("text") + "\"}";
        }
    }

    private HostActivity host;
    private DiabloUCWebViewFragment page;

    @Before
    public void openPage() throws Exception {
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
            DiablobaseWebViewRegister.class, DiablobaseRemoteConfigRegister.class,
            DiablobaseLocalStorageRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(),
            new DiablobaseOptions.Builder().setApplicationId("test").setComponentList(registrars).build());
        DiablobaseWebView.getInstance().initialize(new WebViewSettings.Builder().setAppId("test").build());
        // The echo handler is registered before any page opens, so the page's bridge calls can
        // reach it.
        DiablobaseWebView.getInstance().registerDiabloWVApiHandler(new EchoHandler());

        // Starts the gundamx framework with HostActivity as default host, so the environment below
        // can open fragments.
        FrameworkFacade.getInstance().start(RuntimeEnvironment.getApplication(),
            new FrameworkConfig.Builder().setDefaultHostActivity(HostActivity.class).build());
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        // The host activity is built and taken through setup before fragments are started; the
        // fragments pushed below end up on it.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        env.startFragmentForResult(HomePage.class.getName(), null, null);
        Bundle args = new Bundle();
        args.putString(DiabloUCWebViewFragment.URL, "http://127.0.0.1/page.html");
        // The URL argument is the address the page loads; the first test reads it back as the last
        // loaded url.
        env.startFragmentForResult(DiabloUCWebViewFragment.class.getName(), args, null);
        // Drains the main looper so the queued fragment transactions finish before the top
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        page = (DiabloUCWebViewFragment) host.getTopFragment();
    }

    /** What the page's script sends: window.WindVane.call("DiabloBase", method, params) is a prompt. */
    private android.webkit.WebView callFromPage(String method, String params) throws Exception {
        android.webkit.WebView core = page.getWebView().getCoreView();
        // JsResult's receiver interface is hidden, so it is loaded by name and implemented by a
        // proxy that ignores every call, giving the prompt a result object without effect.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
            (proxy, m, a) -> null);
        // The JsPromptResult constructor taking that receiver is not public, hence setAccessible.
        Constructor<JsPromptResult> constructor = JsPromptResult.class.getDeclaredConstructor(receiverType);
        constructor.setAccessible(true);
        shadowOf(core).getWebChromeClient().onJsPrompt(core, "http://127.0.0.1/page.html",
            "hybrid://DiabloBase:7/" + method + "?" + params, "", constructor.newInstance(receiver));
        // Drains the main looper so the answer has been evaluated before the caller inspects the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return core;
    }

    @Test
    public void pageLoadsAndItsBridgeCallsReachTheHandlers() throws Exception {
        android.webkit.WebView core = page.getWebView().getCoreView();
        assertEquals("http://127.0.0.1/page.html", shadowOf(core).getLastLoadedUrl());
        // The web view's bridge source is the fragment itself.
        assertSame(page, ((IWebViewExtra) page.getWebView()).getWVBridgeSource());

        callFromPage("echo", "{\"text\":\"hi\"}");
        String answer = shadowOf(core).getLastEvaluatedJavascript();
        // The answer calls window.WindVane.onSuccess with the callback id 7 taken from the prompt
        // message, followed by the echoed JSON.
        assertTrue(answer, answer.startsWith("window.WindVane&&window.WindVane.onSuccess(\"7\","));
        assertTrue(answer, answer.contains("\"echo\":\"hi\""));

        // closeWindow is a built-in method; it pops the web page, so HomePage is back on top.
        callFromPage("closeWindow", "{}");
        assertTrue(host.getTopFragment() instanceof HomePage);
    }

    @Test
    public void unhandledMethodGoesToTheBridgeSetAndAsyncCallsAnswerThroughTheCallback() throws Exception {
        // A method no handler observes goes to the app's bridge set; with none set it answers false.
        android.webkit.WebView core = callFromPage("noSuchMethod", "{}");
        assertTrue(shadowOf(core).getLastEvaluatedJavascript().contains("\"result\":\"false\""));

        // With async set to true the echo text still ends up in javascript evaluated on the page
        // once the looper drains.
        callFromPage("echo", "{\"text\":\"later\",\"async\":true}");
        assertTrue(shadowOf(core).getLastEvaluatedJavascript().contains("\"echo\":\"later\""));

        // Looking up the demo echo handler this way gives null, while the built-in closeWindow is
        // listed among the api names.
        assertNull(DiablobaseWebView.getInstance().getDiabloWVApiHandler("demo", "echo"));
        assertTrue(DiablobaseWebView.getInstance().getDiabloWVApis().contains("closeWindow"));
    }

    @Test
    public void unregisterEventFromThePageUnregistersItsNotification() throws Exception {
        List<String> calls = new ArrayList<>();
        // A proxy bridge set records the name of each method called on it and returns null.
        DiablobaseWebView.getInstance().getBridgeSetHandler().register((IWVBridgeSet) Proxy.newProxyInstance(
            IWVBridgeSet.class.getClassLoader(), new Class<?>[]{IWVBridgeSet.class}, (proxy, m, a) -> {
                calls.add(m.getName());
                return null;
            }));
        callFromPage("unregisterEvent", "{\"type\":\"login\"}");
        // unregisterEvent from the page leads to exactly one call on the bridge set,
        // unregisterNotification.
        assertEquals(Arrays.asList("unregisterNotification"), calls);
    }
}
