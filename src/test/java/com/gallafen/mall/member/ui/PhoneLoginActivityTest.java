/*
 * Drives the native phone login page through both backend calls answered by MtopBackendServer as
 * gateway. Setup writes the send-code answer that every test uses; each test writes its own
 * mobileLogin answer and then calls logIn. logIn builds the page, fills it in and taps login the
 * way a user does. Teardown logs out any session so later tests start logged out. It relies on
 * logIn having set the controller.
 */
package com.gallafen.mall.member.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gallafen.mall.R;
import com.gallafen.mall.member.UserLoginUtil;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.backend.MtopBackendServer;

/**
 * The old native phone login: the phone gets a code (mtop.jym.appserver.login.sendMobileVerificationCode),
 * then the code logs in (mtop.jym.appserver.login.mobileLogin); the backend stand-in answers both. A session in the
 * answer logs the user in and closes the page; a wrong code's answer tells the server's message and logs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class PhoneLoginActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private ActivityController<PhoneLoginActivity> controller;

    @Before
    public void start() throws Exception {
        // Answers are written straight into the temporary folder's root, one folder per API.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication()); // as the app's start does
        // Written for all tests, since logIn always asks for a code and waits for the code-sent
        // toast.
        answer("mtop.jym.appserver.login.sendMobileVerificationCode", "{\"data\":{\"result\":\"SUCCESS\"}}");
    }

    @After
    public void stop() {
        // The login state outlives the page, so it is cleared here rather than left for the next
        // test.
        if (UserLoginUtil.isLogin()) {
            UserLoginUtil.logout();
        }
        // Only logIn assigns the controller, so every test must call it before this runs.
        controller.pause().stop().destroy();
        backend.close();
    }

    private void answer(String api, String json) throws Exception {
        // Each API gets a folder holding a single file named 1.0.json.
        File file = new File(folder.getRoot(), api + "/1.0.json");
        // Creates the API folder first; writing the file would fail without it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Types the phone, asks for the code, types it, ticks the agreement and taps login, as the user does. */
    private PhoneLoginActivity logIn(String code) {
        controller = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        PhoneLoginActivity page = controller.get();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800138000");
        page.findViewById(R.id.tv_vfcode_get).performClick();
        // Requires the send-code answer to have come back before the code is typed.
        settle(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_vfcode)).setText(code);
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        // The agreement is ticked before the tap, so the page goes on to the login request.
        page.findViewById(R.id.btn_login).performClick();
        return page;
    }

    @Test
    public void theAnsweredSessionLogsInAndClosesThePage() throws Exception {
        answer("mtop.jym.appserver.login.mobileLogin",
                "{\"data\":{\"result\":{\"succData\":{\"uid\":42,\"jymSessionId\":\"S-42\",\"userName\":\"buyer\"}}}}");
        PhoneLoginActivity page = logIn("1234");
        settle(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(UserLoginUtil.isLogin());
        // The uid 42 in the answer comes back as the long 42L.
        assertEquals(42L, UserLoginUtil.getLoginUid());
        // The session id is taken from the answer's jymSessionId as it stands.
        assertEquals("S-42", UserLoginUtil.getLoginSessionId());
    }

    @Test
    public void aWrongCodeTellsTheServersMessageAndLogsNobodyIn() throws Exception {
        answer("mtop.jym.appserver.login.mobileLogin",
                "{\"ret\":[\"FAIL_BIZ_VERIFY_CODE_ERROR::验证码错误\"],\"data\":{\"extraErrMsg\":\"验证码错误\"}}");
        PhoneLoginActivity page = logIn("0000");
        settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserLoginUtil.isLogin());
        // The page stays open so the user can type the code again.
        assertFalse(page.isFinishing());
    }

    /** Lets the answers reach the main thread until done holds (10 s at most). */
    private static void settle(BooleanSupplier done) {
        // Ten seconds of wall time at most; unlike a clock-advancing idle, each round only runs
        // tasks already due, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs everything currently queued on the paused main looper without moving its clock.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Real time for the network answer to arrive and post to the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Keeps the interrupt flag set and stops waiting.
                return;
            }
        }
    }
}
