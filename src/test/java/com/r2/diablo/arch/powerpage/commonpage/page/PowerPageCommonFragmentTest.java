/*
 * Drives the power page fragment end to end under Robolectric. setUp starts a local mtop backend
 * that answers from files under the temporary folder and makes it the gateway. It then initializes
 * the environment settings and module, the framework app with monitor, local storage and data
 * components, mtop-enabled data, the router with HostActivity, and the framework facade context.
 * The test writes an answer file, builds the host, opens the page by a link, polls with waitFor
 * until the list has rows, checks the rendered views, and presses back. tearDown takes the
 * activity down before closing the backend.
 */
package com.r2.diablo.arch.powerpage.commonpage.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.data.DiablobaseData;
import com.r2.diablo.base.data.DiablobaseDataRegister;
import com.r2.diablo.base.data.DiablobaseDataSettings;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorageRegister;
import com.r2.diablo.base.monitor.DiablobaseMonitorRegister;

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
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import framework.ui.core.module.DefaultModule;
import framework.ui.core.navigation.router.setup.RouterInitializer;
import lib.framework.arch.modules.powerpage.commonpage.util.PageArgKeys;
import standin.backend.MtopBackendServer;

/**
 * The power page fragment, opened by the app's router from a link whose page type is its class name,
 * with a page request (api and version), renders the answer of the backend stand-in; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.r2.diablo.arch.powerpage.commonpage"})
public class PowerPageCommonFragmentTest {
    // Also the folder name under the backend root where the answer file lives, as API +
    // "/1.0.json", with "1.0" matching the request's "ver".
    private static final String API = "mtop.jym.powerpage.test.fragment";

    // Empty host that RouterInitializer is given, so routed pages open in it; the test reads the
    // opened page through getTopFragment.
    public static class HostActivity extends BaseActivity {
    }

    // A fresh folder for each test, used as the backend's file root and deleted afterwards.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private ActivityController<HostActivity> host;

    @Before
    public void setUp() throws Exception {
        // The answer file the test later writes under this folder is what the page's request
        // receives.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        EnvironmentSettings.getInstance().init(RuntimeEnvironment.getApplication());
        DefaultModule module = new DefaultModule();
        module.init(RuntimeEnvironment.getApplication());
        EnvironmentSettings.getInstance().registerModule(module);
        // Clears the private static default app by reflection, so initializeApp below builds a new
        // app for this test instead of keeping one from an earlier test in the same JVM.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        // Only these three components are registered; the data component is the one enabled for
        // mtop two steps below.
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseMonitorRegister.class, DiablobaseLocalStorageRegister.class, DiablobaseDataRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(), new DiablobaseOptions.Builder()
                .setApplicationId("test").setAppKey("12345").setUtdid("utdid-1").setComponentList(registrars).build());
        DiablobaseData.getInstance().initialize(new DiablobaseDataSettings.Builder().setEnabledMTop(true).build());
        // Pages opened through the router are hosted by HostActivity.
        RouterInitializer.init(RuntimeEnvironment.getApplication(), HostActivity.class, false);
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // host stays null when the test fails before building the activity; pause, stop and
        // destroy run its lifecycle back down from setup.
        if (host != null) {
            host.pause().stop().destroy();
        }
        backend.close();
    }

    // Polls for up to 10 seconds, idling the main looper each round so work posted to it runs, and
    // sleeping 10 ms so background threads can progress. The last idle after the loop runs work
    // posted in the final round. It never fails on timeout, so callers assert afterwards. If the
    // condition already holds, the loop body never runs and only the final idle happens.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Depth-first join of TextView texts with "|"; a TextView returns its own text, and any other
    // non-group view gives "". The separator is only added once out is non-empty, so children with
    // texts "" and "A" give "A", not "|A".
    private static String texts(View view) {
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

    @Test
    public void theAppsLinkOpensThePageWhoseRequestRendersTheAnswerOfItsApiAndBackClosesIt() throws Exception {
        // Path and file name match the api and ver put into the request below.
        File answer = new File(folder.getRoot(), API + "/1.0.json");
        answer.getParentFile().mkdirs();
        // "notice" has position top and should land in the top view, "buy" has bottom, and "rule1"
        // has none and goes into the list. The header's bizPageName becomes the page name and
        // rightItem's title the action text.
        Files.write(answer.toPath(), ("{\"data\": {\"header\": {\"bizPageName\": \"rules\","
                + " \"navigationItem\": {\"rightItem\": {\"fields\": {\"title\": \"Help\"}}}},"
                + " \"components\": ["
                + "{\"id\": \"notice\", \"position\": \"top\", \"fields\": {\"title\": \"Notice\"}},"
                + "{\"id\": \"rule1\", \"fields\": {\"title\": \"Rule 1\", \"text\": \"Pay first\"}},"
                + "{\"id\": \"buy\", \"position\": \"bottom\", \"fields\": {\"title\": \"Buy\"}}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // setup runs create, start and resume, so the activity can host the routed page.
        host = Robolectric.buildActivity(HostActivity.class).setup();
        JSONObject request = new JSONObject();
        request.put("api", API);
        request.put("ver", "1.0");
        request.put("pageCode", "tradeRules");

        // The page type of the app's link is the page's class name; the page request is its argument.
        new Navigation.PageType(PowerPageCommonFragment.class.getName(), PowerPageCommonFragment.class.getName(), PowerPageCommonFragment.class.getName()); // as MiscManager.toUri registers a page class
        // The page request JSON is URL-encoded under PageArgKeys.PAGE_REQUEST so its braces and
        // quotes survive as one query value; jumpTo must report that it handled the link.
        assertTrue(Navigation.jumpTo("https://com.gallafen.mall/open?pageType=" + PowerPageCommonFragment.class.getName()
                + "&" + PageArgKeys.PAGE_REQUEST + "=" + Uri.encode(request.toJSONString()), null));
        // The null check on mRecyclerView comes before getChildCount, because the view is not
        // created yet in early rounds; a child in the list means the answer has been rendered.
        waitFor(() -> host.get().getTopFragment() instanceof PowerPageCommonFragment
                && ((PowerPageCommonFragment) host.get().getTopFragment()).mRecyclerView != null
                && ((PowerPageCommonFragment) host.get().getTopFragment()).mRecyclerView.getChildCount() > 0);

        PowerPageCommonFragment page = (PowerPageCommonFragment) host.get().getTopFragment();
        // pageConfig holds the request parsed from the link.
        assertEquals(API, page.pageConfig.getString("api"));
        assertEquals("Notice", texts(page.mTopView));
        // The first list row is rule1, whose two fields are joined as "Rule 1|Pay first".
        assertEquals("Rule 1|Pay first", texts(page.mRecyclerView.getChildAt(0)));
        assertEquals("Buy", texts(page.mBottomView));
        assertEquals("Help", page.mActionTv.getText().toString());
        assertEquals(View.VISIBLE, page.mActionTv.getVisibility());
        assertEquals("rules", page.getPageName());

        // The routed page is the only one in the host, so closing it is expected to finish the
        // activity.
        page.mBackArrow.performClick();
        waitFor(() -> host.get().isFinishing());
        // Needed because waitFor returns without failing when time runs out.
        assertTrue(host.get().isFinishing());
    }
}
