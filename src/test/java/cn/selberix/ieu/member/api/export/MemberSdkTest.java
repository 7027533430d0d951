/*
 * Builds the member SDK through its builder under Robolectric, against a local backend server that
 * answers each API from a JSON file the test writes. Setup starts the server over a temporary
 * folder and uses it as gateway. It builds the SDK with several library inits turned off and a
 * listener that records events, then calls init. A test writes the answers it needs, logs in
 * through the password screen and awaits the listener's event.
 */
package cn.selberix.ieu.member.api.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.selberix.ieu.member.base.export.constants.EnvType;
import cn.selberix.ieu.member.core.export.listener.ILoginListener;
import cn.selberix.ieu.member.ui.LoginByPasswordFragment;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.MtopBackendServer;

/**
 * The member SDK built as the app builds it: a login on the login screen becomes a member login once the member
 * server (the backend stand-in, answering from the files this test writes) has given the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberSdkTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MtopBackendServer backend;
    /**
     * Listener events in arrival order: "init", "login <uid>", "fail <code>" and "logout"; cancel,
     * destroy, kick-off and unbind are not recorded.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    IMemberService member;

    @Before
    public void start() throws Exception {
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        member = new MemberSdk.Builder(RuntimeEnvironment.getApplication(), "utdid-1", "device-1", EnvType.DAILY, "app-key", "ucc-1",
                "mall", IMemberService.BIZ_ID_JYM, "channel", "1.0", 0, "havana", "umid-1", true)
                .setInitMtop(false).setInitUT(false).setInitOrange(false).setInitWindvane(false, null)
                .loginListener(new ILoginListener() {
                    @Override
                    public void onInitCompleted() {
                        events.add("init");
                    }

                    @Override
                    public void onLoginSuccess(boolean isNewRegister, String uid) {
                        events.add("login " + uid);
                    }

                    @Override
                    public void onLoginFail(String errorCode) {
                        events.add("fail " + errorCode);
                    }

                    @Override
                    public void onLoginCancel(String errorCode) {
                    }

                    @Override
                    public void onLogout() {
                        events.add("logout");
                    }

                    @Override
                    public void onDestroyAccount() {
                    }

                    @Override
                    public void onKickOff(String reason) {
                    }

                    @Override
                    public void onUnbind(String uid, String reason) {
                    }
                })
                .build();
        // The first test expects "init" to be recorded once this setup returns, before any
        // waiting.
        member.init();
    }

    @After
    public void stop() {
        // Closes the server after each test; the rule gives each test a fresh folder.
        backend.close();
    }

    /**
     * Writes the JSON returned for api at version 1.0: answer("a.b", json) writes
     * <root>/a.b/1.0.json, creating the folder. A later call for the same api replaces the file,
     * so answers must be written before the call that needs them.
     */
    void answer(String api, String json) throws Exception {
        File file = new File(folder.getRoot(), api + "/1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Checks the condition first, then idles the main looper and sleeps 5 ms per round, failing
     * after 10,000 ms.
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

    /**
     * commitNow adds the screen synchronously, so its account and password fields and login button
     * exist before they are filled in and clicked.
     */
    void logInOnTheScreen(String password) {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        LoginByPasswordFragment screen = new LoginByPasswordFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        screen.mAccountET.setText("13800000000");
        screen.mPasswordET.setText(password);
        screen.mLoginBtn.performClick();
    }

    @Test
    public void aLoginOnTheScreenBecomesAMemberLoginWithTheProfileFromTheMemberServer() throws Exception {
        answer("mtop.havana.mlogin.pwdlogin", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"sid\":\"sid-9\",\"userId\":\"h-9\",\"nick\":\"Dee\"}}");
        // The listener reports the profile's uid, m-9, not the login answer's userId, h-9.
        answer("mtop.ieu.member.account.findUserProfile",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"uid\":\"m-9\",\"nickName\":\"Dee\",\"avatar\":\"https://img.example/dee.png\",\"gender\":2}}");
        assertEquals(Collections.singletonList("init"), events);
        logInOnTheScreen("secret");
        await("member login", () -> events.contains("login m-9"));
        assertTrue(member.checkSessionValid());
        // The biz sid is the sid from the login answer.
        assertEquals("sid-9", member.getBizSid());
        assertEquals("Dee", member.getNickName());
        assertEquals(2, member.getGender());

        // The logout answer is written before logout, and the logout event and invalid session are
        // both checked without waiting.
        answer("mtop.ieu.member.session.appLogout", "{\"ret\":[\"SUCCESS::ok\"],\"data\":true}");
        member.logout();
        assertTrue(events.contains("logout"));
        assertFalse(member.checkSessionValid());
    }

    @Test
    public void aProfileTheMemberServerRefusesFailsTheLoginAndKeepsNoSession() throws Exception {
        answer("mtop.havana.mlogin.pwdlogin", "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"sid\":\"sid-8\",\"userId\":\"h-8\",\"nick\":\"Eve\"}}");
        // The ret entry is a code, two colons, then a message; the listener gets only the part
        // before the colons, as in "fail FAIL_BIZ_USER_SESSION_IS_INVALID".
        answer("mtop.ieu.member.account.findUserProfile", "{\"ret\":[\"FAIL_BIZ_USER_SESSION_IS_INVALID::会话失效\"]}");
        logInOnTheScreen("secret");
        await("failed member login", () -> events.contains("fail FAIL_BIZ_USER_SESSION_IS_INVALID"));
        assertFalse(member.checkSessionValid());
    }
}
