package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.gallafen.arch.core.axis.Axis;
import com.gallafen.browser.webview.WebFragment;
import com.gallafen.developers.view.DevelopersFragment;
import com.gallafen.mall.R;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.login.api.ILoginService;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.member.ui.ChangeBindVerifyFragment;
import com.gallafen.mall.member.ui.UserInfoDetailActivity;
import com.gallafen.mall.permissionmanage.SystemPermissionFragment;
import com.gallafen.mall.privacymanage.api.IPrivacyManageService;
import com.gallafen.mall.privacymanage.fragment.PrivacyManageFragment;
import com.gallafen.mall.settings.SettingsFragment;
import com.gallafen.payaccount.ui.PayAccountViewModel;
import com.gallafen.payaccount.ui.PaymentAccountFragment;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import app.lib.base.network.model.result.ActionResult;
import cn.selberix.ieu.member.ui.MemberWebFragment;
import lib.mall.network.host.HostManager;

/**
 * Signing in as the README's steps do (the "mine" tab's login screen and the backend's answers),
 * then the parts that read the sign-in and the account pages it leads to, in a sandbox
 * of its own (the member SDK is made once a sandbox, see {@link SignedInStart}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web", "cn.selberix.ieu.member", "com.gallafen.mall.login"})
public class SignInPagesStartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SignedInStart app;
    private StartSteps steps;

    @Before
    public void startBackend() throws IOException {
        app = new SignedInStart(folder.newFolder("answers"));
    }

    @After
    public void stopBackend() {
        app.close();
    }

    private void answer(String api, String json) throws IOException {
        app.answer(api, json);
    }

    private void startAndLogIn() {
        steps = app.startAndLogIn();
    }

    private List<String> texts() {
        return StartScreen.visibleTexts(steps.shown());
    }

    /**
     * One login: the account info (older session) shows the user the member login signed in; its logout
     * ends both sessions, so the mine tab asks for a login again.
     */
    @Test
    public void theMemberLoginIsTheUserTheAccountInfoReads() throws IOException {
        answer("mtop.jym.appserver.login.logout", "{\"data\":{\"result\":true}}");
        startAndLogIn();
        assertTrue(UserLoginUtil.isLogin());
        assertEquals(10001L, UserLoginUtil.getLoginUid());
        assertTrue(steps.run("tapid=userinfo_view"));
        assertEquals(UserInfoDetailActivity.class, steps.shown().getClass());
        assertTrue(StartScreen.settleUntil(() -> texts().contains("138****8000"), 10000));
        assertTrue(texts().contains("buyer"));
        assertTrue(texts().contains("bu***@example.com(支付宝)"));
        assertEquals("buyer", MemberManager.getUserInfo().name);

        assertTrue(steps.run("tapid=tv_logout"));
        assertTrue(steps.run("tab=1003"));
        assertFalse(UserLoginHelper.isLogin());
        assertFalse(UserLoginUtil.isLogin());
        assertTrue(StartScreen.settleUntil(() -> texts().contains("点击登录"), 10000));
    }

    /** The settings' account and safety row opens the member security page the member SDK's start asked for. */
    @Test
    public void theAccountAndSafetyRowOpensTheMemberSecurityPage() throws IOException {
        answer("mtop.ieu.member.config.queryInitConfig", "{\"data\":{\"securityManageH5Url\":\"https://m.example/member/security\"}}");
        startAndLogIn();
        assertTrue(steps.run("open=" + SettingsFragment.class.getName()));
        assertTrue(steps.run("tapid=setting_accountLayout"));
        MemberWebFragment web = page(MemberWebFragment.class);
        assertTrue(web.getBundleArguments().getString("url").startsWith("https://m.example/member/security?section=accountSafe"));
    }

    /** An expired session logs the user out of both sessions and asks for a login. */
    @Test
    public void anExpiredSessionLogsOutAndAsksForALogin() throws IOException {
        answer("mtop.jym.appserver.account.incomeaccount.get", "{\"ret\":[\"FAIL_SYS_SESSION_EXPIRED::会话过期\"],\"data\":{}}");
        startAndLogIn();
        assertTrue(steps.run("open=https://com.gallafen.mall/open?pageType=paymentAccount"));

        assertTrue(StartScreen.settleUntil(() -> steps.shown() instanceof UserLoginActivity, 10000));
        assertTrue(ShadowToast.showedToast("登录信息失效、请重新登录"));
        assertFalse(UserLoginHelper.isLogin());
        assertFalse(UserLoginUtil.isLogin());
    }

    /** The fragment of that class in the shown page host, once it shows (10 s at most). */
    private <T extends Fragment> T page(Class<T> type) {
        Object[] found = new Object[1];
        StartScreen.settleUntil(() -> {
            for (Fragment fragment : ((FragmentActivity) steps.shown()).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        }, 10000);
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    /**
     * When the receiving-account page asks for the bound phone's verification, the binding
     * service opens it, and the verified token goes on to bind the Taobao account, whose failure the
     * page tells.
     */
    @Test
    public void theVerifiedTokenGoesOnToTheTaobaoBindingAndItsFailureIsTold() throws IOException {
        answer("mtop.jym.appserver.account.incomeaccount.get", "{\"data\":{\"taobaoAccount\":{\"taobaoNickName\":\"tb_buyer\"}}}");
        answer("mtop.jym.appserver.account.taobao.token.verify.apply", "{\"data\":{\"result\":\"T-1\"}}");
        startAndLogIn();
        assertTrue(steps.run("open=https://com.gallafen.mall/open?pageType=paymentAccount"));
        PaymentAccountFragment account = page(PaymentAccountFragment.class);
        // The change of the bound account asks to verify the phone (nothing on this page starts one).
        PayAccountViewModel model = new ViewModelProvider(account).get(PayAccountViewModel.class);
        model.getPhoneNumber().setValue("13800138000");
        model.getBindResult().setValue(new ActionResult.NeedVerify(null));

        ChangeBindVerifyFragment verify = page(ChangeBindVerifyFragment.class);
        assertTrue(steps.run("type=tv_input_verify_code:1234"));
        assertTrue(steps.run("tapid=btn_verify_phone_number"));
        assertTrue(StartScreen.settleUntil(() -> "Account binding is not available".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(verify.isAdded());
    }

    /** The user detail's real-person row opens the real-person page. */
    @Test
    public void theRealPersonRowOpensTheRealPersonPage() throws IOException {
        answer("mtop.jym.appserver.user.info.detail.get", "{\"data\":{\"name\":\"buyer\",\"cert\":false}}");
        startAndLogIn();
        assertTrue(steps.run("open=com.gallafen.mall.userdetail.UserDetailFragment"));
        assertTrue(steps.run("tapid=realPeopleTv"));
        WebFragment web = page(WebFragment.class);
        assertTrue(web.getBundleArguments().getString("url").contains("/account/aliCert?a1=2"));
        assertTrue(texts().contains("阿里实人通行证"));
    }

    /** The settings show the receiving account the user's detail answers. */
    @Test
    public void theSettingsShowTheReceivingAccount() throws IOException {
        answer("mtop.jym.appserver.user.info.detail.get", "{\"data\":{\"name\":\"buyer\",\"viewAlipayAccount\":\"bu***@example.com\"}}");
        startAndLogIn();
        assertTrue(steps.run("open=" + SettingsFragment.class.getName()));
        SettingsFragment settings = page(SettingsFragment.class);
        TextView account = settings.requireView().findViewById(R.id.setting_recAccountTextView);
        assertTrue(StartScreen.settleUntil(() -> "bu***@example.com(支付宝)".equals(account.getText().toString()), 10000));
    }

    /**
     * The settings' privacy row opens the privacy page; its switch sets the personal
     * recommendation the requests send, and its permissions row lists the manifest's permissions
     * with their state and links to the system settings.
     */
    @Test
    public void thePrivacyPageLeadsToThePermissionsAndTheSystemSettings() {
        steps = app.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        assertTrue(steps.run("open=" + SettingsFragment.class.getName()));
        assertTrue(steps.run("tap=隐私管理"));
        page(PrivacyManageFragment.class);
        IPrivacyManageService privacy = Axis.getService(IPrivacyManageService.class);
        assertEquals("1", privacy.getPersonalRecommendSwitchState());
        assertTrue(steps.run("tapid=switchRecommendManage"));
        assertEquals("0", privacy.getPersonalRecommendSwitchState());

        assertTrue(steps.run("tap=系统权限"));
        SystemPermissionFragment permissions = page(SystemPermissionFragment.class);
        List<String> rows = StartScreen.visibleTexts(permissions.requireView());
        assertEquals("已允许", rows.get(rows.indexOf("相机") + 1));
        assertEquals("未允许", rows.get(rows.indexOf("麦克风") + 1));
        assertTrue(rows.contains("存储"));
        permissions.requireView().findViewById(R.id.permission_settings).performClick();
        Intent settingsPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.getAction());
        assertEquals("package:com.gallafen.mall", settingsPage.getDataString());
    }

    /** The developer's switch to the online servers starts the app again from its launcher. */
    @Test
    public void theOnlineSwitchStartsTheAppAgainFromTheLauncher() {
        steps = app.start();
        Activity home = steps.shown();
        assertTrue(steps.run("open=" + DevelopersFragment.class.getName()));
        assertTrue(steps.run("tapid=evnChange"));
        try {
            assertTrue(steps.run("tapid=btn_online"));
        } finally {
            // The choice is kept for the next start: later tests start with none.
            EnvironmentSettings.getInstance().getKeyValueStorage().remove(HostManager.KEY_ENV);
            EnvironmentSettings.getInstance().getKeyValueStorage().remove(HostManager.KEY_ENV_INDEX);
        }
        // the launcher led to a new home screen
        assertTrue(steps.shown() instanceof HomeActivity);
        assertTrue(steps.shown() != home);
    }
}
