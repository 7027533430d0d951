/*
 * Runs TAKMtopAbility end to end against a local MtopBackendServer rooted in a temporary folder.
 * Each test writes the JSON answer file for the API, builds the ability through its factory, and
 * executes it with params parsed from JSON. It then pumps the main looper until the asynchronous
 * callback records a key and a result. The shared loading handler lets tests check the indicator's
 * message and that it ends hidden. The missing-api case is judged by execute's immediate return
 * value, because no callback arrives.
 */
package com.taobao.android.tbabilitykit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AbilityDataResult;
import com.taobao.android.abilitykit.AbilityEnv;
import com.taobao.android.abilitykit.AbilityErrorResult;
import com.taobao.android.abilitykit.AbilityExecuteResult;
import com.taobao.android.abilitykit.AbilityFailureResult;
import com.taobao.android.abilitykit.AbilityFinishedResult;
import com.taobao.android.abilitykit.AbilityParams;
import com.taobao.android.abilitykit.AbilityRuntimeContext;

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

import standin.backend.MtopBackendServer;

/**
 * The mtop ability sends the request its params describe through the mtop stand-in to the backend stand-in and
 * hands the answer to the ability callback, showing the loading indicator meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TAKMtopAbilityTest {
    /**
     * The API name serves both as the request's api and as the folder name that answer() writes
     * the reply under.
     */
    private static final String API = "mtop.jym.ability.query";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    /**
     * One handler is shared by the run in each test, so the assertions can read what the ability
     * set on it after the call.
     */
    private final AbilityEnv.StateLoadingHandler loading = new AbilityEnv.StateLoadingHandler();
    /**
     * key and result are written by the execute callback, so a null key means no callback arrived.
     */
    private String key;
    private AbilityExecuteResult result;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and the backend serves files from the temporary
        // folder.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private void answer(String json) throws Exception {
        // The answer goes to <root>/<api>/1.0.json, for example
        // <root>/mtop.jym.ability.query/1.0.json, so version 1.0 of the API is the one answered.
        File file = new File(folder.getRoot(), API + "/1.0.json");
        // The per-API folder must exist before Files.write, which does not create parent folders.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private AbilityExecuteResult run(String params) throws Exception {
        AbilityRuntimeContext context = new AbilityRuntimeContext(RuntimeEnvironment.getApplication(), new AbilityEnv(loading));
        // The lambda keeps the last callback's key and result in the fields, so run() can return
        // only the first, synchronous result.
        AbilityExecuteResult first = new TAKMtopAbility.AbilityFactory().create(null).execute(
                new AbilityParams(JSON.parseObject(params)), context, (k, r) -> {
                    key = k;
                    result = r;
                });
        // The ten-second cap makes a callback that never comes fail the assertions instead of
        // hanging the test.
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop waits only while the first result is an AbilityFinishedResult and no callback
        // has come. Any other first result, such as the error for a missing api, returns at once.
        while (first instanceof AbilityFinishedResult && key == null && System.currentTimeMillis() < deadline) {
            // Idling the main looper runs callbacks posted to it, which Robolectric otherwise
            // holds back. The short sleep gives other threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return first;
    }

    @Test
    public void answerReachesTheCallbackAsSuccess() throws Exception {
        answer("{\"data\": {\"title\": \"hello\"}}");
        run("{\"api\": \"" + API + "\", \"bizParams\": {\"id\": 7}, \"loadingConfig\": {\"message\": \"wait\"}}");

        assertEquals("success", key);
        assertTrue(result instanceof AbilityDataResult);
        assertEquals("hello", result.data.getJSONObject("data").getString("title"));
        // "wait" came from loadingConfig.message in the params, and showing being false means the
        // indicator was hidden again after the answer.
        assertEquals("wait", loading.message);
        assertFalse("loading hidden again", loading.showing);
    }

    @Test
    public void businessErrorIsAFailureWithTheErrorInfo() throws Exception {
        answer("{\"ret\": [\"FAIL_BIZ_NO_STOCK::无库存\"]}");
        // v "1.0" matches the version in the answer file's name.
        run("{\"api\": \"" + API + "\", \"v\": \"1.0\"}");

        assertEquals("failure", key);
        assertTrue(result instanceof AbilityFailureResult);
        // The failure carries its mtop details under MTOP_EXT_INFO, and retCode is the part of the
        // ret entry before "::".
        JSONObject info = result.data.getJSONObject(TAKMtopAbility.MTOP_EXT_INFO);
        assertEquals("FAIL_BIZ_NO_STOCK", info.getString("retCode"));
        assertEquals(API, info.getString("apiName"));
    }

    @Test
    public void missingApiIsRefusedWithoutARequest() throws Exception {
        AbilityExecuteResult first = run("{\"v\": \"1.0\"}");

        assertTrue(first instanceof AbilityErrorResult);
        // 11001 is the code the ability returns for params without an api. key stays null because
        // no callback ran.
        assertEquals(11001, first.error.code);
        assertNull(key);
    }
}
