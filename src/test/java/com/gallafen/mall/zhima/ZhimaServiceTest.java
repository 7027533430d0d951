/*
 * Takes IZhimaService from Axis and runs startZhimaAuth in a FragmentActivity, with
 * MtopBackendServer as the mtop gateway. The callback stores the code passed to onFailed, or
 * "none" on success, in failedCode. authorise waits up to 10 s while running the main looper, and
 * fails the test if no callback came. With the getZhiMaAuthInfo answer written, the flow reaches
 * Alipay and ends in 4000; without it, the server's error code comes back.
 */
package com.gallafen.mall.zhima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.zhima.api.AuthCallback;
import com.gallafen.mall.zhima.api.IZhimaService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import standin.backend.MtopBackendServer;

/**
 * The Zhima credit authorisation as the app gets it from Axis: the server's authorisation info goes
 * to Alipay's authorisation, which answers "not done" (4000) here as there is no Alipay; without the
 * server's info the server's error is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhimaServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    /**
     * Null means no answer yet. JUnit makes a new instance for each test, so each test starts from
     * null.
     */
    private String failedCode;

    @Before
    public void start() throws Exception {
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
    }

    @After
    public void stop() {
        backend.close();
    }

    private void authorise() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Axis.getService(IZhimaService.class).startZhimaAuth(activity, new AuthCallback() {
            @Override
            public void onSuccess(Map<String, String> data) {
                // A marker for success, which the 4000 and error-code checks both rule out.
                failedCode = "none";
            }

            @Override
            public void onFailed(String code, String msg) {
                failedCode = code;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // Polls in 10 ms steps, running each main-looper task that is due.
        while (failedCode == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", failedCode);
    }

    @Test
    public void theServersAuthorisationInfoGoesToAlipay() throws Exception {
        // The server finds the answer at <api>/1.0.json under the folder root.
        File answer = new File(folder.getRoot(), "mtop.jym.appserver.credit.zhima.v2.getZhiMaAuthInfo/1.0.json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), "{\"data\":{\"result\":\"apiname=com.alipay.account.auth&app_id=1\"}}"
                .getBytes(StandardCharsets.UTF_8));
        authorise();
        assertEquals("4000", failedCode);
    }

    @Test
    public void withoutTheServersInfoTheServersErrorIsTold() throws Exception {
        // No answer file is written, and the test expects FAIL_SYS_API_NOT_FOUNDED from the server
        // to reach onFailed.
        authorise();
        assertEquals("FAIL_SYS_API_NOT_FOUNDED", failedCode);
    }
}
