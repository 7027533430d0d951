/*
 * Runs the fast-login service obtained from Axis against a local backend that answers API requests
 * from files in a temporary folder. Each test calls startFastLogin, which stores the callback's
 * token or failure code in a field, then polls with await until that field or the dialog appears.
 * The first test writes the token answer before starting and clicks the dialog's main button. The
 * second leaves the folder empty, so the backend's not-found error must reach onFail.
 */
package com.gallafen.fastlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.fastlogin.api.FastLoginCallback;
import com.gallafen.fastlogin.api.IFastLoginService;
import com.gallafen.fastlogin.model.TokenInfo;
import com.gallafen.mall.R;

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
import java.util.concurrent.Callable;

import standin.backend.MtopBackendServer;

/**
 * The fast login of an order as the app gets it from Axis: the server's cloud-device token of the
 * order shows the start dialog, whose main button hands the token on; without a token the server's
 * error is told and no dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FastLoginServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private FragmentActivity activity;
    private TokenInfo token;
    private String failure;

    @Before
    public void start() throws Exception {
        // Port 0 lets the backend take any free port, and every answer it gives comes from files
        // under the folder root.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Closing in @After frees the port even when an assertion has failed.
        backend.close();
    }

    private void startFastLogin() {
        Axis.getService(IFastLoginService.class).startFastLogin(activity, "O-1", new FastLoginCallback() {
            @Override
            public void onSuccess(TokenInfo tokenInfo) {
                token = tokenInfo;
            }

            @Override
            public void onFail(String code, String msg) {
                failure = code;
            }
        });
    }

    /**
     * Polls for up to 10 seconds: each pass runs the main looper's queued work, where the callback
     * and the dialog land, then sleeps 10 ms so the request can progress elsewhere; on timeout it
     * returns quietly and the following assertion fails instead.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private FastLoginDialogFragment dialog() {
        return (FastLoginDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fast_login");
    }

    @Test
    public void theOrdersTokenShowsTheStartDialogWhoseButtonHandsItOn() throws Exception {
        // The backend finds an answer by API name as a folder and version as the JSON file inside
        // it.
        File answer = new File(folder.getRoot(), "mtop.jym.appserver.cloud.device.token.fetch.get/1.0.json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), "{\"data\":{\"orderCode\":\"O-1\",\"cloudDeviceToken\":\"T-9\"}}"
                .getBytes(StandardCharsets.UTF_8));
        startFastLogin();
        await(() -> dialog() != null);
        assertNotNull("start dialog", dialog());
        // No idle follows the click, so the button must call onSuccess at once for the next
        // assertions to see the token.
        dialog().getDialog().findViewById(R.id.btn_one).performClick();
        assertEquals("T-9", token.cloudDeviceToken);
        assertEquals("O-1", token.orderCode);
    }

    @Test
    public void withoutATokenTheServersErrorIsTold() throws Exception {
        startFastLogin();
        await(() -> failure != null);
        assertEquals("FAIL_SYS_API_NOT_FOUNDED", failure);
        assertNull(dialog());
    }
}
