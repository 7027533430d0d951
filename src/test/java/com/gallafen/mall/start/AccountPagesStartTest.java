/*
 * Opens the account pages through Navigation.jumpTo or the binding service, after StartScreen has
 * brought the app to its home screen. An MtopBackendServer gateway answers each mtop api from JSON
 * files that answer writes into a temporary folder. The router starts MainHostActivity through an
 * intent; awaitPage polls for it, builds and sets up a host for each such intent it finds, then
 * searches the open hosts' fragments for the wanted page. Hosts are kept in creation order and
 * closed in reverse, after which the home screen, the member session and the backend are closed
 * too.
 */
package com.gallafen.mall.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallafen.arch.core.axis.Axis;
import com.gallafen.bind.api.IBindService;
import com.gallafen.developers.view.DevelopersFragment;
import com.gallafen.developers.view.EnvChangeFragment;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.MainHostActivity;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.member.ui.ChangeBindVerifyFragment;
import com.gallafen.mall.settings.AboutFragment;
import com.gallafen.mall.settings.SettingsFragment;
import com.gallafen.mall.usercenter.UserCenterFragment;
import com.gallafen.mall.userdetail.ChangeNicknameFragment;
import com.gallafen.mall.userdetail.UserDetailFragment;
import com.gallafen.payaccount.ui.PaymentAccountFragment;
import com.r2.diablo.arch.component.navigation.ActivityStack;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.selberix.ieu.member.BizDataManager;
import lib.mall.network.host.HostManager;
import standin.backend.MtopBackendServer;

