/*
 * Drives the account login screen: username and password login with an optional image captcha,
 * reuse of a saved ticket, device-ID login, and third-party logins through the QQ, WeChat and
 * Alipay SDKs or a web page. Saved accounts are reloaded on every resume. The last account fills
 * the form, and the others appear in a dropdown that writes the chosen account back into
 * userInfoDto. Every login path ends in a LoginPresenter call, and the presenter reports back
 * through dealLoginResult with a status code. A successful login either routes to mobile binding
 * or finishes the screen according to the REBACK_TYPE, "url" and "currentPosition" extras read in
 * onCreate. SDK results arrive through @Subscribe methods on the main thread or through
 * onActivityResult.
 */
package com.gallafen.mall.login.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.res.ColorIds;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.activity.QQLoginActivity;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.log.enums.LoginEventUploadType;
import com.gallafen.mall.common.ui.CustomActionBar;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.RsaUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.login.LoginManagerImpl;
import com.gallafen.mall.login.LoginPresenter;
import com.gallafen.mall.login.LoginView;
import com.gallafen.mall.login.account.AccountStore;
import com.gallafen.mall.login.bean.CaptchaInfo;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.bean.WXsdkAuthResult;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.login.enums.WebLoginOrRegSuccType;
import com.gallafen.mall.third.WXSdk.WXSdkClient;
import com.gallafen.mall.third.alipay.sdk.AlipaySDK;
import com.gallafen.mall.third.alipay.sdk.auth.AuthResult;
import com.gallafen.mall.third.qqsdk.BaseUiListener;
import com.gallafen.mall.third.qqsdk.QQsdkAuthResult;
import com.gallafen.mall.third.qqsdk.TencentQQSdk;
import com.gallafen.mall.user.UserManagerImpl;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登陆Activity
 */
public class LoginActivity extends BaseActivity implements LoginView {
    private static final String TAG = "LogInActivity";

    /**
     * Package names checked with Utility.isAppInstalled: QQ falls back to the web login page when
     * its app is missing, and WeChat only shows a toast.
     */
    private static final String QQ_PKG_NAME = "com.tencent.mobileqq";
    private static final String WX_PKG_NAME = "com.tencent.mm";

    /**
     * Value of the REBACK_TYPE extra that makes finishActivityForResult open backUrl or
     * DetailActivity instead of returning a result to the caller.
     */
    public static final int TOWEBPAGE = 1;

    public static final String REBACK_TYPE = "rebackType"; // 回接类型

    private BaseEditTextView loginUserInput;

    private View captcheView;

    private ImageView captcha;
    private ProgressBar loadingCaptcha;
    private EditText captchaInput;

    private TextView registered;

    // 密码输入
    private BaseEditTextView loginPWInput;

    // 登陆按钮
    private Button normalLogin;
    private TextView uuidLogin;

    // 下拉窗口
    private PopupWindow popView;
    /**
     * Built lazily by initDropPopWindow. dealLoginResult also refreshes it.
     */
    private DropDownAdapter dropDownAdapter; // 列表数据适配器

    // QQ
    private TextView qqLogin;

    // 支付宝
    private TextView alipayLogin;

    private WXSdkClient mWXSdkClient;

    private LoginPresenter loginPresenter;

    /**
     * Snapshot of both fields, taken each time the login button runs normalLogin().
     */
    private String inputUser;
    private String inputPW;

    /**
     * From the "url" extra. It is opened on finish in TOWEBPAGE mode and otherwise returned to the
     * caller as the "url" result extra.
     */
    private String backUrl;
    /**
     * From the "currentPosition" extra, defaulting to -1. It is handed back unchanged in the
     * result intent.
     */
    private int currentPosition;

    private JymDialog noticeDialog;

    private JymDialog mLoadingDialog;

    private TextView forget_pw;

    /**
     * Reloaded from the presenter on every onResume. The dropdown adapter receives this same list
     * object, so deleting an entry there also removes it here.
     */
    private ArrayList<UserInfoDto> accounts;

    /**
     * The account the next request is about. getLastLoginAccount resets it to the first saved
     * account, a dropdown pick replaces it, and editing a placeholder password sets it to null.
     * Case 1 of dealLoginResult replaces it with the server's result.
     */
    private UserInfoDto userInfoDto;
    private TencentQQSdk mTencentQQSdk;

    /**
     * Null until loadCaptcha accepts a captcha. After that, normalLogin() requires a typed code
     * and sends captchaId and captchaCode with the request.
     */
    private CaptchaInfo captchaInfo;

    private int rebackType;

