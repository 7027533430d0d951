/*
 * Drives each member login screen inside a Robolectric-built UserLoginActivity and checks what the
 * app receives after a click. Each test first writes, with answer(), the JSON the local backend
 * server returns for one API name. It then shows a screen with show(), fills its fields and
 * clicks. Finally it polls with await(), draining the main looper, until the success broadcast
 * arrives or a toast appears. The receiver registered in start() stores the last success intent in
 * loggedIn, which stays null when a login is refused.
 */
package cn.selberix.ieu.member.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selberix.ieu.member.ConfigDataManager;
import cn.selberix.ieu.member.init.AppInitParams;
import cn.selberix.ieu.member.ui.dialog.ImeRegProtocolDialogFragment;

import com.ali.user.mobile.login.ui.UserLoginActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.backend.MtopBackendServer;

/**
 * The member SDK's login screens, shown in the login SDK's activity, log in with the answers the backend stand-in
 * gives from the files this test writes; a refused login shows the server's message and opens no session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberLoginScreensTest {

    /**
     * Each test gets a fresh root. The server is started on this folder and answer() writes into
     * it, so answers written by one test do not carry into the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MtopBackendServer backend;
    Intent loggedIn;

    @Before
    public void start() throws Exception {
        // The server is started on the temporary folder and made the gateway, so requests the
        // screens send during the test are answered from the files answer() writes.
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        // The receiver is registered before any screen exists, so a success broadcast sent during
        // a click is not missed. It keeps only the latest intent.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loggedIn = intent;
            }
        }, new IntentFilter("com.ali.user.sdk.login.SUCCESS"));
    }

    @After
    public void stop() {
        // Running in @After means the server is closed even when the test fails.
        backend.close();
    }

    /**
     * Answers are stored per API and version: for "mtop.havana.mlogin.pwdlogin" the file is
     * <root>/mtop.havana.mlogin.pwdlogin/1.0.json. Writing the same API again overwrites the
     * earlier answer. The phone test relies on this to turn a refused login into an accepted one.
     */
    void answer(String api, String json) throws Exception {
        File file = new File(folder.getRoot(), api + "/1.0.json");
        // Creates the per-API directory; Files.write does not create missing parent directories
        // and would throw without it.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static <F extends Fragment> F show(F fragment) {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // is attached to a resumed activity.
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its fields and buttons exist when show()
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Polls the condition for up to ten seconds. Each round idles the main looper so posted
     * callbacks such as network results, broadcasts and toasts run, then sleeps 5 ms so background
     * threads can progress. On timeout it throws an AssertionError naming what was awaited.
     */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void thePasswordScreenLogsInWithTheBackendAnswer() throws Exception {
        // The sid, userId and nick in data are exactly the extras the success broadcast is
        // expected to carry.
        answer("mtop.havana.mlogin.pwdlogin", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"sid\":\"sid-1\",\"userId\":\"1001\",\"nick\":\"Ann\"}}");
        LoginByPasswordFragment screen = show(new LoginByPasswordFragment());
        screen.mAccountET.setText("13800000000");
        screen.mPasswordET.setText("secret");
        screen.mLoginBtn.performClick();
        // The login result arrives asynchronously, so the test waits for the broadcast instead of
        // checking right after the click.
        await("login broadcast", () -> loggedIn != null);
        assertEquals("sid-1", loggedIn.getStringExtra("sid"));
        assertEquals("1001", loggedIn.getStringExtra("userId"));
        assertEquals("Ann", loggedIn.getStringExtra("nick"));
    }

    @Test
    public void theOneKeyScreenLogsInWithTheBackendAnswer() throws Exception {
        answer("mtop.havana.mlogin.onekeylogin", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"sid\":\"sid-2\",\"userId\":\"1002\",\"nick\":\"Bo\"}}");
        CustomOneKeyLoginFragment screen = show(new CustomOneKeyLoginFragment());
        // Showing the one-key screen must leave the host activity's action bar hidden.
        assertFalse(((UserLoginActivity) screen.getActivity()).getSupportActionBar().isShowing());
        screen.mOneKeyLoginBtn.performClick();
        await("login broadcast", () -> loggedIn != null);
        assertEquals("sid-2", loggedIn.getStringExtra("sid"));
    }

    @Test
    public void theGuideScreenAsksForTheProtocolsBeforeAThirdPartyLogin() throws Exception {
        GuideUserLoginFragment screen = show(new GuideUserLoginFragment());
        assertFalse(screen.isAgreementChecked());
        // The agreement starts unchecked, so tapping the SMS-login switch opens the protocol
        // dialog.
        screen.ieu_aliuser_login_switch_smslogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImeRegProtocolDialogFragment dialog = null;
        // The dialog is found by type among the activity's fragments; if several matched, the last
        // one would be kept.
        for (Fragment f : screen.getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof ImeRegProtocolDialogFragment) {
                dialog = (ImeRegProtocolDialogFragment) f;
            }
        }
        // The first child of the dialog's root view holds the protocol text, which must not be
        // empty.
        TextView protocol = (TextView) ((android.view.ViewGroup) dialog.getView()).getChildAt(0);
        assertTrue(protocol.getText().length() > 0);
        // Invoking the positive listener directly with a null view acts as pressing agree. After
        // the looper runs, the agreement is checked and the dialog is no longer added.
        dialog.positive.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isAgreementChecked());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void thePhoneScreenFetchesTheMemberConfigRefusesAWrongCodeAndLogsInWithTheRightOne() throws Exception {
        // AppInitParams must hold the application context before the screen is shown, because
        // showing it starts the member config request.
        AppInitParams.getInstance().context = RuntimeEnvironment.getApplication();
        answer("mtop.ieu.member.config.queryInitConfig",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"securityManageH5Url\":\"https://member.example/safe\"}}");
        answer("mtop.havana.mlogin.sendcode", "{\"ret\":[\"SUCCESS::sent\"]}");
        // A FAIL ret code: the test expects the text after "::" to appear as a toast.
        answer("mtop.havana.mlogin.smslogin", "{\"ret\":[\"FAIL_BIZ_SMS_CODE_ERROR::验证码错误\"]}");
        LoginByPhoneFragment screen = show(new LoginByPhoneFragment());
        // ConfigDataManager holds the parsed init config once the request started by the screen
        // completes.
        await("member init config", () -> ConfigDataManager.getInstance().getConfigInfo() != null);
        assertEquals("https://member.example/safe", ConfigDataManager.getInstance().getConfigInfo().securityManageH5Url);

        screen.mMobileET.setText("13800000000");
        screen.mSendCodeBtn.performClick();
        screen.mCodeET.setText("0000");
        screen.mLoginBtn.performClick();
        // A refused login shows only as a toast; loggedIn staying null proves no success broadcast
        // was sent.
        await("wrong code toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loggedIn);

        // Overwriting the answer lets the same screen succeed on the second attempt without being
        // shown again.
        answer("mtop.havana.mlogin.smslogin", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"sid\":\"sid-3\",\"userId\":\"1003\",\"nick\":\"Cy\"}}");
        screen.mCodeET.setText("123456");
        screen.mLoginBtn.performClick();
        await("login broadcast", () -> loggedIn != null);
        assertEquals("sid-3", loggedIn.getStringExtra("sid"));
    }
}
