/*
 * Runs a real-name request through the app's authenticate service against a local mtop backend
 * that answers from files in a temporary folder. Setup clears the Diablobase app singleton by
 * reflection and initialises it again with its components. It then resets the real-name SDK's
 * static API and init flag, so each test starts the SDK afresh. The test writes the backend's
 * answer, starts the flow and pumps the main looper until the callback reports.
 */
package com.gallafen.authenticate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import cn.selberix.ieu.rnrp.MTopInterfaceManager;
import cn.selberix.ieu.rnrp.RNRPManager;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.authenticate.api.IAuthenticateCallback;
import com.gallafen.authenticate.api.IAuthenticateService;
import com.gallafen.base.net.host.Env;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.MtopBackendServer;

/** A real-name request made to the app's authenticate service is run by the real-name SDK and its result comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticateServiceTest {
    /**
     * Holds the backend's answer files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; useAsGateway makes it the endpoint for the
        // app's mtop calls.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        // Clears the static default app so initializeApp below registers a fresh one instead of
        // keeping one left by an earlier test.
        Field app = DiablobaseApp.class.getDeclaredField("sDefault");
        app.setAccessible(true);
        app.set(null, null);
        List<Class<? extends ComponentRegistrar>> registrars = Arrays.<Class<? extends ComponentRegistrar>>asList(
                DiablobaseDataRegister.class, DiablobaseWebViewRegister.class, DiablobaseRemoteConfigRegister.class,
                DiablobaseLocalStorageRegister.class, DiablobaseMonitorRegister.class);
        DiablobaseApp.initializeApp(RuntimeEnvironment.getApplication(), new DiablobaseOptions.Builder()
                .setApplicationId("test").setAppKey("12345").setUtdid("utdid-1").setComponentList(registrars).build());
        // mtop is switched on so the real-name SDK's request can reach the backend.
        DiablobaseData.getInstance().initialize(new DiablobaseDataSettings.Builder().setEnabledMTop(true).build());
        DiablobaseWebView.getInstance().initialize(new WebViewSettings.Builder().setAppId("test").build());
        // Static SDK state outlives a test within one JVM. Resetting it makes the service look up
        // the API and initialise the SDK again.
        MTopInterfaceManager.realnameUpdateAuthURLApi = null;
        RNRPManager.isInited = false;
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void realNameRequestIsRunByTheRealNameSdk() throws Exception {
        // The backend looks up an answer at <api>/<version>.json under the folder.
        File answer = new File(folder.getRoot(), "mtop.ieu.member.account.realname.update.authurl.find/1.0.json");
        answer.getParentFile().mkdirs();
        // Answers code NOT_LOGIN with a message and an empty data object.
        Files.write(answer.toPath(),
                "{\"data\":{\"code\":\"NOT_LOGIN\",\"msg\":\"please log in\",\"data\":{}}}".getBytes(StandardCharsets.UTF_8));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();

        IAuthenticateService service = Axis.getService(IAuthenticateService.class);
        service.init(RuntimeEnvironment.getApplication(), Env.ONLINE);
        // Asks for a full-window real-name flow. The callback records code, message and data
        // joined by spaces.
        service.startRNRPByNative(activity, "game", "sid-1", RNRPManager.FEATURE_FULL_WINDOW, "trade", 7L,
                new IAuthenticateCallback() {
                    @Override
                    public void onFinish(String code, String msg, String data) {
                        results.add(code + " " + msg + " " + data);
                    }
                });
        // Waits up to 10 s. The reply comes off the main thread, so the loop advances the main
        // looper in 17 ms steps and sleeps 10 ms to let background work post its result.
        long deadline = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            Thread.sleep(10);
        }

        // Exactly one callback came. Its data is null even though the answer held an empty object,
        // and string joining shows that as "null".
        assertEquals(Arrays.asList("NOT_LOGIN please log in null"), results);
        // The SDK's configuration, set up through the service, carries this biz id.
        assertEquals("jiaoyimao", RNRPManager.get().getConfiguration().getBizId());
    }
}
