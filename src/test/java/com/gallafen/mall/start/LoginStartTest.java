package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.common.bean.JymDomainBean;
import com.gallafen.mall.login.api.UserLoginHelper;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.domain.DomainInitConfig;
import cn.selberix.ieu.member.BizDataManager;
import cn.selberix.ieu.member.MemberServiceImpl;
import standin.backend.MtopBackendServer;

/**
 * Signing in from the start: the "mine" tab's login goes through the login service and the member
 * SDK to the login SDK's phone login screen; its answers open the member session. In a sandbox of its own:
 * the member SDK is made once a process, for the application of the first start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"cn.selberix.ieu.member"})
public class LoginStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    private MtopBackendServer backend;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        answers = folder.newFolder("answers");
        backend = MtopBackendServer.start(answers, 0).useAsGateway();
        answer("mtop.havana.mlogin.sendcode", "{\"data\":{\"sent\":true}}");
        answer("mtop.ieu.member.account.findUserProfile",
                "{\"data\":{\"uid\":\"10001\",\"nickName\":\"buyer\",\"mobile\":\"13800138000\"}}");
        answer("app/User/getUserInfo", "{\"stateCode\":20000000,\"isSucc\":true,\"data\":{\"loginAccount\":\"buyer\"}}");
    }

    @After
    public void stopBackend() {
        if (MemberServiceImpl.getInstance() != null) {
            MemberServiceImpl.getInstance().logout();
        }
        BizDataManager.getInstance().clear();
        if (steps != null) {
            PicturePagesStartTest.closeAll(steps);
        }
        backend.close();
    }

    /** An mtop api's answer (api/1.0.json), or the plain http api's (app/Module/action.json). */
    private void answer(String api, String json) throws IOException {
        File file = api.startsWith("app/") ? new File(answers, api + ".json") : new File(new File(answers, api), "1.0.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aWrongCodeIsToldAndTheRightOneLogsInFromTheMineTab() throws IOException {
        answer("mtop.havana.mlogin.smslogin", "{\"ret\":[\"FAIL_BIZ_CODE_ERROR::验证码错误\"],\"data\":{}}");
        steps = StartSteps.start();
        PicturePagesStartTest.useThisApp(steps.shown());
        // the user centre's plain http api goes to the backend stand-in, as the start points it there
        JymDomainBean domains = new JymDomainBean();
        domains.setAppUrl(backend.getAppHost());
        DomainInitConfig.saveDomainBean(domains);
        JymaoHttpClient.getJymHttpInstance().asyncHttpClient.getHttpClient().getConnectionManager().getSchemeRegistry()
                .register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
        assertTrue(steps.run("tab=1003"));
        assertTrue(steps.run("tapid=userinfo_view"));
        assertEquals(UserLoginActivity.class, steps.shown().getClass());
        assertTrue(steps.run("type=aliuser_login_mobile_et:13800138000"));
        assertTrue(steps.run("tapid=aliuser_send_sms_code_btn"));
        assertTrue(steps.run("type=aliuser_login_sms_code_et:0000"));
        assertTrue(steps.run("tapid=aliuser_login_login_btn"));

        assertTrue(StartScreen.settleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(UserLoginHelper.isLogin());
        assertEquals(UserLoginActivity.class, steps.shown().getClass());

        answer("mtop.havana.mlogin.smslogin", "{\"data\":{\"sid\":\"sid-10001\",\"userId\":\"10001\",\"nick\":\"buyer\"}}");
        assertTrue(steps.run("type=aliuser_login_sms_code_et:1234"));
        assertTrue(steps.run("tapid=aliuser_login_login_btn"));

        assertTrue(StartScreen.settleUntil(UserLoginHelper::isLogin, 10000));
        assertEquals("10001", BizDataManager.getInstance().getUserInfo().uid);
        assertFalse(steps.shown() instanceof UserLoginActivity);
        // back on the mine tab, whose header now asks for the logged-in user's account
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(steps.shown()).contains("buyer"), 10000));
    }
}
