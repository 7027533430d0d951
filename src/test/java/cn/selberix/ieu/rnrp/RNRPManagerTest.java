/*
 * Runs RNRPManager's real-name flow inside Robolectric against a local backend server. setUp()
 * starts the server as gateway, resets the base app and initialises its data and web view
 * components. It then clears RNRPManager's static state, initialises it and builds a host
 * activity. start() calls startRNRPByNative, which requests the auth URL from the API answered by
 * answer(), and waits until the "rnrp" dialog appears or the listener has a result. callFromPage()
 * hands the dialog's web view a bridge call as a JS prompt, the way page script reaches native
 * code. The listener counts onStart calls and records each onFinish as one string.
 */
package cn.selberix.ieu.rnrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;

import androidx.fragment.app.FragmentActivity;

import cn.selberix.ieu.rnrp.config.Configuration;
import cn.selberix.ieu.rnrp.gui.RNRPDialogFragment;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.config.DiablobaseRemoteConfigRegister;
import com.r2.diablo.base.data.DiablobaseData;
import com.r2.diablo.base.data.DiablobaseDataRegister;
import com.r2.diablo.base.data.DiablobaseDataSettings;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;
import com.r2.diablo.base.webview.DiablobaseWebView;
import com.r2.diablo.base.webview.DiablobaseWebViewRegister;
import com.r2.diablo.base.webview.WebViewSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.MtopBackendServer;