/**
 * The account pages as the router opens them in the running app (the host page
 * MainHostActivity), on answers this test writes: settings and about, the developer panel,
 * the receiving accounts, the bound phone's verification and the binding service
 * that starts it, the user detail and its nickname change and the new "mine" page,
 * with their rules and error paths (logout, a failed load, an empty nickname).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.gallafen.commonlibrary.web"})
public class AccountPagesStartTest {

    // A fresh folder for each test, removed by JUnit afterwards; it is the backend's answer root,
    // so a test sees only the answers it writes.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MtopBackendServer backend;
    private ActivityController<HomeActivity> home;
    // Every MainHostActivity built from a router intent, in the order built; find searches from
    // the newest, and stop closes the newest first.
    private final List<ActivityController<MainHostActivity>> hosts = new ArrayList<>();

    @Before
    public void start() throws IOException {
        backend = MtopBackendServer.start(folder.getRoot(), 0).useAsGateway();
        // Navigation registers its activity stack with the first application of the JVM only (a
        // static); this run's application is registered too, so a page's back reaches this run's host.
        ActivityStack.init(RuntimeEnvironment.getApplication());
        // The home controller's shadow is the first place nextStarted looks for the router's
        // intents.
        home = StartScreen.startToHome();
        // Points the framework's environment at the application Robolectric created for this run,
        // so pages started through the framework use it.
        FrameworkFacade.getInstance().getEnvironment().setApplicationContext(home.get().getApplication());
    }

    @After
    public void stop() {
        // Closed as the user closes them (finishing), so the router's current activity is none of them.
        for (int i = hosts.size() - 1; i >= 0; i--) {
            // finish comes before destroy, so each activity is finishing when it is torn down.
            hosts.get(i).get().finish();
            hosts.get(i).pause().stop().destroy();
        }
        home.get().finish();
        home.pause().stop().destroy();
        // Clears any session logIn set, so the next test starts logged out.
        BizDataManager.getInstance().clear();
        backend.close();
    }

    /** A member session, as the sign-in leaves it. */
    private static void logIn() {
        // A non-empty session id is what the pages read as logged in; logging out empties it
        // again, as the logout test checks.
        BizDataManager.getInstance().setSessionId("S-42");
    }

    private void answer(String api, String json) throws IOException {
        // An answer lives at <api>/1.0.json under the folder: the api name is the directory and
        // version 1.0 is the file.
        File file = new File(folder.getRoot(), api + "/1.0.json");
        file.getParentFile().mkdirs();
        // Files.write creates or overwrites the file, so a second answer for the same api replaces
        // the first.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theSettingsOpenAboutAndHideTheLogoutWhenLoggedOut() {
        // jumpTo returns true once the router takes the target; the page itself appears only after
        // awaitPage builds its host.
        assertTrue(Navigation.jumpTo(SettingsFragment.class.getName(), new Bundle()));
        SettingsFragment settings = awaitPage(SettingsFragment.class);
        // With no logIn there is no session, so the logout button is GONE.
        assertEquals(View.GONE, settings.requireView().findViewById(R.id.setting_logoutButton).getVisibility());
        assertEquals("版本号v6.25.1", text(settings, R.id.setting_versionTextView));

        settings.requireView().findViewById(R.id.setting_aboutLayout).performClick();
        AboutFragment about = awaitPage(AboutFragment.class);
        // containsAll ignores order and extra texts, so only the presence of these entries is
        // checked.
        assertTrue(StartScreen.visibleTexts(about.requireView()).containsAll(Arrays.asList("检查更新", "用户协议", "法律声明")));
    }

    @Test
    public void aLoggedInUserLogsOutFromTheSettings() {
        logIn();
        assertTrue(Navigation.jumpTo(SettingsFragment.class.getName(), new Bundle()));
        SettingsFragment settings = awaitPage(SettingsFragment.class);
        View logout = settings.requireView().findViewById(R.id.setting_logoutButton);
        assertEquals(View.VISIBLE, logout.getVisibility());
        assertTrue(StartScreen.visibleTexts(settings.requireView()).containsAll(Arrays.asList(
                "账号与安全", "收款账号", "黑名单", "消息设置", "隐私管理", "用户协议", "关于我们", "退出登录")));

        logout.performClick();
        // Logout completes asynchronously: the test waits up to 10 s for the button to hide, then
        // checks that the session id was emptied.
        assertTrue(StartScreen.settleUntil(() -> logout.getVisibility() == View.GONE, 10000));
        assertTrue(android.text.TextUtils.isEmpty(BizDataManager.getInstance().getSessionId()));
    }

    @Test
    public void theDeveloperPanelOpensTheEnvironmentSwitch() {
        assertTrue(Navigation.jumpTo(DevelopersFragment.class.getName(), new Bundle()));
        DevelopersFragment panel = awaitPage(DevelopersFragment.class);
        panel.requireView().findViewById(R.id.evnChange).performClick();
        assertNotNull(awaitPage(EnvChangeFragment.class));
    }

    @Test
    public void theTestToolsEnvironmentSwitchChoosesTheServersForTheNextStart() {
        // The fully qualified name selects the test tools' EnvChangeFragment, a different class
        // from the developer panel's one imported above.
        assertTrue(Navigation.jumpTo(com.gallafen.test.EnvChangeFragment.class.getName(), new Bundle()));
        com.gallafen.test.EnvChangeFragment page = awaitPage(com.gallafen.test.EnvChangeFragment.class);
        // try/finally removes the stored environment choice even when an assertion inside fails.
        try {
            switchTheEnvironment(page);
        } finally {
            // The choice is kept for the next start: later tests start with none.
            EnvironmentSettings.getInstance().getKeyValueStorage().remove(HostManager.KEY_ENV);
            EnvironmentSettings.getInstance().getKeyValueStorage().remove(HostManager.KEY_ENV_INDEX);
        }
    }

    private static void switchTheEnvironment(com.gallafen.test.EnvChangeFragment page) {
        // The online button toasts at once, and the configs text then starts with the ONLINE
        // environment.
        page.requireView().findViewById(R.id.btn_online).performClick();
        assertEquals("已切换到线上, 杀死进程后才生效!", ShadowToast.getTextOfLatestToast());
        assertTrue(text(page, R.id.configs), text(page, R.id.configs).startsWith("当前环境: ONLINE"));

        page.requireView().findViewById(R.id.btn_test).performClick();
        // One numbered test server per host: one choice.
        StartScreen.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        // The test-server choice is a list dialog; its items are read through the shadow of the
        // latest alert dialog.
        ShadowAlertDialog choices = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("日常环境1", String.valueOf(choices.getItems()[0]));
        assertEquals(1, choices.getItems().length);
        // Picking item 0 selects that server; the configs text then switches to TEST and lists the
        // test server's base domain.
        choices.clickOnItem(0);
        StartScreen.settleUntil(() -> text(page, R.id.configs).startsWith("当前环境: TEST"), 10000);
        assertEquals("已切换到测试环境1, 杀死进程后才生效!", ShadowToast.getTextOfLatestToast());
        assertTrue(text(page, R.id.configs), text(page, R.id.configs).startsWith("当前环境: TEST"));
        assertTrue(text(page, R.id.configs).contains("base_domain: base.daily.example"));
    }

    @Test
    public void theReceivingAccountPageShowsTheAnsweredAccounts() throws IOException {
        logIn();
        // The answer fills both account kinds, and the page shows the masked account and the
        // nickname exactly as given.
        answer("mtop.jym.appserver.account.incomeaccount.get", "{\"data\":{"
                + "\"alipayAccount\":{\"viewAccount\":\"bu***@example.com\",\"realName\":true},"
                + "\"taobaoAccount\":{\"taobaoNickName\":\"tb_buyer\"}}}");
        // The router also resolves this short name to the payment account page.
        assertTrue(Navigation.jumpTo("paymentAccount", new Bundle()));
        PaymentAccountFragment page = awaitPage(PaymentAccountFragment.class);
        assertTrue(StartScreen.settleUntil(
                () -> "bu***@example.com".equals(text(page, R.id.tv_alipay_account_real_name)), 10000));
        assertEquals("tb_buyer", text(page, R.id.account_taobao_payment));
        List<String> texts = StartScreen.visibleTexts(page.requireView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("支付宝账号", "淘宝账号", "我已阅读并同意页面协议")));
        // With these answers, the confirm-change text is absent from the page.
        assertFalse(texts.contains("确认更换"));
        // the Taobao row's dialog names the account, with the one button the code leaves it
        page.requireView().findViewById(R.id.ll_pay_account_taobao).performClick();
        // The dialog's texts are read from its window's decor view, since a dialog is not drawn
        // inside the fragment's view.
        List<String> dialog = StartScreen.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.containsAll(Arrays.asList("tb_buyer", "我知道了")) && !dialog.contains("确认更换"));
    }

    @Test
    public void aFailedAccountLoadTellsTheServersMessage() throws IOException {
        logIn();
        // The ret entry takes the form CODE::message with empty data, and the page toasts only the
        // message part.
        answer("mtop.jym.appserver.account.incomeaccount.get", "{\"ret\":[\"FAIL_BIZ_BUSY::系统繁忙\"],\"data\":{}}");
        assertTrue(Navigation.jumpTo("paymentAccount", new Bundle()));
        PaymentAccountFragment page = awaitPage(PaymentAccountFragment.class);
        assertTrue(StartScreen.settleUntil(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the failure the account text stays empty.
        assertEquals("", text(page, R.id.tv_alipay_account_real_name));
    }

    @Test
    public void aWrongCodeTellsTheServersMessageAndKeepsTheVerifyPage() throws IOException {
        logIn();
        // The code request succeeds and the verify call fails with a business error, so only the
        // second step errors.
        answer("mtop.jym.appserver.account.taobao.sendMobileVerificationCode", "{\"data\":{\"result\":\"SUCCESS\"}}");
        answer("mtop.jym.appserver.account.taobao.token.verify.apply",
                "{\"ret\":[\"FAIL_BIZ_CODE_ERROR::验证码错误\"],\"data\":{}}");
        Bundle args = new Bundle();
        args.putString("phone", "13800138000");
        assertTrue(Navigation.jumpTo("changeBind", args));
        ChangeBindVerifyFragment page = awaitPage(ChangeBindVerifyFragment.class);
        // Only the middle four digits are masked: 13800138000 keeps 138 and 8000.
        assertEquals("138****8000", text(page, R.id.tv_phone_number));

        page.requireView().findViewById(R.id.tv_get_verify_code).performClick();
        // The expected toast is read from the app's own string resource, so changing its wording
        // does not break the test.
        String sent = page.getString(R.string.account_get_code_success);
        assertTrue(StartScreen.settleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Once a code has been sent, the get-code button is disabled.
        assertTrue(!page.requireView().findViewById(R.id.tv_get_verify_code).isEnabled());

        ((EditText) page.requireView().findViewById(R.id.tv_input_verify_code)).setText("0000");
        page.requireView().findViewById(R.id.btn_verify_phone_number).performClick();
        assertTrue(StartScreen.settleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The page is still added after the error, so a wrong code does not close it.
        assertTrue(page.isAdded());
    }

    @Test
    public void theBindingServiceHandsTheVerifiedTokenToItsCaller() throws IOException {
        logIn();
        // Only the verify call is answered; no code is requested here, and the code is typed
        // straight in.
        answer("mtop.jym.appserver.account.taobao.token.verify.apply", "{\"data\":{\"result\":\"T-1\"}}");
        // A one-element array, so the anonymous listener can store the bundle in an effectively
        // final local.
        Bundle[] result = new Bundle[1];
        // The service opens the same verify page as changeBind with the given phone, and reports
        // the result through the listener.
        Axis.getService(IBindService.class).enterChangeBindAccountPage(new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                result[0] = bundle;
            }
        }, "13800138000");
        ChangeBindVerifyFragment page = awaitPage(ChangeBindVerifyFragment.class);
        ((EditText) page.requireView().findViewById(R.id.tv_input_verify_code)).setText("1234");
        page.requireView().findViewById(R.id.btn_verify_phone_number).performClick();
        assertTrue(StartScreen.settleUntil(() -> result[0] != null, 10000));
        // contains, not equals: the token string must hold the answered result T-1 without having
        // to be exactly that.
        assertTrue(result[0].getString("token").contains("T-1"));
    }

    @Test
    public void theUserDetailShowsTheAnsweredProfile() throws IOException {
        logIn();
        answer("mtop.jym.appserver.user.info.detail.get",
                "{\"data\":{\"name\":\"buyer\",\"realName\":true,\"newZhimaAuthState\":false,\"cert\":false}}");
        assertTrue(Navigation.jumpTo(UserDetailFragment.class.getName(), new Bundle()));
        UserDetailFragment page = awaitPage(UserDetailFragment.class);
        // The labels are read only after the nickname shows, which means the answer has been
        // applied.
        assertTrue(StartScreen.settleUntil(() -> "buyer".equals(text(page, R.id.nicknameTv)), 10000));
        assertEquals("已认证", text(page, R.id.realNameTv));
        assertEquals("未授权", text(page, R.id.zhimaAuthTv));
        assertEquals("未认证", text(page, R.id.realPeopleTv));
    }

    @Test
    public void theNicknamePageRefusesAnEmptyNameAndChangesIt() throws IOException {
        logIn();
        answer("mtop.jym.appserver.user.info.detail.get", "{\"data\":{\"name\":\"buyer\"}}");
        // The update answers with data 1, which the page reports with its success toast.
        answer("mtop.ieu.member.account.updateUserNick", "{\"data\":1}");
        assertTrue(Navigation.jumpTo(UserDetailFragment.class.getName(), new Bundle()));
        UserDetailFragment detail = awaitPage(UserDetailFragment.class);
        assertTrue(StartScreen.settleUntil(() -> "buyer".equals(text(detail, R.id.nicknameTv)), 10000));

        detail.requireView().findViewById(R.id.nicknameTv).performClick();
        ChangeNicknameFragment change = awaitPage(ChangeNicknameFragment.class);
        EditText name = change.requireView().findViewById(R.id.nameInputEt);
        // The change page opens with the current nickname already filled in.
        assertEquals("buyer", name.getText().toString());
        // A name of only spaces counts as empty, so the confirm is refused with a toast.
        name.setText("  ");
        clickText(change.requireView(), "确定");
        // This is checked at once with no wait, so the empty-name refusal is synchronous.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("buyer2");
        clickText(change.requireView(), "确定");
        // The change goes through the backend, so its success toast is awaited.
        assertTrue(StartScreen.settleUntil(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void theNewMinePageShowsTheAnsweredLayoutAndAGuestHeaderWhenLoggedOut() throws IOException {
        // mySell is an empty list, yet its section title is still expected on the page.
        answer("mtop.jym.appserver.user.center.layout.get",
                "{\"data\":{\"result\":{\"myInfo\":{\"name\":\"buyer\"},\"mySell\":[]}}}");
        assertTrue(Navigation.jumpTo(UserCenterFragment.class.getName(), new Bundle()));
        UserCenterFragment page = awaitPage(UserCenterFragment.class);
        // Texts are gathered from the whole activity, not just the fragment's view; without logIn,
        // the guest header's login prompt shows.
        assertTrue(StartScreen.settleUntil(() -> StartScreen.visibleTexts(page.requireActivity()).contains("我卖的"), 10000));
        assertTrue(StartScreen.visibleTexts(page.requireActivity()).contains("点击登录"));
    }

    /** Clicks the view that shows text (a toolbar item), as the user taps it. */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too; the
        // search is depth-first and returns the first match, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Fragment page, int id) {
        // requireView throws if the page has no view, and the cast fails if the id is not a
        // TextView.
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /** The page the router opened, in the host page it started or in one already open (10 s at most). */
    private <T extends Fragment> T awaitPage(Class<T> type) {
        // A one-element array, so the lambda can hand back whatever find returned.
        Object[] found = new Object[1];
        // Each poll calls find, which may build a new host from a pending intent before it
        // searches; the wait ends on the first non-null result.
        StartScreen.settleUntil(() -> (found[0] = find(type)) != null, 10000);
        // A timeout leaves null here, and the test fails naming the page's simple name.
        assertNotNull("no " + type.getSimpleName() + " shown", found[0]);
        return type.cast(found[0]);
    }

    private Fragment find(Class<?> type) {
        // Only intents for MainHostActivity become hosts; any other started intent is consumed by
        // the read and dropped.
        Intent next = nextStarted();
        if (next != null && next.getComponent() != null
                && MainHostActivity.class.getName().equals(next.getComponent().getClassName())) {
            hosts.add(Robolectric.buildActivity(MainHostActivity.class, next).setup());
        }
        // The newest host is searched first, so a page opened again is found in the latest host.
        for (int i = hosts.size() - 1; i >= 0; i--) {
            for (Fragment fragment : hosts.get(i).get().getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /** The activity the router started, from the home screen, the application or an open host. */
    private Intent nextStarted() {
        // Looks at the home activity first, then the application for starts made through an
        // application context, then the hosts from newest to oldest. The first recorded intent
        // found wins, and any others stay queued for the next poll.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(home.get().getApplication()).getNextStartedActivity();
        }
        // The loop stops as soon as an intent is found.
        for (int i = hosts.size() - 1; next == null && i >= 0; i--) {
            next = shadowOf(hosts.get(i).get()).getNextStartedActivity();
        }
        return next;
    }
}
