/*
 * Sends mtop requests through DiabloMtopAPI.Companion.requestWithJson with a JSON of api, version
 * and bizParams, and checks what reaches the MtopCallback. A local backend serves answers from
 * <api>/<version>.json in a temporary folder. Each test writes that file first, then request()
 * waits on the main looper for a callback. Requests run in a main-thread coroutine scope, which is
 * cancelled after each test before the backend closes. The cases are a typed success, a business
 * error split into code and message, a missing answer file and an empty api name.
 */
package com.gallafen.common.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import framework.ui.core.module.DefaultModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import standin.backend.MtopBackendServer;

/**
 * A page's mtop call as the DinamicX and code-scan pages send it: DiabloMtopAPI builds the request,
 * ApiServiceManager's Metrofit runs its suspend service method over the mtop stand-in, and the
 * backend stand-in answers from the file the test writes; the answer reaches the callback on the
 * main thread, parsed into the callback's type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiabloMtopAPITest {
    /**
     * The scan filter API. Its answer files live under a folder of this name.
     */
    private static final String API = "mtop.com.jym.appserver.hsf.scan.filterScanUrl";

    /** The type the callback asks for. */
    public static class ScanResult {
        /**
         * Filled from the result key of the answer's data object.
         */
        public String result;
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    /**
     * MainScope runs its coroutines on the main thread, so their steps advance only as request()
     * idles the main looper.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Filled by the callback. outcome stays null until a callback runs, and that ends request()'s
     * wait.
     */
    private String outcome;
    private ScanResult data;
    private String code;
    private String errorMessage;

    @Before
    public void startBackend() throws Exception {
        // the settings the application sets up at start
        EnvironmentSettings.getInstance().init(RuntimeEnvironment.getApplication());
        DefaultModule module = new DefaultModule();
        module.init(RuntimeEnvironment.getApplication());
        EnvironmentSettings.getInstance().registerModule(module);
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        // Cancels coroutines still running, so none outlive the test once the backend is closed.
        CoroutineScopeKt.cancel(scope, null);
        backend.close();
    }

    /**
     * Writes <api>/<version>.json; for example, version "2.0" gives
     * mtop.com.jym.appserver.hsf.scan.filterScanUrl/2.0.json.
     */
    private void answer(String version, String json) throws Exception {
        File file = new File(folder.getRoot(), API + "/" + version + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds the JSON the pages pass: api under "api", version under "v", and the business
     * parameters as a nested bizParams object.
     */
    private void request(String api, String version) throws Exception {
        JSONObject json = new JSONObject();
        json.put("api", api);
        json.put("v", version);
        JSONObject bizParams = new JSONObject();
        bizParams.put("scanUrl", "https://m.example/item?id=7");
        json.put("bizParams", bizParams);
        DiabloMtopAPI.Companion.requestWithJson(scope, json, new MtopCallback<ScanResult>() {
            @Override
            public void onSuccess(MtopRequest request, ScanResult result) {
                outcome = "success";
                data = result;
            }

            @Override
            public void onError(MtopRequest request, String errorCode, String message) {
                outcome = "error";
                code = errorCode;
                errorMessage = message;
            }
        });
        // Waits up to 10 s, idling the main looper and sleeping 10 ms per round, until a callback
        // sets outcome.
        long deadline = System.currentTimeMillis() + 10_000;
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void answerOfTheNamedApiAndVersionReachesTheCallbackAsItsType() throws Exception {
        // Only version 2.0 is answered, so success shows that the v field picks the answer file.
        answer("2.0", "{\"data\":{\"result\":\"https://m.example/item?id=7&from=scan\"}}");
        request(API, "2.0");
        // On failure, the message shows the error's code and text.
        assertEquals("error " + code + " " + errorMessage, "success", outcome);
        assertEquals("https://m.example/item?id=7&from=scan", data.result);
    }

    @Test
    public void businessErrorReachesOnErrorWithTheServersCode() throws Exception {
        // The ret entry CODE::message is split into errorCode and message.
        answer("1.0", "{\"ret\":[\"FAIL_BIZ_URL_FORBIDDEN::不支持的链接\"],\"data\":{}}");
        request(API, "1.0");
        assertEquals("error", outcome);
        assertEquals("FAIL_BIZ_URL_FORBIDDEN", code);
        assertEquals("不支持的链接", errorMessage);
        // Nothing is parsed into data when the call fails.
        assertNull(data);
    }

    @Test
    public void apiWithoutAnswerAndEmptyApiAreErrors() throws Exception {
        // With no answer file written, the call fails with FAIL_SYS_API_NOT_FOUNDED.
        request(API, "1.0");
        assertEquals("error", outcome);
        assertEquals("FAIL_SYS_API_NOT_FOUNDED", code);

        // Reset so the wait in request() lasts until the second call answers.
        outcome = null;
        // An empty api name fails with code 955500; only the code is checked.
        request("", "1.0");
        assertEquals("error", outcome);
        assertEquals("955500", code);
    }
}
