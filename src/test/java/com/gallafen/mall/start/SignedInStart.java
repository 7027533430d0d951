package com.gallafen.mall.start;

import static org.junit.Assert.assertTrue;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.mall.login.LoginServiceImpl;
import com.gallafen.mall.login.api.ILoginService;
import com.gallafen.mall.login.api.UserLoginHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cn.selberix.ieu.member.BizDataManager;
import cn.selberix.ieu.member.MemberServiceImpl;
import standin.backend.MtopBackendServer;

/**
 * A start that signs in as the README's steps do: the "mine" tab's login screen, with the backend
 * stand-in's login answers (code, login, the member profile and the account detail). The app's
 * start-up runs once a sandbox and makes the member SDK for the application of that start, so
 * close() signs out and lets the next start make it again, for its own application, as a new
 * process would.
 */
final class SignedInStart {

    /** The README's login steps, from the home screen. */
    static final String[] LOGIN = {"tab=1003", "tapid=userinfo_view", "type=aliuser_login_mobile_et:13800138000",
            "tapid=aliuser_send_sms_code_btn", "type=aliuser_login_sms_code_et:1234", "tapid=aliuser_login_login_btn"};

    private final File answers;
    private final MtopBackendServer backend;
    StartSteps steps;

    SignedInStart(File answers) throws IOException {
        this.answers = answers;
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        answer("mtop.havana.mlogin.sendcode", "{\"data\":{\"sent\":true}}");
        answer("mtop.havana.mlogin.smslogin", "{\"data\":{\"sid\":\"sid-10001\",\"userId\":\"10001\",\"nick\":\"buyer\"}}");
        answer("mtop.ieu.member.account.findUserProfile",
                "{\"data\":{\"uid\":\"10001\",\"nickName\":\"buyer\",\"mobile\":\"13800138000\"}}");
        answer("mtop.jym.appserver.user.getUserInfoDetail", "{\"data\":{\"result\":{\"uid\":10001,\"name\":\"buyer\","
                + "\"viewLoginMobile\":\"138****8000\",\"viewAlipayAccount\":\"bu***@example.com\"}}}");
    }

    /** An mtop api's answer (api/1.0.json). */
    void answer(String api, String json) throws IOException {
        File file = new File(new File(answers, api), "1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The data of each request the backend got for the api. */
    List<String> requestsTo(String api) {
        return backend.requestsTo(api);
    }

    /** Starts to the home screen, with the app's plain http api on the backend stand-in. */
    StartSteps start() {
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        StartScreen.answerAppApiFrom(backend);
        Axis.getService(ILoginService.class).init();
        return steps;
    }

    /** Starts and signs in with the README's steps. */
    StartSteps startAndLogIn() {
        start();
        for (String step : LOGIN) {
            assertTrue(step, steps.run(step));
        }
        assertTrue(StartScreen.settleUntil(UserLoginHelper::isLogin, 10000));
        return steps;
    }

    void close() {
        if (MemberServiceImpl.getInstance() != null) {
            MemberServiceImpl.getInstance().logout();
        }
        BizDataManager.getInstance().clear();
        MemberServiceImpl.sInstance = null;
        try {
            Field initialized = LoginServiceImpl.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(Axis.getService(ILoginService.class), false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }
}