    /**
     * Ends the screen after login in one of two ways. In TOWEBPAGE mode it opens backUrl, or
     * re-targets the incoming intent to DetailActivity when backUrl is empty. In any other mode it
     * returns RESULT_OK with currentPosition and url.
     */
    private void finishActivityForResult() {
        if (rebackType == TOWEBPAGE) {
            if (!TextUtils.isEmpty(backUrl)) {
                LogUtil.d(TAG, "finish onbackurl=" + backUrl);
                Utility.openUrl(this, backUrl);
            } else {
                // The original intent is reused, so every extra the caller put on it, including
                // "url" and "currentPosition", reaches DetailActivity.
                Intent newIntent = getIntent();
                newIntent.setComponent(new ComponentName(LoginActivity.this, DetailActivity.class));
                super.startActivity(newIntent);
            }
            this.finish();

        } else {
            Intent intent = new Intent();
            LogUtil.d(TAG, "currentPosition=" + currentPosition);
            intent.putExtra("currentPosition", currentPosition);
            intent.putExtra("url", backUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Device-ID (UUID) accounts must confirm a notice dialog before the screen finishes. Any other
     * account finishes at once. The login broadcast and presenter.onLoginSuccess run immediately
     * in both cases, before the dialog is tapped.
     */
    private void finishActivityToTarget() {
        if (userInfoDto != null && userInfoDto.getAccountType() == LoginAccountType.UUID.getCode()) {
            mConfirmCanCelDialog = DialogUtil.createConfirmDialog(this,
                    getResources().getString(StringRes.login_success), getResources().getString(
                            StringRes.uuid_login_notice), getResources().getString(StringRes.uuid_login_notice_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finishActivityForResult();
                        }
                    }, null, null, false);
            if (mConfirmCanCelDialog != null) {
                if (!mConfirmCanCelDialog.isShowing()) {
                    mConfirmCanCelDialog.show();
                }
            }
        } else {
            finishActivityForResult();

        }
        sendBroadcast(new Intent("com.gallafen.intent.action.login")); // 发广播
        loginPresenter.onLoginSuccess();
    }

    /**
     * Has a side effect: it sets userInfoDto to accounts[0]. With an empty or null list it returns
     * null and leaves userInfoDto unchanged.
     */
    private UserInfoDto getLastLoginAccount() {
        if (accounts != null && accounts.size() > 0) {
            userInfoDto = accounts.get(0);
            return accounts.get(0);
        }
        return null;
    }

    /**
     * Builds the "logging in" notice that login paths show while a request is pending.
     * dealLoginResult dismisses it, and onPause drops it.
     */
    private void initConfimDialog() {
        mConfirmCanCelDialog = DialogUtil.createConfirmDialog(this, getResources().getString(StringRes.login),
                getResources().getString(StringRes.loging_notice), null, null, null, null, false);
    }

    /**
     * Runs on each resume. It creates the confirm dialog again after onPause has nulled it, then
     * points userInfoDto at the most recent saved account.
     */
    private void initDate() {
        accounts = loginPresenter.getAllAcounts();
        if (mConfirmCanCelDialog == null) {
            initConfimDialog();
        }
        getLastLoginAccount(); // 获取上一次登陆的用户信息
    }

    /**
     * The popup takes the user field's width at the moment it is built, so it must run after
     * layout. Here it runs on the first dropdown click. Being focusable and outside-touchable with
     * a background, it closes when the user taps outside it.
     */
    private void initDropPopWindow(ArrayList<UserInfoDto> list) {
        dropDownAdapter = new DropDownAdapter(this, list);
        ListView listView = new ListView(this);
        listView.setAdapter(dropDownAdapter);

        popView = new PopupWindow(listView, loginUserInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置触摸外的显示
        popView.setFocusable(true);
        popView.setOutsideTouchable(true);
        Drawable drawable = getResources().getDrawable(DrawableRes.edit_shape_bg);
        popView.setBackgroundDrawable(drawable);
    }

    /**
     * Configures the password box as a masked single field without a dropdown arrow. When the last
     * account holds a server ticket or a local ticket, it shows the "########" placeholder, so
     * login can reuse that ticket without a password.
     */
    private void initPPWInput() {
        loginPWInput.editText.setHint(StringRes.password_input_hint);

        loginPWInput.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginPWInput.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        loginPWInput.dropDownView.setVisibility(View.GONE);
        // Calling this again here resets userInfoDto to accounts[0]. That undoes any null set when
        // the username text was filled in initUserInput.
        UserInfoDto lastLoginAccount = getLastLoginAccount();
        if (lastLoginAccount != null) {
            LogUtil.d(TAG, "initPPWInput  isSavePass=" + lastLoginAccount.getIsSavePass() + "----hasST="
                    + !StringUtils.isEmpty(lastLoginAccount.getServiceTicket()));
            if (!StringUtils.isEmpty(lastLoginAccount.getServiceTicket())) {
                loginPWInput.editText.setText("########");
                loginUserInput.clearView.setVisibility(View.VISIBLE);
            } else if (!StringUtils.isEmpty(lastLoginAccount.getLocalST())) {
                loginPWInput.editText.setText("########");
                loginUserInput.clearView.setVisibility(View.VISIBLE);
            }
        }
        loginPWInput.iconView.setImageResource(DrawableRes.key);
        loginPWInput.setInputTextChangeListener(new PasswordWatcher(loginPWInput));
        // The button is only enabled here, never disabled. The text watchers handle disabling once
        // typing starts.
        if (!StringUtils.isEmpty(loginUserInput.editText.getText().toString())
                && !StringUtils.isEmpty(loginPWInput.getText().toString())) {
            normalLogin.setTextColor(Color.parseColor("#ffffffff"));
            normalLogin.setClickable(true);
        }
    }

    /*********** initview **************************/

    private void initUserInput() {
        // Fills the username from the most recent account. The text is set before the watcher is
        // attached, so this first fill does not clear the password placeholder.
        loginUserInput.editText.setHint(StringRes.username_input_hint);
        UserInfoDto lastLoginAccount = getLastLoginAccount();
        if (lastLoginAccount != null) {
            loginUserInput.editText.setText(lastLoginAccount.getUsername());
            loginUserInput.clearView.setVisibility(View.VISIBLE);
        }
        loginUserInput.dropDownView.setVisibility(View.VISIBLE);
        loginUserInput.iconView.setImageResource(DrawableRes.account);
        loginUserInput.dropDownView.setOnClickListener(new ClickListener());
        loginUserInput.setInputTextChangeListener(new UserNameWatcher(loginUserInput));
        loginUserInput.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        loginUserInput.editText.setSingleLine();
        // Relies on initView having bound loginPWInput, which holds because onCreate runs before
        // onResume.
        loginUserInput.editText.setNextFocusForwardId(loginPWInput.editText.getId());
    }

    /**
     * Binds the views and gives each clickable view its own ClickListener instance. The action
     * bar's option text acts as the register button.
     */
    private void initView() {
        CustomActionBar actionBar = getCustomActionBar();
        /*** actionbar设置 ***/
        actionBar.setBackEnable(true);
        actionBar.setTitle(getResources().getString(StringRes.login));
        registered = (TextView) actionBar.findViewById(IdRes.actionbar_option_text);
        registered.setVisibility(View.VISIBLE);
        registered.setText(getResources().getString(StringRes.register));
        registered.setOnClickListener(new ClickListener());

        /*** end ***/

        loginUserInput = (BaseEditTextView) findViewById(IdRes.login_user_input);
        loginPWInput = (BaseEditTextView) findViewById(IdRes.login_pw_input);

        normalLogin = (Button) findViewById(IdRes.login_normal);
        normalLogin.setOnClickListener(new ClickListener());

        uuidLogin = (TextView) findViewById(IdRes.login_uuid);
        uuidLogin.setOnClickListener(new ClickListener());
        captcheView = findViewById(IdRes.captcha_view);

        // 图片验证码
        captcha = (ImageView) findViewById(IdRes.login_captcha);
        captchaInput = (EditText) findViewById(IdRes.login_captcha_input);
        loadingCaptcha = (ProgressBar) findViewById(IdRes.loading_captcha);

        captcha.setOnClickListener(new ClickListener());

        qqLogin = (TextView) findViewById(IdRes.login_qq);
        qqLogin.setOnClickListener(new ClickListener());

        alipayLogin = (TextView) findViewById(IdRes.login_alipay);
        alipayLogin.setOnClickListener(new ClickListener());

        forget_pw = (TextView) findViewById(IdRes.forget_pw);
        forget_pw.setOnClickListener(new ClickListener());

        findViewById(IdRes.login_taobao).setOnClickListener(new ClickListener());

        findViewById(IdRes.login_wx).setOnClickListener(new ClickListener());
    }

    /**
     * Accepts a captcha only if it has an ID and a non-empty image. Otherwise nothing changes, and
     * the loading spinner started by refreshCaptcha stays visible.
     */
    private void loadCaptcha(CaptchaInfo result) {
        if (result != null && result.getCaptchaId() != null && !StringUtils.isEmpty(result.getCaptchaImage())) {
            // 绑定验证码操作
            if (captcheView.getVisibility() != View.VISIBLE) {
                captcheView.setVisibility(View.VISIBLE);
            }
            if (captcha.getVisibility() != View.VISIBLE) {
                captcha.setVisibility(View.VISIBLE);
            }
            if (loadingCaptcha.getVisibility() != View.GONE) {
                loadingCaptcha.setVisibility(View.GONE);
            }

            // 显示验证码
            byte[] imgBytes = Base64.decode(result.getCaptchaImage(), Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            captcha.setImageBitmap(bmp);

            captcha.setVisibility(View.VISIBLE);
            // Keeping the captcha makes it mandatory for every later password login. Any stale
            // typed code is cleared so it is not sent against the new image.
            captchaInfo = result;
            if (!StringUtils.isEmpty(captchaInput.getText().toString())) {
                captchaInput.setText("");
            }
        }
    }

    /**
     * Called with the code from a successful Alipay auth. It returns before any request when the
     * network is down or the code is empty.
     */
    private void loginByAlipay(String authCode) {
        if (!NetworkUtil.checkNetWork(context)) {
            Toast.makeText(this, StringRes.out_of_network, Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(authCode)) {
            ToastUtil.showToast(this, getResources().getString(StringRes.alipay_login_auth_fail));
            return;
        }

        // show() can throw BadTokenException if the window is already gone. That exception is
        // logged, and the login request is still sent.
        if (mConfirmCanCelDialog != null && !mConfirmCanCelDialog.isShowing() && !isFinishing()) {
            try {
                mConfirmCanCelDialog.show();

            } catch (WindowManager.BadTokenException e) {
                LogUtil.e(e);
            }
        }
        loginPresenter.loginByAlipay(authCode, Utility.getDeviceId()); // 获取本机唯一标识码传递到服务器
    }

    /**
     * The SDK client is created on first use and reused afterwards. Its result comes back through
     * loginListener.
     */
    private void loginByQQ() {
        if (mTencentQQSdk == null) {
            mTencentQQSdk = new TencentQQSdk(this);
        }
        mTencentQQSdk.login(loginListener);
    }

    /**
     * Created on first use. The outcome is delivered as a WXsdkAuthResult event to
     * dealWXSdkAuthResult.
     */
    private void loginByWX() {
        if (mWXSdkClient == null) {
            mWXSdkClient = new WXSdkClient(this);
        }
        mWXSdkClient.loginByWx();
    }

    /**
     * A bind-mobile status of 1 first sends the user to BindMobileActivity. Its RESULT_OK comes
     * back as request code 103 and then finishes the screen.
     */
    private void loginSuccess() {
        if (userInfoDto != null && userInfoDto.getBindMobileStatus() == 1) {
            toBindMobile();
        } else {

            finishActivityToTarget();
        }
    }

    private void noWXAppClient() {
        ToastUtil.showToast(this, "您还没有安装微信客户端，请\n先下载和安装");
    }

    /**
     * Checks run in this order: empty user, empty password, a user name shorter than 4 characters,
     * the password pattern, network, and captcha code. The first failure shows an error and stops.
     * For example, "abc" with a valid password stops at the length check.
     */
    private void normalLogin() {
        inputUser = loginUserInput.getText().toString();
        inputPW = loginPWInput.getText().toString();

        if (StringUtils.isEmpty(inputUser)) {
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, getResources().getString(
                    StringRes.account_null_notice));
            return;
        }
        if (StringUtils.isEmpty(inputPW)) {
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, getResources().getString(
                    StringRes.password_null_notice));
            return;
        }
        if (loginUserInput.editText.getText().toString().length() < 4) {
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, getResources().getString(
                    StringRes.account_not_rule_notice));
            return;
        }
        if (!StringRegular.passwordIsRegular(loginPWInput.getText().toString())) {
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, getResources().getString(
                    StringRes.password_not_rule_notice));
            return;
        }
        if (!NetworkUtil.checkNetWork(context)) {
            Toast.makeText(this, StringRes.out_of_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // Once a captcha has been loaded, an empty code blocks the request, and the typed code is
        // stored on captchaInfo so it can be sent.
        if (captchaInfo != null) {// 输入验证码检查
            String codeString = captchaInput.getText().toString();
            if (StringUtils.isEmpty(codeString)) {
                // 请输入验证码
                ToastUtil.showToast(this, getResources().getString(StringRes.capthca_null_notice));
                return;
            }
            captchaInfo.setCaptchaCode(codeString);
        }
        // Marks the account to save its password on success and labels it a UC (username) login,
        // even when it came from a saved ticket.
        if (userInfoDto == null) {
            userInfoDto = new UserInfoDto();
        }
        userInfoDto.setIsSavePass(YesNoEnum.YES.getCode()); // 设置标示，当成功时，保存密码
        userInfoDto.setUsername(inputUser);
        userInfoDto.setAccountType(LoginAccountType.UC.getCode()); // 标记用户名方式登陆
        boolean isShownCaptcha = false;
        // The placeholder means "use a saved ticket". The server ticket is tried first and the
        // local ticket second. If neither exists, an error is shown and the field is cleared.
        if (("########".equals(inputPW))) { // 占位密码，使用本地保存的ticket登陆
            // 本地存在的serviceticket
            String serviceTicket = userInfoDto.getServiceTicket();
            if (StringUtils.isEmpty(serviceTicket)) {
                serviceTicket = userInfoDto.getLocalST();
            }
            if (StringUtils.isEmpty(serviceTicket)) {
                noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, getResources().getString(
                        StringRes.service_ticket_invalid));
                loginPWInput.setText("");
                return;
            } else {
                LogUtil.d(TAG, "localSTLogin");
                isShownCaptcha = loginPresenter.localSTLogin(userInfoDto, Utility.getDeviceId());
            }

        } else {
            LogUtil.d(TAG, "normalLogin");
            isShownCaptcha = normalLogin(userInfoDto, inputPW, captchaInfo);
        }
        // The pending-login dialog appears only when a request was actually sent (a true return).
        if (mConfirmCanCelDialog != null && !mConfirmCanCelDialog.isShowing() && isShownCaptcha) {
            mConfirmCanCelDialog.show(); // 登陆状态
        }
    }

    /**
     * 刷新验证码
     */
    private void refreshCaptcha() {
        // Clears the old code, hides the image and shows the spinner. The presenter answers
        // through dealLoginResult, where status 10 loads the new image and status 4 restores the
        // old one.
        captchaInput.setText("");
        captcha.setVisibility(View.INVISIBLE);
        loadingCaptcha.setVisibility(View.VISIBLE);

        HashMap<String, Object> params = new HashMap<String, Object>();

        String deviceId = DeviceInfoUtil.getIMEI(JymApplication.getAppContext());
        params.put("imei", deviceId);
        params.put("imsi", DeviceInfoUtil.getIMSI(JymApplication.getAppContext()));
        params.put("machine", DeviceInfoUtil.getDeviceType(JymApplication.getAppContext()));
        params.put("os", "Android");
        params.put("mac", DeviceInfoUtil.getLocalMacAddress());

        loginPresenter.refreshCaptcha(params);
    }

    /**
     * Toggles the account dropdown. An existing popup is shown or dismissed. A missing popup is
     * built only when saved accounts exist, so with none a click does nothing.
     */
    private void showPopWindow() {
        if (popView != null) {
            if (popView.isShowing()) {
                popView.dismiss();
            } else {
                popView.showAsDropDown(loginUserInput);
                return;
            }
        } else {
            if (accounts != null && accounts.size() > 0) {
                initDropPopWindow(accounts);
                if (!popView.isShowing()) {
                    popView.showAsDropDown(loginUserInput);
                } else {
                    popView.dismiss();
                }
            }
        }

    }

    /**
     * Opens the web login activity with a page selector stored in the "web_url" extra. Register,
     * forgot-password, QQ web and Taobao all use it, and all return under request code 102.
     */
    private void startQQLoginActivity(int posion) {
        Intent intent = new Intent(this, QQLoginActivity.class);
        intent.putExtra("web_url", posion);
        startActivityForResult(intent, 102);
    }

    private void toBindMobile() {

        startActivityForResult(new Intent(this, BindMobileActivity.class), 103);
    }

    /**
     * Sends the device ID together with the stored accounts. The presenter's return value decides
     * whether the pending-login dialog is shown.
     */
    private void uuidLogin() {
        if (!NetworkUtil.checkNetWork(context)) {
            Toast.makeText(this, StringRes.out_of_network, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean uuidLogin = loginPresenter.loginUuidOrCheckUuid(Utility.getDeviceId(),
                AccountStore.getAccounts(JymApplication.getAppContext()));
        if (mConfirmCanCelDialog != null && !mConfirmCanCelDialog.isShowing() && uuidLogin) {
            mConfirmCanCelDialog.show();
        }
    }

    /**
     * Main-thread subscriber for Alipay auth results. Only a status of "9000" together with a
     * result code of "200" proceeds to server login. Any other result logs an auth failure with
     * the status and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayAuthResult(AuthResult authResult) {
        String resultStatus = authResult.getResultStatus();
        String authCode = authResult.getAuthCode(); // 授权码
        LogUtil.i(authResult.getAuthCode());
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            loginByAlipay(authCode);
        } else {
            LogManager.uploadLogin(context, LoginAccountType.ALIPAY.getName(),
                    LoginEventUploadType.AUTHFAILURE.getCode(), resultStatus);
            Toast.makeText(LoginActivity.this,
                    LoginActivity.this.getResources().getString(StringRes.alipay_login_auth_fail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 主页面处理登陆请求
     */
    @Override
    public void dealLoginResult(int status, Object info) {
        // Single callback for every presenter outcome. It first closes the pending dialog and
        // redraws the dropdown, then maps the status to an action and a message. A status with an
        // empty message shows no error dialog (1 and 10, and 5 when info is null).
        LogUtil.d(TAG, "dealLoginResult status=" + status);

        String noticesString = "";
        if (mConfirmCanCelDialog != null && mConfirmCanCelDialog.isShowing()) {
            mConfirmCanCelDialog.dismiss();
        }

        if (dropDownAdapter != null) {
            dropDownAdapter.notifyDataSetChanged();
        }
        switch (status) {
        case 1: // 成功处理
            userInfoDto = (UserInfoDto) info;
            loginSuccess();
            break;
        case 2: // 登陆失败

            noticesString = getResources().getString(StringRes.login_fail);
            break;
        // Case 3 has no break, so after setting the captcha-error message and clearing the input
        // it also runs case 10's loadCaptcha with the new info.
        case 3:
            noticesString = getResources().getString(StringRes.capthcha_error);
            captchaInput.setText("");
        case 10:
            loadCaptcha((CaptchaInfo) info);
            break;
        case 4:
            noticesString = getResources().getString(StringRes.refresh_capthca_error);
            loadingCaptcha.setVisibility(View.GONE);
            captcha.setVisibility(View.VISIBLE);
            break;
        case 5: // 密码错误
            noticesString = getResources().getString(StringRes.error_password_or_name);
            // Case 5 invalidates the account's server ticket and marks it logged out. If info is
            // null, it returns before any message is shown.
            userInfoDto = (UserInfoDto) info;
            if (userInfoDto == null) {
                return;
            }
            userInfoDto.setServiceTicket(""); // 置为无效。
            userInfoDto.setIsLogout(YesNoEnum.YES.getCode());
            loginPWInput.setText("");
            break;
        case 6: // 请求超过限制
            noticesString = getResources().getString(StringRes.requst_out_of_limt);
            break;
        case 7: // 要验证码
            noticesString = getResources().getString(StringRes.need_captcha);
            loadCaptcha((CaptchaInfo) info);
            break;
        case 8:
            // Case 8 greys out and disables the device-ID login button for the rest of this
            // screen's life.
            uuidLogin.setClickable(false);
            uuidLogin.setTextColor(getResources().getColor(ColorIds.text_gray_color));
            noticesString = getResources().getString(StringRes.login_uuid_error);
            break;
        case 9: // 请求失败，
            noticesString = getResources().getString(StringRes.login_request_fail);
            break;
        default:
            noticesString = getResources().getString(StringRes.login_fail_no_reason); // 其他原因
            break;
        }
        if (!TextUtils.isEmpty(noticesString)) {
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, noticesString);
        }
    }

    /************** 嵌套类 *********************************************/

    com.tencent.tauth.IUiListener loginListener = new BaseUiListener() {
        // Handles QQ SDK completion. The loading dialog started by the QQ click is closed first. A
        // result of 1 continues with token and user-info setup. Any other value is wrapped and
        // routed through dealQQSdkAuthResult, where it is treated as a failure unless it equals 5.
        @Override
        protected void doComplete(int i, JSONObject object) {
            // Auth 完成之后收起progress
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // On 1, the openid and token are read from the SDK's JSON, and the user-info request
            // starts while the pending dialog is showing.
            if (i == 1) {
                if (mConfirmCanCelDialog == null) {
                    initConfimDialog();
                }
                if (!mConfirmCanCelDialog.isShowing()) {
                    mConfirmCanCelDialog.show();
                }
                if (mTencentQQSdk == null) {
                    mTencentQQSdk = new TencentQQSdk(LoginActivity.this);
                }
                mTencentQQSdk.initOpenidAndToken(object);
                mTencentQQSdk.updateUserInfo();
            } else {
                QQsdkAuthResult qqSdkAuthResult = new QQsdkAuthResult(i);
                dealQQSdkAuthResult(qqSdkAuthResult);
            }
        }
    };

    /**
     * Main-thread subscriber. Status 5 passes the token, openId and user info to the presenter.
     * Any other status shows an auth-failure dialog and logs the status code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealQQSdkAuthResult(QQsdkAuthResult qqsdkAuthResult) {
        if (qqsdkAuthResult.getStatus() == 5) {

            String accessToken = qqsdkAuthResult.getAccessToken();
            String openId = qqsdkAuthResult.getOpenId();

            Object userInfo = qqsdkAuthResult.getUserInfo();

            loginPresenter.loginByQQ(accessToken, openId, userInfo);
        } else {
            String authFailed = getResources().getString(StringRes.alipay_login_auth_fail);
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, authFailed);
            LogManager.uploadLogin(context, LoginAccountType.QQSDK.getName(),
                    LoginEventUploadType.AUTHFAILURE.getCode(), qqsdkAuthResult.getStatus() + "");
        }
    }

    /**
     * Main-thread subscriber for WeChat auth. Error code 0 sends the returned code with the device
     * ID to the presenter and shows the pending dialog. Any other code shows an error and logs the
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWXSdkAuthResult(WXsdkAuthResult wxSdkAuthResult) {
        // Auth 完成之后收起progress
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (wxSdkAuthResult.getErrorCode() == 0) {
            LogUtil.d(TAG, "code = " + wxSdkAuthResult.getCode());
            String code = wxSdkAuthResult.getCode();
            loginPresenter.loginByWX(code, Utility.getDeviceId());
            if (mConfirmCanCelDialog == null) {
                initConfimDialog();
            }
            if (!mConfirmCanCelDialog.isShowing()) {
                mConfirmCanCelDialog.show();
            }
        } else {
            String authFailed = getResources().getString(StringRes.alipay_login_auth_fail);
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, authFailed);
            LogManager.uploadLogin(context, LoginAccountType.WEIXIN_SDK.getName(),
                    LoginEventUploadType.AUTHFAILURE.getCode(), wxSdkAuthResult.getErrorCode() + "");
        }
    }

    /**
     * Handles three kinds of request: 102 returns from the web login activity, 11101 and 10102 are
     * forwarded to the Tencent SDK together with loginListener, and 103 returns from mobile
     * binding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode=" + requestCode + "------" + "resultCode=" + resultCode + "--------" + "intent="
                + data);
        if (requestCode == 102 && resultCode == RESULT_OK) {

            if (data == null) {
                return;
            }
            // A missing "type" defaults to 0. QQ, Taobao and register results log success, notify
            // the presenter and finish the screen. Forgot-password keeps the user on the login
            // screen.
            int regType = data.getIntExtra("type", 0);
            if (regType == WebLoginOrRegSuccType.QQ.getCode()) { // QQ登录成功后
                LogManager.uploadLogin(this, LoginAccountType.QQ_WEB.getName(),
                        LoginEventUploadType.SUCCESS.getCode(), "");
                loginPresenter.onLoginSuccess();
                finishActivityForResult(); // qq登录完成后接收到回调信息，即关闭登录界面
            } else if (regType == WebLoginOrRegSuccType.TAOBAO.getCode()) {
                LogManager.uploadLogin(this, LoginAccountType.TAOBAO_WEB.getName(),
                        LoginEventUploadType.SUCCESS.getCode(), "");
                loginPresenter.onLoginSuccess();
                finishActivityForResult();
            } else if (regType == WebLoginOrRegSuccType.FORGETPW.getCode()) { // 忘记密码id

            } else if (regType == WebLoginOrRegSuccType.REGISTER.getCode()) { // 注册成功后
                LogManager.uploadLogin(this, LoginAccountType.UC_REGISTER.getName(),
                        LoginEventUploadType.SUCCESS.getCode(), "");
                loginPresenter.onLoginSuccess();
                finishActivityForResult();
            }

        }
        if (requestCode == 11101 || requestCode == 10102) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        if (requestCode == 103 && resultCode == RESULT_OK) { // 绑定手机。回调
            finishActivityToTarget();
        }
    }

    /**
     * The presenter gets both managers before init() is called. initView must run before onResume,
     * because the input setup there uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_login);

        loginPresenter = new LoginPresenter(this);
        loginPresenter.setLoginManager(new LoginManagerImpl());
        loginPresenter.setmUserManager(new UserManagerImpl());

        if (getIntent() != null) {
            backUrl = getIntent().getStringExtra("url");

            // With no extras, rebackType is 0, which is not TOWEBPAGE, so finishing returns a
            // result to the caller.
            currentPosition = getIntent().getIntExtra("currentPosition", -1); // 如果没有,原路不返回-1

            rebackType = getIntent().getIntExtra(REBACK_TYPE, 0); // 默认关闭

            LogUtil.d(TAG, "currentPosition=" + currentPosition);
            LogUtil.d(TAG, "url=" + backUrl);
        }

        initView();
        loginPresenter.init();

        LogManager.uploadVisitPage(LoginActivity.class.getSimpleName(), "");

    }

    /**
     * Closes any open error or loading dialog before the presenter is cleaned and super.onDestroy
     * runs.
     */
    @Override
    protected void onDestroy() {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (loginPresenter != null) {
            loginPresenter.clean();
        }

        super.onDestroy();
    }

    /**
     * Nulls the confirm dialog and the popup after dismissing them. initDate creates the dialog
     * again on resume, and showPopWindow rebuilds the popup from the fresh account list.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mConfirmCanCelDialog != null && mConfirmCanCelDialog.isShowing()) {
            mConfirmCanCelDialog.dismiss();
            mConfirmCanCelDialog = null;
        }
        if (popView != null && popView.isShowing()) {
            popView.dismiss();
            popView = null;
        }
    }

    /**
     * Closes a loading dialog left open by a third-party login the user returned from. It then
     * reloads the accounts and re-fills both inputs, which also resets userInfoDto to the first
     * saved account.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Order matters: initDate loads the accounts that both input initializers read, and the
        // username is filled before the password placeholder.
        initDate();
        initUserInput();
        initPPWInput();
    }

    /**
     * Encrypts the password and builds the request map. It returns false when nothing is sent
     * (empty password or failed encryption) and true once the presenter has been called.
     */
    private boolean normalLogin(UserInfoDto userInfo, String password, CaptchaInfo captchaInfo) {
        if (StringUtils.isEmpty(password)) { // 数据验证
            return false;
        }
        String encryptedPassword = null;
        try {
            // The password's UTF-8 bytes are RSA-encrypted with the bundled public key and
            // Base64-encoded. Any exception is logged and leaves the value null.
            PublicKey publicKey = RsaUtil.getPublicKey(RsaUtil.PUBLIC_KEY);
            encryptedPassword = com.gallafen.commonlibrary.utils.Base64.encode(
                    RsaUtil.encrypt(password.getBytes("utf-8"), publicKey));
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // A null result aborts the request, so the plain password is never put into the map.
        if (encryptedPassword == null) { // 加密失败时不发送密码
            noticeDialog = DialogUtil.showErrorDialog(this, DrawableRes.login_erro, getResources().getString(
                    StringRes.login_fail_no_reason));
            return false;
        }
        String imei = DeviceInfoUtil.getIMEI(context);
        String imsi = DeviceInfoUtil.getIMSI(context);
        String mac = DeviceInfoUtil.getLocalMacAddress();
        String deviceType = DeviceInfoUtil.getDeviceType(context);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("username", userInfo.getUsername());
        params.put("password", encryptedPassword);

        params.put("imei", imei);
        params.put("imsi", imsi);

        params.put("machine", deviceType);
        params.put("os", "Android");
        params.put("mac", mac);

        // Captcha fields are added only after a captcha has been loaded. The code is the one
        // normalLogin() stored a moment earlier.
        if (captchaInfo != null) {
            params.put("captchaId", captchaInfo.getCaptchaId());
            params.put("captchaCode", captchaInfo.getCaptchaCode());
        }
        params.put("deviceId", Utility.getDeviceId());
        // The log copy drops the "password" key, so the encrypted password does not reach the
        // debug log.
        HashMap<String, Object> logParams = new HashMap<String, Object>(params);
        logParams.remove("password");
        LogUtil.d(TAG, "normalLogin params=" + logParams.toString());
        loginPresenter.normalLogin(userInfo, params);
        return true;
    }

    /**
     * 密码框
     */
    class PasswordWatcher implements TextWatcher {
        /**
         * Text captured in beforeTextChanged, before each edit, so afterTextChanged can tell
         * whether the field held the saved-ticket placeholder.
         */
        private String previousText;

        private ImageView clearButton;

        private EditText inputEdit;

        public PasswordWatcher(BaseEditTextView baseEditTextView) {
            clearButton = baseEditTextView.clearView;
            inputEdit = baseEditTextView.editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d(TAG, "afterTextChanged---------------");
            String string = s.toString();
            if (string == null || "".equals(string)) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            // Any edit to a field that showed the placeholder wipes it and forgets the account.
            // For example, typing "x" gives a previous value of "########", so the field is
            // cleared. The nested setText("") sees "########x" as its previous value, which does
            // not end with the placeholder, so it stops there.
            if (previousText.endsWith("########")) {
                userInfoDto = null;
                inputEdit.setText("");
            }
            // The login button is enabled only while both fields are non-empty, and it is dimmed
            // otherwise. The same rule runs in UserNameWatcher.
            if (StringUtils.isEmpty(loginUserInput.editText.getText().toString())
                    || StringUtils.isEmpty(loginPWInput.editText.getText().toString())) {
                normalLogin.setTextColor(Color.parseColor("#4cffffff"));
                normalLogin.setClickable(false);
            } else {
                normalLogin.setTextColor(Color.parseColor("#ffffffff"));
                normalLogin.setClickable(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d(TAG, "beforeTextChanged---------------");
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d(TAG, "onTextChanged---------");
        }

    }

    /**
     * Watches the username field: it toggles the clear icon, clears a saved-ticket password when
     * the name changes, and keeps the login button state in step.
     */
    class UserNameWatcher implements TextWatcher {

        private String previousText;
        private ImageView clearButton;

        public UserNameWatcher(BaseEditTextView baseEditTextView) {
            clearButton = baseEditTextView.clearView;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            LogUtil.d(TAG, "afterTextChanged---------------  s=" + s.toString());
            if (TextUtils.isEmpty(s.toString())) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isEmpty(loginUserInput.editText.getText().toString())
                    || StringUtils.isEmpty(loginPWInput.editText.getText().toString())) {
                normalLogin.setTextColor(Color.parseColor("#4cffffff"));
                normalLogin.setClickable(false);
            } else {
                normalLogin.setTextColor(Color.parseColor("#ffffffff"));
                normalLogin.setClickable(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d(TAG, "beforeTextChanged---------------  s=" + s.toString());
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d(TAG, "onTextChanged--------- s=" + s.toString());
            // Changing the name while the password shows the placeholder drops both the
            // placeholder and the selected account, so a ticket is never sent under a different
            // user name.
            if (previousText != null && loginPWInput.editText.getText() != null) {
                if ("########".equals(loginPWInput.editText.getText().toString())) {
                    userInfoDto = null;
                    loginPWInput.editText.setText("");
                }
            }

        }

    }

    /*********** 内部类 **************/
    class DropDownAdapter extends BaseAdapter {

        private Context context;
        /**
         * This is the very list object passed from the activity's accounts field, so removals here
         * change that field as well.
         */
        private ArrayList<UserInfoDto> accounts;

        /**
         * Caches the row's two views on the recycled convertView, so findViewById runs only once
         * per inflated row.
         */
        private class ViewHolder {
            private TextView accountText;
            private ImageButton deleteButton;
        }

        public DropDownAdapter(Context context, ArrayList<UserInfoDto> list) {
            this.context = context;
            this.accounts = list;
        }

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {

            return accounts.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * Binds one saved account row and sets the tap handlers that delete or select that
         * account.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.username_drop_popupwindow_item, null);
                viewHolder = new ViewHolder();
                viewHolder.accountText = (TextView) convertView.findViewById(IdRes.username_dropwindow_account);
                viewHolder.deleteButton = (ImageButton) convertView.findViewById(IdRes.username_dropwindow_delete);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The list used here is the adapter's own, and entries with no user name are dropped
            // from it during rendering.
            if (accounts.get(position).getUsername() == null) {
                // A row with no user name is removed while the list is being drawn, and the
                // refresh that follows redraws the list without it.
                accounts.remove(position);
                this.notifyDataSetChanged();
            } else {
                viewHolder.accountText.setText(accounts.get(position).getUsername().toString());
            }

            // Deletes the account from AccountStore as a UC account and from the list. The popup
            // closes once no accounts remain.
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AccountStore.deleteAccount(accounts.get(position).getUsername(), LoginAccountType.UC.getCode(),
                            getApplication());
                    accounts.remove(position);
                    notifyDataSetChanged();
                    if (accounts.size() <= 0) {
                        popView.dismiss();
                    }
                }
            });
            viewHolder.accountText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The name is set before the placeholder and userInfoDto. The username watcher
                    // fires on the name change and would otherwise clear the placeholder and null
                    // out the chosen account.
                    loginUserInput.setText(accounts.get(position).getUsername());
                    if (!StringUtils.isEmpty(accounts.get(position).getServiceTicket())) {
                        loginPWInput.setText("########");
                    } else if (!StringUtils.isEmpty(accounts.get(position).getLocalST())) {
                        loginPWInput.setText("########");
                    }
                    userInfoDto = accounts.get(position);
                    if (popView != null && popView.isShowing()) {
                        popView.dismiss();
                    }

                }
            });
            return convertView;
        }

    }

