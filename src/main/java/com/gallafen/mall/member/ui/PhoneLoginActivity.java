/*
 * Runs the phone number and SMS code screen, which either logs the user in or binds a phone to an
 * account already being signed in. The "type" extra picks the mode: 0 is a plain code login, 1 and
 * 2 bind flows that send the "loginToken" extra along. Text watchers turn the get-code link and
 * the login button on and off. getVerifyCode sends the risk data in mEnvInfoJSONObject; when the
 * server asks for a captcha, VerifyActivity adds its results and the code is requested again.
 * Every login-type reply goes through handleOnSuccess, which logs in, lists candidate accounts, or
 * offers to take over the number.
 */
package com.gallafen.mall.member.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.ui.CustomActionBar;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.entity.login.LoginResult;
import com.gallafen.mall.entity.login.LoginUser;
import com.gallafen.mall.entity.login.UserRec;
import com.gallafen.mall.member.stat.LoginTracker;
import com.gallafen.mall.member.LoginNavigator;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.member.UserLoginContants.LoginStatusEnum;
import com.gallafen.mall.member.api.AccountBindApi;
import com.gallafen.mall.member.security.AsfKeyProvider;
import com.gallafen.mall.member.taobaoverify.ui.VerifyActivity;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginSendMobileVerificationCodeResponse;
import com.gallafen.mall.utils.CountDownTimerUtils;
import com.r2.diablo.arch.library.base.util.DensityUtil;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the debug lines of the captcha flow.
     */
    private static final String TAG = "PhoneLoginActivity";

    /**
     * These four keys hold the captcha result inside mEnvInfoJSONObject; removeVerifyData deletes
     * the same four after each code request, so a result travels with one request only.
     */
    private final String KEY_TOKEN = "token";
    private final String KEY_SIG = "sig";
    private final String KEY_SESSIONID = "sessionId";
    private final String KEY_ASFKEY = "asfkey";

    /**
     * Mode from the "type" extra, 0 when missing. Mode 1 calls externalLogin and
     * takingMobileExternal, mode 2 calls stLogin and takingMobileSt, and every other value takes
     * the plain login path in loginAction.
     */
    private int mCurrentType;
    /**
     * Comes from the "loginToken" extra. In mode 0 it can be replaced by the token of a reply that
     * lists candidate users, and it is then forwarded to UserRecActivity.
     */
    private String mLoginToken;
    /**
     * One loading dialog is shared by every request; showLoading and hideLoading guard its state,
     * so repeated calls do nothing.
     */
    private JymDialog mLoadingDialog;

    private EditText mEtPhone;
    private ImageButton mBtnPhoneClean;
    private EditText mEtVfcode;
    private ImageButton mBtnVfcodeClean;
    private TextView mTvVfcodeGet;
    private TextView mTvAgreementDes;
    private TextView mTvAgreement;
    private TextView mTvPolicy;
    private Button mBtnLogin;
    private CheckBox mCheckBox;

    /**
     * Stays null until the first successful code send and is replaced on each send. Its isRunning
     * flag stops updateVfcodeGetTv from changing the link while the countdown owns it.
     */
    private CountDownTimerUtils countDownTimerUtils;

    // 额外添加的风控数据
    private JSONObject mEnvInfoJSONObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_phone_login);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra gives 0, so a bare intent opens the plain code login.
            mCurrentType = intent.getIntExtra("type", 0);
            mLoginToken = intent.getStringExtra("loginToken");
            String platform = intent.getStringExtra("platform");
            try {
                mEnvInfoJSONObject.put("bizScene", "login");
                // Only mode 0 reports "smslogin"; every other mode reports "auth". A null
                // "platform" extra leaves subBizSceneType out, because JSONObject.put drops a key
                // whose value is null.
                mEnvInfoJSONObject.put("bizSceneType", mCurrentType == 0 ? "smslogin" : "auth");
                mEnvInfoJSONObject.put("subBizSceneType", platform);
            } catch (Exception e) {
                // A failed put is only logged and the screen still opens, possibly with part of
                // the risk data.
                LogUtil.e(e);
            }
        }
        // Views must exist before the receiver is registered, since the receiver calls finish on
        // this screen.
        initViews();
        // Registered here and unregistered in onDestroy, so the two must stay paired.
        registerLoginBroadcast();
    }

    private void initViews() {
        CustomActionBar jymActionBar = getCustomActionBar();
        jymActionBar.setBackEnable(true);
        mEtPhone = findViewById(IdRes.et_phone);
        initPhoneEt();
        mEtVfcode = findViewById(IdRes.et_vfcode);
        initVfCodeEt();
        mBtnPhoneClean = findViewById(IdRes.btn_phone_clean);
        mBtnPhoneClean.setOnClickListener(this);
        mBtnVfcodeClean = findViewById(IdRes.btn_vfcode_clean);
        mBtnVfcodeClean.setOnClickListener(this);
        mTvVfcodeGet = findViewById(IdRes.tv_vfcode_get);
        mTvVfcodeGet.setOnClickListener(this);
        // Starts unclickable; only updateVfcodeGetTv makes it clickable, once a valid number is
        // typed.
        mTvVfcodeGet.setClickable(false);
        mTvAgreementDes = findViewById(IdRes.tv_agreement_des);
        mTvAgreement = findViewById(IdRes.tv_agreement);
        mTvAgreement.setOnClickListener(this);
        mTvPolicy = findViewById(IdRes.tv_policy);
        mTvPolicy.setOnClickListener(this);
        mBtnLogin = findViewById(IdRes.btn_login);
        mBtnLogin.setOnClickListener(this);
        // Disabled until updateLoginBtn sees a valid phone and a non-empty code.
        mBtnLogin.setEnabled(false);
        mCheckBox = findViewById(IdRes.cb_agreement);
        // Only the binding modes record step 0, when the page is shown; mode 0 records nothing
        // here.
        if (mCurrentType == 0) {
            jymActionBar.setTitle("手机验证码登录");
            mBtnLogin.setText("立即登录");
        } else {
            jymActionBar.setTitle("绑定手机，登录更快");
            mBtnLogin.setText("绑定手机");
            // 绑定手机号页面的展示
            LoginNavigator.trackStep(this, mCurrentType, 0);
        }
        // Built once with an empty message and reused by every request on this screen.
        mLoadingDialog = DialogUtil.createLoadingDialog(this, "");
    }

    /**
     * 手机号输入框
     */
    private void initPhoneEt() {
        // onTextChanged toggles the clear button on every edit. afterTextChanged recomputes both
        // the login button and the get-code link, because both depend on the phone number.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    mBtnPhoneClean.setVisibility(View.GONE);
                } else {
                    mBtnPhoneClean.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Both updates are needed: the login button needs phone and code, and the link
                // needs the phone only.
                updateLoginBtn();
                updateVfcodeGetTv();
            }
        });
        // On focus change the clear button shows only while the field has focus and trimmed text,
        // so a blurred field never shows it.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String cacheStr = mEtPhone.getText().toString().trim();
                if (hasFocus && !TextUtils.isEmpty(cacheStr)) {
                    mBtnPhoneClean.setVisibility(View.VISIBLE);
                } else {
                    mBtnPhoneClean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 验证码输入框
     */
    private void initVfCodeEt() {
        // Only the login button depends on the code, so this watcher skips updateVfcodeGetTv.
        mEtVfcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    mBtnVfcodeClean.setVisibility(View.GONE);
                } else {
                    mBtnVfcodeClean.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Typing or clearing the code is the only event besides phone edits that can
                // enable the login button.
                updateLoginBtn();
            }
        });
        mEtVfcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String cacheStr = mEtVfcode.getText().toString().trim();
                if (hasFocus && !TextUtils.isEmpty(cacheStr)) {
                    mBtnVfcodeClean.setVisibility(View.VISIBLE);
                } else {
                    mBtnVfcodeClean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 登录按钮展示控制
     */
    private void updateLoginBtn() {
        // Both fields are trimmed, so a code of spaces counts as empty. For example, a phone
        // string that DensityUtil.isPhoneNumber accepts plus code "1234" enables the button, and
        // deleting the code disables it again.
        String phone = mEtPhone.getText().toString().trim();
        String vfcode = mEtVfcode.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(vfcode) && DensityUtil.isPhoneNumber(phone)) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    /**
     * 获取验证码按钮展示控制
     */
    private void updateVfcodeGetTv() {
        // During a countdown the timer controls the link, so typing a new valid number
        // mid-countdown cannot make it clickable early.
        if (countDownTimerUtils != null && countDownTimerUtils.isRunning) {
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        // Clickable state and text color always change together, so the color tells the user
        // whether a tap will send a code.
        if (!TextUtils.isEmpty(phone) && DensityUtil.isPhoneNumber(phone)) {
            mTvVfcodeGet.setClickable(true);
            mTvVfcodeGet.setTextColor(Color.parseColor("#0FA8F5"));
        } else {
            mTvVfcodeGet.setClickable(false);
            mTvVfcodeGet.setTextColor(Color.parseColor("#B3E5FF"));
        }
    }

    private void showLoading() {
        // The isShowing check makes a second show a no-op while a request is already in flight.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        // Hides only a showing dialog, so every request callback can call this without checking.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initViews.
        if (v == mBtnPhoneClean) {
            // Clearing the text fires the watcher, which hides the clear button and disables the
            // login button.
            mEtPhone.setText("");
        } else if (v == mBtnVfcodeClean) {
            mEtVfcode.setText("");
        } else if (v == mTvVfcodeGet) {
            // 获取验证码
            getVerifyCode();
        } else if (v == mTvAgreement) {
            gotoWebActivity(PageBtnActionEum.USER_AGREEMENT);
        } else if (v == mTvPolicy) {
            gotoWebActivity(PageBtnActionEum.PRIVACY_POLICY);
        } else if (v == mBtnLogin) {
            loginAction();
        }
    }

    private void getVerifyCode() {
        // Clearing the old code first also disables the login button through the code watcher.
        mEtVfcode.setText("");
        String phone = mEtPhone.getText().toString().trim();
        // The check repeats here because the verify callback calls this method directly, without
        // the link's clickable gate.
        if (TextUtils.isEmpty(phone) || !DensityUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入有效的手机号");
            return;
        }
        // Step 1 is recorded only after the number passes the check.
        LoginNavigator.trackStep(this, mCurrentType, 1);
        // 获取验证码
        showLoading();
        // Mode 0 sends trade type 1; every other mode sends 2.
        int tradeType = (mCurrentType != 0) ? 2 : 1;
        // The JSON is serialized at call time, so captcha fields stored just before a retry go out
        // with this request.
        AccountBindApi.sendVerifyCode(phone, mEnvInfoJSONObject.toString(), tradeType, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                // Captcha fields are dropped on every outcome, so a later request never reuses
                // them.
                removeVerifyData();
                boolean needVerify = false;
                if (baseOutDo != null) {
                    // The cast relies on sendVerifyCode delivering this response type.
                    MtopJymAppserverLoginSendMobileVerificationCodeResponse response1 =
                            (MtopJymAppserverLoginSendMobileVerificationCodeResponse) baseOutDo;
                    if (response1 != null && response1.getData() != null && response1.getData().result != null) {
                        // Only NEED_CAPTCHA leads to the verify page. Any other result, including
                        // a reply with no data, counts as sent and starts the countdown.
                        if (LoginStatusEnum.NEED_CAPTCHA.getCode().equals(response1.getData().result)) {
                            needVerify = true;
                        }
                    }
                }
                if (needVerify) {
                    gotoVerifyActivity();
                } else {
                    ToastUtil.showToast(PhoneLoginActivity.this, "验证码已发送");
                    startCountDownTimer();
                }
            }
            @Override
            public void onError(int type, MtopResponse response, Object o) {
                hideLoading();
                // The captcha data is cleared on failures too, so the next code request starts
                // without it.
                removeVerifyData();
                // 处理获取验证码异常情况
                handleOnError(response.getDataJsonObject());
            }
            @Override
            public void onSystemError(int type, MtopResponse response, Object o) {
                hideLoading();
                removeVerifyData();
                // System errors show the generic string resource and ignore any server message.
                ToastUtil.showToast(PhoneLoginActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * 登录 注册前的操作
     */
    private void loginAction() {
        // Agreement is checked first because the login button can be enabled without the checkbox
        // ticked.
        if (!mCheckBox.isChecked()) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请阅读并勾选页面协议");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !DensityUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入有效的手机号");
            return;
        }
        String vfcode = mEtVfcode.getText().toString().trim();
        // Code text is trimmed, so an entry of spaces stops here.
        if (TextUtils.isEmpty(vfcode)) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入验证码");
            return;
        }
        // 登录或绑定手机号
        LoginNavigator.trackStep(this, mCurrentType, 3);
        // Mode 1 uses the external call and mode 2 the st call; every other mode falls to the
        // plain login.
        if (mCurrentType == 1) {
            externalLoginAction(phone, vfcode);
        } else if (mCurrentType == 2) {
            stLoginAction(phone, vfcode);
        } else {
            normalLoginAction(phone, vfcode);
        }
    }

    /**
     * 普通 手机验证码登录
     *
     * @param phone
     * @param vfcode
     */
    private void normalLoginAction(String phone, String vfcode) {
        showLoading();
        // Start, success and failure events are all tagged "phone", so they pair up per attempt.
        LoginTracker.loginStart("phone");
        AccountBindApi.phoneLogin(phone, vfcode, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                // handleOnSuccess runs before the tracker, so login and finish happen even if the
                // tracker checks below find nothing.
                handleOnSuccess(baseOutDo);
                // This is recorded only when the reply carries a session id, the case in which
                // handleOnSuccess completes the login.
                MtopJymAppserverLoginResponse loginResponse = baseOutDo != null ? (MtopJymAppserverLoginResponse) baseOutDo : null;
                // Repeats the exact session-id condition from handleOnSuccess, so success is
                // tracked only for the branch that logs in.
                if (loginResponse != null && loginResponse.getData() != null && loginResponse.getData().result != null
                        && loginResponse.getData().result.succData != null
                        && !TextUtils.isEmpty(loginResponse.getData().result.succData.jymSessionId)) {
                    LoginTracker.loginSuccess("phone");
                }
            }

            @Override
            public void onError(int type, MtopResponse response, Object o) {
                hideLoading();
                handleOnError(response.getDataJsonObject());
                // Server errors record the ret code and message as a failure.
                LoginTracker.loginFail("phone", response.getRetCode(), response.getRetMsg());
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object o) {
                hideLoading();
                ToastUtil.showToast(PhoneLoginActivity.this, getString(StringRes.mtop_system_error));
                // System errors are tracked as failures with the same fields as server errors.
                LoginTracker.loginFail("phone", response.getRetCode(), response.getRetMsg());
            }
        });
    }

    /**
     * 外部账号登录
     *
     * @param phone
     * @param vfcode
     */
    private void externalLoginAction(String phone, String vfcode) {
        showLoading();
        // The token from the intent identifies the account being bound; the reply uses the same
        // handler as plain login.
        AccountBindApi.externalLogin(phone, vfcode, mLoginToken, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                handleOnSuccess(baseOutDo);
            }

            @Override
            public void onError(int type, MtopResponse response, Object o) {
                hideLoading();
                handleOnError(response.getDataJsonObject());
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object o) {
                hideLoading();
                ToastUtil.showToast(PhoneLoginActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * stoken登陆
     *
     * @param phone
     * @param vfcode
     */
    private void stLoginAction(String phone, String vfcode) {
        showLoading();
        // Same flow as externalLoginAction, with the st endpoint.
        AccountBindApi.stLogin(phone, vfcode, mLoginToken, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                handleOnSuccess(baseOutDo);
            }

            @Override
            public void onError(int type, MtopResponse response, Object o) {
                hideLoading();
                handleOnError(response.getDataJsonObject());
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object o) {
                hideLoading();
                ToastUtil.showToast(PhoneLoginActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * 处理登陆注册结果数据
     *
     * @param baseOutDo
     */
    private void handleOnSuccess(BaseOutDo baseOutDo) {
        // Outcomes are checked in order and the first match returns. A reply with a session id and
        // a user list logs in and ignores the list; a reply that matches none, or a null reply,
        // shows login_fail.
        MtopJymAppserverLoginResponse response = baseOutDo != null ? (MtopJymAppserverLoginResponse) baseOutDo : null;
        if (response != null && response.getData() != null && response.getData().result != null) {
            LoginResult loginResult = response.getData().result;
            if (loginResult.succData != null && !TextUtils.isEmpty(loginResult.succData.jymSessionId)) {
                // 成功登录有效用户数据
                handleLoginSucc(loginResult.succData);
                // 登陆绑定成功标记
                LoginNavigator.trackStep(this, mCurrentType, 5);
                return;
            }
            // An empty list counts as no list and falls through to the status check.
            if (loginResult.recUserDTOList != null && !loginResult.recUserDTOList.isEmpty()) {
                // 保存登陆token
                if (mCurrentType == 0 && !TextUtils.isEmpty(loginResult.loginToken)) {
                    mLoginToken = loginResult.loginToken;
                }
                // 多个已有手机号用户
                gotoUserRecActivity(loginResult.recUserDTOList);
                // 登陆绑定返回多个用户标记
                LoginNavigator.trackStep(this, mCurrentType, 4);
                return;
            }
            // The take-over status is checked only when there is neither a session nor a user
            // list.
            if (LoginStatusEnum.TAKING_MOBILE.getCode().equals(loginResult.loginStatus)) {
                // 需要确认是否接管手机号使用
                showTakingMobileDialog();
                return;
            }
        }
        // Reached when the reply, its data or its result is null, or when none of the three
        // outcomes matched.
        ToastUtil.showToast(PhoneLoginActivity.this, getString(StringRes.login_fail));
    }

    /**
     * 登陆成功处理
     *
     * @param user
     */
    private void handleLoginSucc(LoginUser user) {
        // A null user or empty session id does nothing: no toast and the screen stays open.
        if (user != null && !TextUtils.isEmpty(user.jymSessionId)) {
            //尝试登录获取成功
            UserLoginUtil.login(user);
            ToastUtil.showToast(PhoneLoginActivity.this, getString(StringRes.login_succ));
            // Closing here ends the flow; the login broadcast can also close the screen.
            finish();
        }
    }

    /**
     * 处理登陆注册错误数据
     *
     * @param jsonObject
     */
    private void handleOnError(JSONObject jsonObject) {
        // The generic message is the default. A non-empty extraErrMsg replaces it; optString
        // returns an empty string when the key is missing, so that case keeps the default.
        String msg = getString(StringRes.mtop_error);
        if (jsonObject != null) {
            String extraErrMsg = jsonObject.optString("extraErrMsg");
            if (!TextUtils.isEmpty(extraErrMsg)) {
                msg = extraErrMsg;
            }
        }
        ToastUtil.showToast(PhoneLoginActivity.this, msg);
    }

    /**
     * 跳转显示用户列表Acitvity
     *
     * @param list
     */
    private void gotoUserRecActivity(List<UserRec> list) {
        // Mode, token and list are forwarded so the next screen can finish the same flow. The cast
        // to Serializable fails at runtime unless the list class is serializable.
        Intent intent = new Intent(this, UserRecActivity.class);
        intent.putExtra("type", mCurrentType);
        intent.putExtra("loginToken", mLoginToken);
        intent.putExtra("UserRec", (Serializable) list);
        startActivity(intent);
    }

    /**
     * 跳转网页Activity
     *
     * @param webPage
     */
    private void gotoWebActivity(PageBtnActionEum webPage) {
        Intent intent = new Intent(this, AboutWebActivity.class);
        // The enum's getPosition value is sent as the "web_url" extra.
        intent.putExtra("web_url", webPage.getPosition());
        startActivity(intent);
    }

    /**
     * 跳转验证页面
     */
    private void gotoVerifyActivity() {
        // 验证页面的展示
        LoginNavigator.trackStep(this, mCurrentType, 2);
        // With an empty key nothing happens. Loading is already hidden and no countdown starts, so
        // the user can tap the link again.
        final String asfkey = AsfKeyProvider.getAsfKey(this);
        LogUtil.d(TAG, "gotoVerifyActivity " + asfkey);
        if (!TextUtils.isEmpty(asfkey)) {
            VerifyActivity.startVerify(this, asfkey, new VerifyActivity.VerifyListener() {
                @Override
                public void onResult(int result, HashMap<String, String> datas) {
                    LogUtil.d(TAG, "onResult " + String.valueOf(result));
                    // Only result 102 counts as passed. The four values are stored, and
                    // getVerifyCode then sends them once and removes them.
                    if (result == 102) {
                        ToastUtil.showToast(PhoneLoginActivity.this, "校验通过！");
                        try {
                            mEnvInfoJSONObject.put(KEY_TOKEN, datas.get("token"));
                            mEnvInfoJSONObject.put(KEY_SIG, datas.get("sig"));
                            // Read under "sessionID" but written under the KEY_SESSIONID key.
                            mEnvInfoJSONObject.put(KEY_SESSIONID, datas.get("sessionID"));
                            mEnvInfoJSONObject.put(KEY_ASFKEY, asfkey);
                        }catch (Exception e) {
                            LogUtil.e(e);
                        }
                        // 重新获取验证码
                        getVerifyCode();
                    } else {
                        ToastUtil.showToast(PhoneLoginActivity.this, "校验失败！");
                    }
                }
                @Override
                public void onNotifyBackPressed() {
                    // Backing out of the verify page only logs; no retry or toast follows.
                    LogUtil.e(TAG, "onNotifyBackPressed");
                }
            });
        }
    }

    private void startCountDownTimer() {
        // 60000 ms total with 1000 ms ticks gives 60 updates of the link before it frees up.
        countDownTimerUtils = new CountDownTimerUtils(mTvVfcodeGet, 60000L, 1000L);
        countDownTimerUtils.start();
    }

    private void removeVerifyData() {
        // The null check only guards removal; the field is set at construction.
        if (mEnvInfoJSONObject != null) {
            mEnvInfoJSONObject.remove(KEY_TOKEN);
            mEnvInfoJSONObject.remove(KEY_SIG);
            mEnvInfoJSONObject.remove(KEY_SESSIONID);
            mEnvInfoJSONObject.remove(KEY_ASFKEY);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action closes the screen, whether or not this screen started
            // the login.
            if (intent != null && "com.gallafen.intent.action.login".equals(intent.getAction())) {
                // 登录成功关闭页面
                finish();
            }
        }
    };

    private void registerLoginBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gallafen.intent.action.login");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks on this screen's views after destroy.
        unregisterReceiver(broadcastReceiver);
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
    }

    /**
     * 弹窗显示
     */
    private void showTakingMobileDialog() {
        // The negative button only dismisses the dialog; the positive one dismisses it and starts
        // the take-over request.
        Dialog dialog = DialogUtil.createConfirmDialog(this
                , "该手机号已绑定其他示例商城帐号！"
                , "继续绑定将会解绑原帐号，请确认是否继续绑定。" + "\n" +
                        "为确保帐户安全，2021年8月1日起，只有未绑定其他示例商城帐号的手机号才允许绑定，届时将关闭继续绑定功能。"
                , "绑定其它手机"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
                , "继续绑定"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        takingMobile();
                    }
                }
                , true);
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (null != dialog && !isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 接管手机号
     */
    private void takingMobile() {
        // The reply goes back through handleOnSuccess, so it may log in, list accounts, or even
        // bring up the take-over dialog again.
        showLoading();
        takingMobileRequest(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                handleOnSuccess(baseOutDo);
            }

            @Override
            public void onError(int type, MtopResponse response, Object o) {
                hideLoading();
                handleOnError(response.getDataJsonObject());
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object o) {
                hideLoading();
                ToastUtil.showToast(PhoneLoginActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * 接管手机号
     * @param callback
     */
    private void takingMobileRequest(IRemoteBaseListener callback) {
        // Mode 1 uses the external take-over and mode 2 the st take-over, both with the current
        // mLoginToken.
        if (mCurrentType == 1) {
            AccountBindApi.takingMobileExternal(mLoginToken, callback);
        } else if (mCurrentType == 2) {
            AccountBindApi.takingMobileSt(mLoginToken, callback);
        }
    }
}