/**
 * The real-name flow asks the member server (backend stand-in) for its auth page, opens it in the
 * RNRP dialog, and the page's bridge call reports the result to the listener once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RNRPManagerTest {
    /**
     * The API whose answer carries the auth URL; answer() always writes its 1.0 file.
     */
    private static final String UPDATE_AUTH_URL = "mtop.ieu.member.account.realname.update.authurl.find";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private FragmentActivity activity;
    /**
     * Each onFinish as "success code message data". Tests compare whole lists, which checks both
     * the content and how many results arrived.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Counts onStart calls; it stays 0 when the flow fails before starting.
     */
    private int started;

    private final OnRNRPStateChangeListener listener = new OnRNRPStateChangeListener() {
        @Override
        public void onStart() {
            started++;
        }

        @Override
        public void onFinish(boolean success, RespInfo respInfo) {
            // Fields are joined with spaces. A null message or data prints as "null", while an
            // empty one leaves a trailing space, as in "false USER_CANCEL USER_CANCEL ".
            results.add(success + " " + respInfo.getCode() + " " + respInfo.getMessage() + " " + respInfo.getData());
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        // Clears the static default app, as in the web activity test, so initializeApp sets up a
        // new instance per test.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseDataRegister.class, DiablobaseWebViewRegister.class, DiablobaseRemoteConfigRegister.class,
                DiablobaseLocalStorageRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(), new DiablobaseOptions.Builder()
                .setApplicationId("test").setAppKey("12345").setUtdid("utdid-1").setComponentList(registrars).build());
        // MTop is enabled in the data component, which the auth-URL request is expected to use.
        DiablobaseData.getInstance().initialize(new DiablobaseDataSettings.Builder().setEnabledMTop(true).build());
        DiablobaseWebView.getInstance().initialize(new WebViewSettings.Builder().setAppId("test").build());
        // Static state survives between tests in the same JVM. Clearing the cached API and the
        // init flag makes init() configure RNRPManager again instead of being skipped.
        MTopInterfaceManager.realnameUpdateAuthURLApi = null;
        RNRPManager.isInited = false;
        RNRPManager.init(new Configuration.Builder(RuntimeEnvironment.getApplication()).BizId("jym").MTopKey("12345").build());
        // Built before the choreographer is paused, so the activity's own setup frames are not
        // held back.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog restyles its window on every layout pass, which asks for the next frame: frames
        // run only as the test moves the clock (frame()), not back to back.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private void answer(String json) throws Exception {
        File file = new File(folder.getRoot(), UPDATE_AUTH_URL + "/1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Loops until done or ten seconds pass, advancing one frame and sleeping 10 ms per round.
     * Unlike await in the login test, it does not throw on timeout; the caller's assertions report
     * the failure. The closing frame() runs work posted just as the condition became true.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            frame();
            Thread.sleep(10);
        }
        frame();
    }

    private static void frame() {
        // Moves the paused main clock by 17 ms, about one frame at 60 Hz, so one choreographer
        // frame and any tasks that are due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    private RNRPDialogFragment dialog() {
        // Found by its tag "rnrp"; null means the dialog was never shown, or not yet.
        return (RNRPDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("rnrp");
    }

    private RNRPDialogFragment start() throws Exception {
        // "game" is read back later as mCurrentTargetBizId. The listener gets onStart and then
        // exactly one onFinish.
        RNRPManager.startRNRPByNative(activity, "game", "sid-1", RNRPManager.FEATURE_FULL_WINDOW, "trade", 7L, listener);
        // Waits for either outcome: the dialog when the auth URL arrives, or a listener result
        // when the flow fails before showing it.
        waitFor(() -> dialog() != null || !results.isEmpty());
        return dialog();
    }

    /** What the page's script sends: window.WindVane.call("RNRPJsBridge", method, params) is a prompt. */
    private void callFromPage(RNRPDialogFragment page, String method, String params) throws Exception {
        android.webkit.WebView core = page.getWebView().getCoreView();
        // JsResult's ResultReceiver is a hidden nested interface. It is loaded by name and
        // implemented by a proxy that ignores every call, and the JsPromptResult constructor that
        // takes it is opened by reflection.
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                (proxy, m, a) -> null);
        Constructor<JsPromptResult> constructor = JsPromptResult.class.getDeclaredConstructor(receiverType);
        constructor.setAccessible(true);
        shadowOf(core).getWebChromeClient().onJsPrompt(core, "http://127.0.0.1/rn.html",
                "hybrid://RNRPJsBridge:1/" + method + "?" + params, "", constructor.newInstance(receiver));
        frame();
    }

    @Test
    public void authPageOpensInTheDialogAndItsResultReachesTheListenerOnce() throws Exception {
        // The outer data holds the member server's own code and msg. Its inner data holds authUrl,
        // which the dialog loads, and uid.
        answer("{\"data\":{\"code\":\"SUCCESS\",\"msg\":\"ok\",\"data\":{\"authUrl\":\"http://127.0.0.1/rn.html\",\"uid\":\"u1\"}}}");
        RNRPDialogFragment page = start();

        assertNotNull(page);
        assertEquals(1, started);
        assertEquals("http://127.0.0.1/rn.html", shadowOf(page.getWebView().getCoreView()).getLastLoadedUrl());
        // The uid from the answer becomes the manager's current user.
        assertEquals("u1", RNRPManager.get().getCurrentUserId());
        assertEquals("game", RNRPManager.get().mCurrentTargetBizId);

        callFromPage(page, "callbackByJS", "{\"code\":\"SUCCESS\",\"msg\":\"passed\",\"data\":\"ticket-9\"}");
        // Code SUCCESS is reported as success true, with the page's msg and data passed through.
        assertEquals(Arrays.asList("true SUCCESS passed ticket-9"), results);

        // The listener hears one result only; a later one is dropped.
        callFromPage(page, "callbackByJS", "{\"code\":\"FAILURE\",\"msg\":\"again\"}");
        // A second bridge result from the same page is dropped, so only one result reaches the
        // listener.
        assertEquals(1, results.size());
    }

    @Test
    public void refusedVerificationAndBackPressAreReportedAsFailures() throws Exception {
        answer("{\"data\":{\"code\":\"SUCCESS\",\"data\":{\"authUrl\":\"http://127.0.0.1/rn.html\"}}}");
        RNRPDialogFragment page = start();
        callFromPage(page, "callbackByJS", "{\"code\":\"RP_REFUSED\",\"msg\":\"face mismatch\"}");
        // Any other code is a failure; a page result without data reports it as null.
        assertEquals(Arrays.asList("false RP_REFUSED face mismatch null"), results);

        results.clear();
        // A new flow on the same activity opens a fresh dialog.
        page = start();
        // Back on the dialog reports USER_CANCEL as both code and message, with empty data.
        page.onBackPressed();
        frame();
        assertEquals(Arrays.asList("false USER_CANCEL USER_CANCEL "), results);
    }

    @Test
    public void authPageThatCannotOpenAfterTheScreenIsLeftIsReportedAsAFailure() throws Exception {
        answer("{\"data\":{\"code\":\"SUCCESS\",\"data\":{\"authUrl\":\"http://127.0.0.1/rn.html\"}}}");
        // The user leaves the screen before the answer comes: its state is saved, so the dialog cannot be shown.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // Pause, save state, then stop: once state is saved, a fragment transaction to show the
        // dialog is refused. The flow then reports a single result with code -1.
        controller.pause().saveInstanceState(new Bundle()).stop();

        assertNull(start());
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("false -1 "));
    }

    @Test
    public void answersWithoutAPageFailWithoutOpeningTheDialog() throws Exception {
        // The server answers but gives no auth url: its own code and message go to the listener.
        answer("{\"data\":{\"code\":\"NOT_LOGIN\",\"msg\":\"please log in\",\"data\":{}}}");
        // Without an authUrl no dialog opens; the server's code and msg reach the listener with
        // null data.
        assertNull(start());
        assertEquals(Arrays.asList("false NOT_LOGIN please log in null"), results);

        // A business error from the gateway is reported as a network failure.
        results.clear();
        // A FAIL ret at the gateway level replaces the server's answer; the listener gets
        // NETWORK_EXCEPTION whatever the message says.
        answer("{\"ret\":[\"FAIL_BIZ_ERROR::refused\"],\"data\":{}}");
        assertNull(start());
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("false NETWORK_EXCEPTION"));
    }

    @Test
    public void quickVerificationWithoutTokenFailsAtOnce() {
        // An empty token fails synchronously: no onStart, no progress dialog left showing, and one
        // result with code -1.
        RNRPManager.startQuickRPByNative(activity, "", listener);
        assertEquals(0, started);
        assertEquals(Arrays.asList("false -1 token参数为空 null"), results);
        assertFalse(RNRPManager.get().mProgressDialog != null && RNRPManager.get().mProgressDialog.isShowing());
    }
}