    /**
     * One listener type serves every clickable view and dispatches on the view's ID. Each branch
     * logs a click event before or after starting its login path.
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == IdRes.login_droup_down) {
                showPopWindow();
            } else if (resId == IdRes.login_normal) {
                LogManager.uploadLogin(LoginActivity.this, LoginAccountType.UC.getName(),
                        LoginEventUploadType.ONCLICK.getCode(), "0");
                normalLogin();
            } else if (resId == IdRes.login_uuid) {
                LogManager.uploadLogin(LoginActivity.this, LoginAccountType.UUID.getName(),
                        LoginEventUploadType.ONCLICK.getCode(), "0");
                LogUtil.d("db", "login_normal click");
                uuidLogin();
            } else if (resId == IdRes.login_captcha) {
                refreshCaptcha();
            } else if (resId == IdRes.actionbar_option_text) {
                startQQLoginActivity(PageBtnActionEum.REGISTER.getPosition()); // 点击注册按钮
                LogManager.uploadLogin(LoginActivity.this, LoginAccountType.UC_REGISTER.getName(),
                        LoginEventUploadType.ONCLICK.getCode(), "0");
            } else if (resId == IdRes.forget_pw) {
                startQQLoginActivity(PageBtnActionEum.FORGET_PW.getPosition()); // 进入忘记密码
            } else if (resId == IdRes.login_qq) {
                // The loading dialog opens before the choice is made. With the QQ app installed,
                // the SDK login is used. Without it, the web page opens and the returning result
                // is handled under request code 102.
                mLoadingDialog = DialogUtil.showLoadingDialog(LoginActivity.this, null);// 自定义弹窗
                String analysticLoginType = "";
                // 判断QQsdk是否安装
                boolean hasQQSdk = Utility.isAppInstalled(LoginActivity.this, QQ_PKG_NAME);
                if (hasQQSdk) {
                    loginByQQ();
                    analysticLoginType = LoginAccountType.QQSDK.getName();
                } else {
                    startQQLoginActivity(PageBtnActionEum.QQ_LOGIN.getPosition()); // H5页面QQ登录
                    analysticLoginType = LoginAccountType.QQ_WEB.getName();
                }

                // qq登陆状态上传。
                LogManager.uploadLogin(LoginActivity.this, analysticLoginType,
                        LoginEventUploadType.ONCLICK.getCode(), "0");

            } else if (resId == IdRes.login_alipay) {
                LogManager.uploadLogin(LoginActivity.this, LoginAccountType.ALIPAY.getName(),
                        LoginEventUploadType.ONCLICK.getCode(), "0");
                // Starts Alipay auth. The result is handled in alipayAuthResult.
                AlipaySDK.defaultSDK().auth(LoginActivity.this, null);
            } else if (resId == IdRes.login_taobao) {
                // Taobao login always goes through the web page, after a loading dialog that
                // onResume closes when the user returns.
                mLoadingDialog = DialogUtil.showLoadingDialog(LoginActivity.this, null);
                startQQLoginActivity(PageBtnActionEum.TAOBAO_LOGIN.getPosition());
                String analysticLoginType = LoginAccountType.TAOBAO_WEB.getName();
                LogManager.uploadLogin(LoginActivity.this, analysticLoginType,
                        LoginEventUploadType.ONCLICK.getCode(), "0");
            } else if (resId == IdRes.login_wx) {
                // WeChat login needs the app installed. Without it, only a toast is shown, and
                // neither a loading dialog nor a click log is produced.
                boolean hasWxSdk = Utility.isAppInstalled(LoginActivity.this, WX_PKG_NAME);
                if (hasWxSdk) { // 安装微信client
                    mLoadingDialog = DialogUtil.showLoadingDialog(LoginActivity.this, null);
                    loginByWX();
                    // 微信登陆状态上传。
                    String analysticLoginType = LoginAccountType.WEIXIN_SDK.getName();
                    LogManager.uploadLogin(LoginActivity.this, analysticLoginType,
                            LoginEventUploadType.ONCLICK.getCode(), "0");
                } else {
                    noWXAppClient(); // 没有安装微信client
                }
            }
        }
    }
}
