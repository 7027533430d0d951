/*
 * Opens PowerPageCommonActivity the way a link does: the router is started, the activity's class
 * name is registered as a page type, and Navigation.jumpTo gets a URL carrying that page type and
 * the request config. The activity is built from the intent the router started and loads its page
 * from MtopBackendServer, which serves the JSON this test writes. Pull-to-refresh is driven with
 * synthetic touch events on the refresh layout. loadCount on the page's controller shows whether a
 * pull started a load.
 */
package com.r2.diablo.arch.powerpage.commonpage.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallafen.mall.activity.MainHostActivity;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.powerpage.commonpage.util.PageBundleKeys;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.data.DiablobaseData;
import com.r2.diablo.base.data.DiablobaseDataRegister;
import com.r2.diablo.base.data.DiablobaseDataSettings;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;
import com.taobao.ptr.PtrBase;
import com.taobao.ptr.PullBase;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import framework.ui.core.module.DefaultModule;
import framework.ui.core.navigation.router.setup.RouterInitializer;
import standin.backend.MtopBackendServer;

/**
 * The power page, started with its request config (api and version), renders the answer of the
 * backend stand-in; pulling its list down past the header refreshes the page, a shorter pull does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PowerPageCommonActivityTest {
    /**
     * Also the directory of the answer file, matching the api in the request config.
     */
    private static final String API = "mtop.jym.powerpage.test.rules";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private ActivityController<PowerPageCommonActivity> controller;
    private PowerPageCommonActivity activity;

    /**
     * The app's start steps, done before every test; each test opens the page itself.
     */
    @Before
    public void setUp() throws Exception {
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        // as the application sets the environment and the data component up at start
        EnvironmentSettings.getInstance().init(RuntimeEnvironment.getApplication());
        DefaultModule module = new DefaultModule();
        module.init(RuntimeEnvironment.getApplication());
        EnvironmentSettings.getInstance().registerModule(module);
        // Clears the static default app from a previous test so initializeApp builds a new one
        // here.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseMonitorRegister.class, DiablobaseLocalStorageRegister.class, DiablobaseDataRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(), new DiablobaseOptions.Builder()
                .setApplicationId("test").setAppKey("12345").setUtdid("utdid-1").setComponentList(registrars).build());
        DiablobaseData.getInstance().initialize(new DiablobaseDataSettings.Builder().setEnabledMTop(true).build());
    }

    @After
    public void tearDown() {
        // Null when the test opened no page, as in the unregistered-link test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.close();
    }

    private void answer(String json) throws Exception {
        // API/1.0.json: the version in the file name matches the "ver" of the request config.
        File file = new File(folder.getRoot(), API + "/1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls the condition every 10 ms for up to 10 seconds, idling the main looper each round,
     * then idles once more. On timeout it returns without failing, leaving the caller's assertions
     * to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The router starts with this test's application, as the app's start does. */
    private static void startRouter() throws Exception {
        // mHasInit is a static field that stays set from an earlier test, so it is set back to
        // false before init is called with this test's application.
        Field routerStarted = Navigation.class.getDeclaredField("mHasInit");
        routerStarted.setAccessible(true);
        routerStarted.set(null, false);
        RouterInitializer.init(RuntimeEnvironment.getApplication(), MainHostActivity.class, false);
    }

    private void open() throws Exception {
        JSONObject config = new JSONObject();
        config.put("api", API);
        config.put("ver", "1.0");
        config.put("biz", "trade");
        config.put("pageName", "tradeRules");
        // as a link opens it: the app's router, the page's class name as page type, its request config as argument
        startRouter();
        new Navigation.PageType(PowerPageCommonActivity.class.getName(), PowerPageCommonActivity.class.getName(), PowerPageCommonActivity.class.getName()); // as MiscManager.toUri registers a page class
        // Uri.encode keeps the JSON config as one query value under KEY_REQUEST_CONFIG; the test
        // expects jumpTo to report true here.
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=" + PowerPageCommonActivity.class.getName()
                + "&" + PageBundleKeys.KEY_REQUEST_CONFIG + "=" + Uri.encode(config.toJSONString()), null));
        // The router started the activity on the application, so the activity is built from that
        // intent and gets the same extras a real start would.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PowerPageCommonActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PowerPageCommonActivity.class, intent).setup();
        activity = controller.get();
        // Returns once the list shows its first row, or after the 10-second limit.
        waitFor(() -> activity.recyclerView.getChildCount() > 0);
    }

    private static String texts(View view) {
        // The same depth-first text join as in the page: a TextView gives its text, a group joins
        // its children with "|", and other views give an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(out.length() == 0 ? "" : "|").append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Drags the finger down over the refresh layout by distance pixels and lets go. */
    private static void drag(PtrBase view, float distance) {
        // Down at y 10, then ten moves 16 ms apart, each adding distance / 10, then up at y 10 +
        // distance 200 ms after the down. For distance 100 the moves go to y 20, 30, ... 110.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 10, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, 20, 10 + distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 20, 10 + distance, 0));
    }

    @Test
    public void pageRendersTheAnswerOfItsApi() throws Exception {
        answer("{\"data\": {\"header\": {\"pageName\": \"Trade rules\", \"navigationItem\": {\"rightItem\": {\"fields\": {\"title\": \"Help\"}}}},"
                + " \"components\": ["
                + "{\"id\": \"notice\", \"position\": \"top\", \"fields\": {\"title\": \"Notice\"}},"
                + "{\"id\": \"rule1\", \"fields\": {\"title\": \"Rule 1\", \"text\": \"Pay first\"}},"
                + "{\"id\": \"buy\", \"position\": \"bottom\", \"fields\": {\"title\": \"Buy\"}}]}}");

        open();

        // The header's pageName, the top and bottom components, the first list row and the
        // rightItem title in the action bar all come from the answer.
        assertEquals("Trade rules", activity.getPageName());
        assertEquals("Notice", texts(activity.topLayout));
        assertEquals("Buy", texts(activity.bottomLayout));
        assertEquals("Rule 1|Pay first", texts(activity.recyclerView.getChildAt(0)));
        assertEquals("Help", activity.actionBarView.getText().toString());
        assertEquals(View.VISIBLE, activity.actionBarView.getVisibility());
        // A successful load hides the status container.
        assertEquals(View.GONE, activity.statusContainer.getVisibility());
        // The api of the request config ends up in apiName.
        assertEquals(API, activity.apiName);
    }

    @Test
    public void pullPastTheHeaderRefreshesThePageAndAShorterPullDoesNot() throws Exception {
        answer("{\"data\": {\"header\": {\"disableScroll\": false},"
                + " \"components\": [{\"id\": \"r\", \"fields\": {\"title\": \"Before\"}}]}}");
        open();
        PtrBase refresh = activity.refreshLayout;
        // getRefreshOffset is negative for a pull from the start, so its negation is the positive
        // distance the header must be pulled to refresh.
        int threshold = -refresh.getRefreshOffset(PullBase.Mode.PULL_FROM_START);
        assertTrue(threshold > 0);
        // The new answer is written before the pulls, so only a reload can show "After".
        answer("{\"data\": {\"header\": {\"disableScroll\": false},"
                + " \"components\": [{\"id\": \"r\", \"fields\": {\"title\": \"After\"}}]}}");
        int loads = activity.controller.loadCount;

        // the finger moves twice the pulled way: this pulls the header out to half its size
        drag(refresh, PullBase.FRICTION * threshold / 2);
        // A pull short of the threshold ends in RESET without a load; idling for a second lets the
        // header slide back to scroll 0.
        assertEquals(PtrBase.State.RESET, refresh.getState());
        assertEquals(loads, activity.controller.loadCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, refresh.getScrollY());

        // Pulls the header to one and a half times the threshold, past it, so the layout goes to
        // REFRESHING and one load starts at once.
        drag(refresh, PullBase.FRICTION * threshold * 3 / 2);
        assertEquals(PtrBase.State.REFRESHING, refresh.getState());
        assertEquals(loads + 1, activity.controller.loadCount);

        waitFor(() -> "After".equals(texts(activity.recyclerView.getChildAt(0))));
        assertEquals("After", texts(activity.recyclerView.getChildAt(0)));
        // After the reload the state is COMPLETE; two more idle seconds return it to RESET with
        // the header scrolled back.
        assertEquals(PtrBase.State.COMPLETE, refresh.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PtrBase.State.RESET, refresh.getState());
        assertEquals(0, refresh.getScrollY());
    }

    @Test
    public void pullDoesNotRefreshAPageWhoseHeaderDisablesScrolling() throws Exception {
        answer("{\"data\": {\"header\": {\"disableScroll\": true},"
                + " \"components\": [{\"id\": \"r\", \"fields\": {\"title\": \"Fixed\"}}]}}");
        open();
        PtrBase refresh = activity.refreshLayout;
        int loads = activity.controller.loadCount;

        // The same pull that refreshes in the previous test, but here disableScroll is true in the
        // header.
        drag(refresh, PullBase.FRICTION * -refresh.getRefreshOffset(PullBase.Mode.PULL_FROM_START) * 3 / 2);

        // The pull neither refreshes the page nor moves the header.
        assertEquals(PtrBase.State.RESET, refresh.getState());
        assertEquals(loads, activity.controller.loadCount);
        assertEquals(0, refresh.getScrollY());
    }

    @Test
    public void aLinkWhosePageTypeNamesAnUnregisteredPageClassOpensNothing() throws Exception {
        startRouter();
        Navigation.pages().remove(PowerPageCommonActivity.class.getName()); // no page type of that name is registered

        // The page class exists but is not a registered page type, so jumpTo returns false and
        // starts nothing.
        assertFalse("the router does not open a page class that is no registered page type",
                Navigation.jumpTo("https://com.gallafen.mall/open?pageType=" + PowerPageCommonActivity.class.getName(), null));
        assertNull("no page is started", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
