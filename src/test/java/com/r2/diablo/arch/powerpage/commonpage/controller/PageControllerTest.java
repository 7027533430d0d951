/*
 * Builds a PageController over four plain views in a bare Activity, with a proxy as its page host.
 * It loads the page from MtopBackendServer, which serves the JSON the test writes into a temporary
 * folder. Setup repeats the app's start steps: environment settings with the default module, a
 * fresh DiablobaseApp with the monitor, local storage and data components, and the data component
 * with mtop on. A listener turns load progress and failures into strings in events. The proxy
 * records every host method the controller calls, so clicks can be checked by method name.
 */
package com.r2.diablo.arch.powerpage.commonpage.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.powerpage.commonpage.config.PageConfig;
import com.r2.diablo.arch.powerpage.commonpage.controller.provider.PageInfoProvider;
import com.r2.diablo.arch.powerpage.commonpage.view.PageStatusView;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import framework.ui.core.module.DefaultModule;
import standin.backend.MtopBackendServer;

/**
 * A power page asks its mtop api (through the backend stand-in, which answers from the file this
 * test writes) and builds the components of the answer into the page's views; a failed request
 * shows the error with a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageControllerTest {
    /**
     * Also the folder name of the answer file, next to the version 1.0 set in the page config.
     */
    private static final String API = "mtop.jym.powerpage.test.render";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    /**
     * Entries read as "progress type count" or "failed code", in the order the listener receives
     * them.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> hostCalls = new ArrayList<>();
    private PageController controller;
    private LinearLayout top;
    private LinearLayout bottom;
    private RecyclerView list;
    private LinearLayout status;

    @Before
    public void setUp() throws Exception {
        // Answers are read from files under the temporary folder, so each test has no answer until
        // it writes one.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        // as the application sets the environment up at start (the request carries the channel's ttid)
        EnvironmentSettings.getInstance().init(RuntimeEnvironment.getApplication());
        DefaultModule module = new DefaultModule();
        module.init(RuntimeEnvironment.getApplication());
        EnvironmentSettings.getInstance().registerModule(module);
        // Clears the static default app that a previous test left, so initializeApp can build a
        // new one with these components.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseMonitorRegister.class, DiablobaseLocalStorageRegister.class, DiablobaseDataRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(), new DiablobaseOptions.Builder()
                .setApplicationId("test").setAppKey("12345").setUtdid("utdid-1").setComponentList(registrars).build());
        DiablobaseData.getInstance().initialize(new DiablobaseDataSettings.Builder().setEnabledMTop(true).build());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        top = new LinearLayout(activity);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        bottom = new LinearLayout(activity);
        status = new LinearLayout(activity);
        // Each view gets a fixed 400-pixel height so the list has room to lay out its rows.
        for (View view : new View[]{status, top, list, bottom}) {
            page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        }
        activity.setContentView(page);

        PageInfoProvider host = (PageInfoProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PageInfoProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return activity;
                    }
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "host";
                    }
                    hostCalls.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                });
        controller = new PageController(host);
        controller.initViews(top, list, null, bottom, null, new FrameLayout(activity));
        controller.setStatusView(new PageStatusView(status));
        controller.setPageListener(new PageController.PageListener() {
            @Override
            public void onLoadProgress(int type, int position, int count) {
                events.add("progress " + type + " " + count);
            }

            @Override
            public void onLoadFailed(String code, String errorMessage) {
                events.add("failed " + code);
            }
        });
        // The version 1.0 here must match the 1.0.json file that answer writes; with no such file
        // the request fails, as the failure test shows.
        controller.setConfig(new PageConfig.PageConfigBuilder().setApi(API).setVersion("1.0").build().toJson(), "test");
        controller.prepare();
    }

    @After
    public void tearDown() {
        controller.destroy();
        backend.close();
    }

    private void answer(String json) throws Exception {
        // The path is API/1.0.json under the folder: the api name is the directory and the version
        // is the file name.
        File file = new File(folder.getRoot(), API + "/1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void load() throws Exception {
        JSONObject track = new JSONObject();
        track.put("pageCode", "test");
        controller.load(PageController.LOAD_FIRST, track);
        // Polls every 10 ms for up to 10 seconds, idling the main looper each time, until the last
        // progress event or any failure arrives. If neither comes, the assertions that follow fail
        // instead of the test hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!events.contains("progress 1 0") && events.stream().noneMatch(e -> e.startsWith("failed"))
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the final event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects text depth-first: a TextView gives its own text, a group joins its children's
     * results with "|", and any other view gives an empty string. For example, a row holding
     * TextViews "Rule 1" and "Pay first" gives "Rule 1|Pay first".
     */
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
    public void pageRendersTheComponentsOfTheAnswer() throws Exception {
        answer("{\"data\": {\"header\": {\"pageName\": \"Trade rules\", \"disableScroll\": true},"
                + " \"components\": ["
                + "{\"id\": \"banner\", \"position\": \"top\", \"fields\": {\"title\": \"Notice\"}},"
                + "{\"id\": \"rule1\", \"fields\": {\"title\": \"Rule 1\", \"text\": \"Pay first\"}},"
                + "{\"id\": \"rule2\", \"fields\": {\"title\": \"Rule 2\"}, \"events\": {\"click\": [{\"type\": \"reload\"}]}},"
                + "{\"id\": \"buy\", \"position\": \"bottom\", \"fields\": {\"title\": \"Buy\"}}]}}");

        load();

        // Exactly two events, "progress 0 1" then "progress 1 0", and no failure.
        assertEquals(Arrays.asList("progress 0 1", "progress 1 0"), events);
        assertEquals("Trade rules", controller.getHeaderData().getString("pageName"));
        // Components with position top or bottom go into those layouts; the two components without
        // a position become the two list rows.
        assertEquals("Notice", texts(top));
        assertEquals("Buy", texts(bottom));
        assertEquals(2, list.getChildCount());
        assertEquals("Rule 1|Pay first", texts(list.getChildAt(0)));
        // Each row is tagged with its component id.
        assertEquals("rule2", list.getChildAt(1).getTag());
        assertFalse(controller.statusView.isShown());

        // rule2's click event has type reload, which the controller hands to the host, where the
        // proxy records it.
        list.getChildAt(1).performClick();
        assertTrue(hostCalls.contains("reload"));
    }

    @Test
    public void failedRequestShowsTheErrorWithARetry() throws Exception {
        // No answer file is written, so the request fails.
        load();

        assertEquals("failed FAIL_SYS_API_NOT_FOUNDED", events.get(events.size() - 1));
        assertTrue(controller.statusView.isShown());
        assertEquals(0, list.getChildCount());
        // The error's message is the retry: clicking it reloads through the host.
        controller.statusView.message.performClick();
        assertTrue(hostCalls.contains("reload"));
    }
}
