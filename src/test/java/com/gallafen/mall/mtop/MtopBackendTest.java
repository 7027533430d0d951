/*
 * Checks which listener callback an mtop share-password request reaches, depending on what
 * MtopBackendServer finds for the API. Before each test the server starts on a temporary folder
 * and is installed as the gateway. answer writes the file the server reads for version 1.0 of API.
 * analyze builds and sends the request, then pumps the main looper until a callback records its
 * result in the fields callback, response and output. JUnit creates a new instance for each test,
 * so those three fields start null every time.
 */
package com.gallafen.mall.mtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.gallafen.mall.mtop.pojo.CommonResponse;
import com.gallafen.mall.mtop.pojo.share.MtopSharePasswordAnalyzeRequest;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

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

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import standin.backend.MtopBackendServer;

/**
 * The share-password request goes through the mtop stand-in to the backend stand-in, which answers from the JSON
 * file this test writes; the answer reaches the caller's listener as ParseClipForSharePwd registers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtopBackendTest {
    /**
     * The API name is also the folder name under the temporary root where the answer file is
     * written.
     */
    private static final String API = "mtop.jym.appserver.share.password.analyze";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private String callback;
    private MtopResponse response;
    private BaseOutDo output;

    @Before
    public void startBackend() throws Exception {
        // The returned server is kept so that stopBackend can close it and the unreachable-gateway
        // test can close it early and read its gateway URL.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private void answer(String json) throws Exception {
        // The file goes in <root>/<api>/<version>.json, here
        // <root>/mtop.jym.appserver.share.password.analyze/1.0.json; mkdirs creates the API folder
        // on the first write.
        File file = new File(folder.getRoot(), API + "/1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void analyze(String password) throws Exception {
        MtopSharePasswordAnalyzeRequest request = new MtopSharePasswordAnalyzeRequest();
        request.setBizScene("common");
        request.setPassword(password);
        // The business call is built on the Mtop instance returned for a null first argument and
        // the Robolectric application.
        MtopBusiness business = MtopBusiness.build(Mtop.instance(null, RuntimeEnvironment.getApplication()), request);
        // Each callback stores its name and response; only onSuccess also stores output, so output
        // stays null on both error paths.
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse r, BaseOutDo out, Object o) {
                callback = "onSuccess";
                response = r;
                output = out;
            }

            @Override
            public void onError(int i, MtopResponse r, Object o) {
                callback = "onError";
                response = r;
            }

            @Override
            public void onSystemError(int i, MtopResponse r, Object o) {
                callback = "onSystemError";
                response = r;
            }
        });
        // CommonResponse is the class the response data is parsed into, which the first test reads
        // back through output.
        business.startRequest(CommonResponse.class);
        // The listener runs only when the test idles the main looper, so this loop idles it every
        // 10 ms for up to 10 s; on timeout callback stays null and the test's first assertion
        // fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (callback == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void answerFromTheBackendFileIsParsedIntoTheOutputClass() throws Exception {
        // data.result holds a JSON string, not an object, so getResult returns the inner JSON text
        // as it stands.
        answer("{\"data\": {\"result\": \"{\\\"title\\\":\\\"口令商品\\\"}\"}}");
        analyze("￥AbC123￥");
        assertEquals("onSuccess", callback);
        assertEquals("SUCCESS", response.getRetCode());
        assertEquals("{\"title\":\"口令商品\"}", ((CommonResponse) output).getResult());
    }

    @Test
    public void apiWithoutAnswerFileIsASystemError() throws Exception {
        // No answer() call is made, so no file exists for the API; the server replies
        // FAIL_SYS_API_NOT_FOUNDED and the request ends in onSystemError.
        analyze("x");
        assertEquals("onSystemError", callback);
        assertEquals("FAIL_SYS_API_NOT_FOUNDED", response.getRetCode());
        assertNull(output);
    }

    @Test
    public void businessErrorCodeGoesToOnError() throws Exception {
        // The ret entry has the form CODE::message, which becomes retCode and retMsg; this
        // FAIL_BIZ code lands in onError, and the data object can still be read through
        // getDataJsonObject.
        answer("{\"ret\": [\"FAIL_BIZ_PASSWORD_EXPIRED::口令已过期\"], \"data\": {\"extraErrMsg\": \"口令已过期\"}}");
        analyze("x");
        assertEquals("onError", callback);
        assertEquals("FAIL_BIZ_PASSWORD_EXPIRED", response.getRetCode());
        assertEquals("口令已过期", response.getRetMsg());
        assertEquals("口令已过期", response.getDataJsonObject().optString("extraErrMsg"));
    }

    @Test
    public void unreachableGatewayIsANetworkError() throws Exception {
        // The server is closed before the request and its URL is put in the mtop.gateway system
        // property, so the request has nothing to connect to; the property is cleared once analyze
        // returns.
        backend.close();
        System.setProperty("mtop.gateway", backend.getGatewayUrl());
        analyze("x");
        System.clearProperty("mtop.gateway");
        assertEquals("onSystemError", callback);
        assertTrue(response.isNetworkError());
    }
}
