/*
 * Runs the UC account password login screen, with an optional captcha and an optional quick login
 * by stored uuid. onCreate binds the views; each onResume reloads stored accounts, prefills the
 * username with the first one and sets up both inputs. A login click validates the fields and the
 * agreement checkbox, then sends the credentials with a device-info JSON through AccountBindApi;
 * handleOnSuccess either posts the service ticket on EventBus and finishes, or shows a captcha.
 * Once captchaInfo is set, the next login must carry a code. A password of "########" marks a
 * stored account with a saved ticket, and the text watchers clear it together with userInfoDto
 * when either field is edited.
 */
package com.gallafen.mall.member.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.QQLoginActivity;
import app.domain.DomainUtil;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.http.HttpUtil;
import com.gallafen.mall.common.http.handler.GsonResponseHandler;
import com.gallafen.mall.common.ui.CustomActionBar;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.login.DeviceInfo;
import com.gallafen.mall.entity.login.UCLoginResult;
import com.gallafen.mall.entity.login.UuidLoginResult;
import com.gallafen.mall.login.LoginManagerImpl;
import com.gallafen.mall.login.bean.CaptchaInfo;
import com.gallafen.mall.login.bean.LoginInfoDto;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.login.enums.WebLoginOrRegSuccType;
import com.gallafen.mall.login.account.AccountStore;
import com.gallafen.mall.login.ui.BaseEditTextView;
import com.gallafen.mall.member.UserLoginContants.UCLoginStatusEnum;
import com.gallafen.mall.member.api.AccountBindApi;
import com.gallafen.mall.member.stat.LoginTracker;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginUcPwdLoginResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * UC帐号登录页面
 *
 */
public class UCLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UCLoginActivity";

    private BaseEditTextView loginUserInput;
    private BaseEditTextView loginPWInput;
    private Button normalLogin;

    private View captcheView;
    private EditText captchaInput;
    private ProgressBar captchaLoading;
    private ImageView captchaImage;

    private TextView forgetPW;
    private TextView uuidLogin;

    /**
     * Stored accounts, reloaded by initData on every onResume with null-username entries removed.
     * The same list instance is handed to the drop-down adapter, so removals there change this
     * list too.
     */
    private ArrayList<UserInfoDto> accounts;
    /**
     * Built lazily on the first drop-down click and reset to null in onPause.
     */
    private PopupWindow popView;
    private AccountDropAdapter dropDownAdapter;
    /**
     * Stored account chosen for prefill: by initData (the first account, when the username field
     * is empty) or by a tap in the drop-down. The watchers null it when the placeholder password
     * is dropped.
     */
    private UserInfoDto userInfoDto;

    /**
     * Null until the server sends a captcha; once showCaptcha stores one, normalLogin requires a
     * code and sends its id. Nothing here sets it back to null.
     */
    private CaptchaInfo captchaInfo;
    private JymDialog mLoadingDialog;
    private CheckBox mCheckBox;// 协议
    private TextView mTvAgreement;// 用户授权许可协议
    private TextView mTvPolicy;// 隐私政策说明
    /**
     * Stored uuids joined into one string; it is set only when the quick-login entry is made
     * visible.
     */
    private String mUuid;
    /**
     * Read from the "fromBind" extra; when true the uuid quick login stays hidden.
     */
    private boolean isFromBind = false;// 是否从绑定页面过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_uc_login);
        Intent intent = getIntent();
        // A missing intent or extra leaves the default of false.
        if (intent != null) {
            isFromBind = intent.getBooleanExtra("fromBind", false);
        }
        // Only binds views and listeners; field contents are filled in onResume, so each return to
        // the screen reloads them.
        initViews();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any popup is dismissed and dropped. The next drop-down click then builds a
        // new one from the accounts reloaded in onResume.
        if (popView != null) {
            popView.dismiss();
            popView = null;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Order matters: initData picks userInfoDto before initUsernameInput reads it, and the
        // password setup runs last because it checks both fields to enable the login button.
        initData();

        initUsernameInput();

        initPasswordInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used by startQQLoginActivity for the forgot-password page.
        if (requestCode == 102) {

            if (resultCode == RESULT_OK) {

                if (data != null) {
                    // A missing "type" extra reads as 0.
                    int type = data.getIntExtra("type", 0);
                    if (type == WebLoginOrRegSuccType.FORGETPW.getCode()) {

                    }
                }
            }
        }
    }

    private void initViews() {
        CustomActionBar actionBar = getCustomActionBar();
        actionBar.setBackEnable(true);
        actionBar.setTitle("登录");

        loginUserInput = (BaseEditTextView) findViewById(IdRes.login_user_input);
        loginPWInput = (BaseEditTextView) findViewById(IdRes.login_pw_input);
        normalLogin = (Button) findViewById(IdRes.login_normal);
        normalLogin.setOnClickListener(this);

        captcheView = findViewById(IdRes.captcha_view);
        captcheView.setOnClickListener(this);
        captchaInput = (EditText) findViewById(IdRes.captcha_input);
        captchaLoading = (ProgressBar) findViewById(IdRes.captcha_loading);
        captchaImage = (ImageView) findViewById(IdRes.captcha_image);

        forgetPW = (TextView) findViewById(IdRes.forget_pw);
        forgetPW.setOnClickListener(this);

        uuidLogin = (TextView) findViewById(IdRes.login_uuid);
        mCheckBox = (CheckBox) findViewById(IdRes.cb_agreement);
        mTvAgreement = (TextView) findViewById(IdRes.tv_agreement);
        mTvPolicy = (TextView) findViewById(IdRes.tv_policy);

        LoginManagerImpl loginManager = new LoginManagerImpl();
        List uuidLists = loginManager.getUUID();
        if (!isFromBind && uuidLists != null && !uuidLists.isEmpty()) {// 如果时从绑定页面过来的则一不需要uuid
            // List.toString gives "[a, b]", and the substring strips the brackets. For example,
            // ["u1"] gives "u1" and ["u1","u2"] gives "u1, u2".
            mUuid = uuidLists.toString().substring(1, uuidLists.toString().length() - 1);
            uuidLogin.setVisibility(View.VISIBLE);
            uuidLogin.setOnClickListener(this);
        } else {
            uuidLogin.setVisibility(View.GONE);
        }
        // Created once here, then shown and dismissed around each login request by showLoading and
        // hideLoading.
        mLoadingDialog = DialogUtil.createLoadingDialog((Context) this, "");

        mTvPolicy.setOnClickListener(mAgreementClickListener);
        mTvAgreement.setOnClickListener(mAgreementClickListener);
    }

    private void initUsernameInput() {
        loginUserInput.editText.setHint(StringRes.username_input_hint);
        // Prefills only when the field is empty, so text already in it is kept across resumes.
        if (userInfoDto != null && TextUtils.isEmpty(loginUserInput.editText.getText().toString())) {
            loginUserInput.editText.setText(userInfoDto.getUsername());
            loginUserInput.clearButton.setVisibility(View.VISIBLE);
        }
        loginUserInput.dropDownButton.setVisibility(View.VISIBLE);
        loginUserInput.iconView.setImageResource(DrawableRes.account);
        loginUserInput.dropDownButton.setOnClickListener(this);
        loginUserInput.setInputTextChangeListener(new UserNameTextWatcher(loginUserInput));
        loginUserInput.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        loginUserInput.editText.setSingleLine();
        // The IME "next" action moves focus on to the password field.
        loginUserInput.editText.setNextFocusForwardId(loginPWInput.editText.getId());
    }

    private void initPasswordInput() {
        loginPWInput.editText.setHint(StringRes.password_input_hint);
        loginPWInput.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Replaces the default password masking so every character shows as '*'.
        loginPWInput.editText.setTransformationMethod(new PasswordMaskTransformation());
        loginPWInput.dropDownButton.setVisibility(View.GONE);
        loginPWInput.iconView.setImageResource(DrawableRes.key);
        loginPWInput.setInputTextChangeListener(new PasswordTextWatcher(loginPWInput));
        // Enables the button when both fields are already filled (for example after a resume).
        // Later edits are handled by the watchers.
        if ((!TextUtils.isEmpty(loginUserInput.editText.getText().toString()))
                && (!TextUtils.isEmpty(loginPWInput.getText().toString()))) {
            normalLogin.setTextColor(Color.parseColor("#ffffffff"));
            normalLogin.setClickable(true);
        }
    }

    /**
     * Maps the server login status to UI. SUCCESS posts a UCLoginResult with the service ticket
     * and closes the screen. NEED_CAPTCHA and ERROR_CAPTCHA show their text and the captcha image.
     * Any other status shows its description, or the generic failure text when get finds no entry.
     */
    private void handleOnSuccess(BaseOutDo outData) {
        if (outData == null) {
            ToastUtil.showToast(this, getString(StringRes.login_fail));
            return;
        }
        // The listener's out-data is expected to be this response type; any other type throws
        // ClassCastException here.
        MtopJymAppserverLoginUcPwdLoginResponse response = (MtopJymAppserverLoginUcPwdLoginResponse) outData;

        if (response == null || response.getData() == null || response.getData().result == null) {
            ToastUtil.showToast(this, getString(StringRes.login_fail));
            return;
        }
        UCLoginResult result = response.getData().result;
        if (UCLoginStatusEnum.SUCCESS.getCode().equals(result.loginStatus)) {
            ToastUtil.showToast(this, UCLoginStatusEnum.SUCCESS.getDesc());
            EventBus.getDefault().post(new UCLoginResult(result.serviceTicket));
            finish();
        } else if (UCLoginStatusEnum.NEED_CAPTCHA.getCode().equals(result.loginStatus)
                || UCLoginStatusEnum.ERROR_CAPTCHA.getCode().equals(result.loginStatus)) {

            UCLoginStatusEnum statusCode = UCLoginStatusEnum.get(result.loginStatus);
            if (statusCode != null) {
                ToastUtil.showToast(this, statusCode.getDesc());
            }

            // showCaptcha ignores a captcha without an id or image, so the captcha view can stay
            // as it was.
            showCaptcha(result.ucCaptcha);
        } else {
            UCLoginStatusEnum statusCode = UCLoginStatusEnum.get(result.loginStatus);
            ToastUtil.showToast(this, statusCode != null ? statusCode.getDesc() : getString(StringRes.login_fail));
        }
    }

    /**
     * Shows the generic mtop error text unless the response JSON has a non-empty "extraErrMsg".
     * optString returns "" for a missing key, so the generic text is kept in that case.
     */
    private void handleOnError(JSONObject data) {
        String errorMsg = getString(StringRes.mtop_error);
        if (data != null) {
            String extErrorMsg = data.optString("extraErrMsg");
            if (!TextUtils.isEmpty(extErrorMsg)) {
                errorMsg = extErrorMsg;
            }
        }
        ToastUtil.showToast(this, errorMsg);
    }

    private void initDropPopWindow(ArrayList<UserInfoDto> accounts) {
        dropDownAdapter = new AccountDropAdapter(this, accounts);
        ListView listView = new ListView(this);
        listView.setAdapter(dropDownAdapter);
        // The popup matches the username field's width, and its height wraps the list.
        popView = new PopupWindow(listView, loginUserInput.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popView.setFocusable(true);
        // Being focusable and outside-touchable with a background drawable lets a tap outside
        // close the popup.
        popView.setOutsideTouchable(true);
        popView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.edit_shape_bg));
    }

    private void initData() {
        accounts = AccountStore.getAccounts(JymApplication.getAppContext());
        if (accounts != null) {
            // Walks backwards so a removal never shifts an index still to be visited. For [a,
            // null, b], i=2 keeps b, i=1 removes null, and i=0 is still a.
            for (int i = accounts.size() - 1; i >= 0; i--) {
                if (accounts.get(i).getUsername() == null) {
                    accounts.remove(i);
                }
            }
        }
        // The first stored account becomes the default only while the username field is empty.
        if (accounts != null && accounts.size() > 0
                && TextUtils.isEmpty(loginUserInput.editText.getText().toString())) {
            userInfoDto = accounts.get(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.login_normal) {
            normalLogin();
        } else if (id == IdRes.login_droup_down) {
            showPopWindow();
        } else if (id == IdRes.captcha_view) {
            refreshCaptcha();
        } else if (id == IdRes.forget_pw) {
            // Opens the forgot-password page; its result comes back to onActivityResult under
            // request code 102.
            startQQLoginActivity(PageBtnActionEum.FORGET_PW.getPosition());
        } else if (id == IdRes.login_uuid) {
            loginUuid();
        }
    }

    /**
     * Quick login: sends the device identifiers and mUuid to the quickLogin endpoint. A result of
     * 1 with login info posts a UuidLoginResult carrying the service ticket and closes the screen;
     * any other reply or a failure shows a retry toast.
     */
    private void loginUuid() {

        // mUuid is empty unless initViews found stored uuids, so nothing is sent in that case.
        if (TextUtils.isEmpty(mUuid)) {
            return;
        }
        String imei = DeviceInfoUtil.getIMEI(JymApplication.getAppContext());
        String imsi = DeviceInfoUtil.getIMSI(JymApplication.getAppContext());
        String mac = DeviceInfoUtil.getLocalMacAddress();
        String deviceId = Utility.getDeviceId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("imei", imei);
        params.put("imsi", imsi);
        params.put("mac", mac);
        params.put("deviceId", deviceId);
        params.put("uuid", mUuid);
        // The Gson handler parses the reply into LoginInfoDto using the TypeToken's type.
        HttpUtil.request(DomainUtil.getDomain(JymApplication.getAppContext(), DomainType.APP) + "/app/Login/quickLogin", params, new GsonResponseHandler<LoginInfoDto>(new TypeToken<LoginInfoDto>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString, LoginInfoDto response) {
                if (response != null && 1 == response.getResult() && response.getLoginInfo() != null) {
                    // 获取serviceticket成功
                    EventBus.getDefault().post(new UuidLoginResult(response.getLoginInfo().getServiceTicket()));
                    ToastUtil.showToast(UCLoginActivity.this, "授权成功");
                    finish();


                } else {
                    ToastUtil.showToast(UCLoginActivity.this, "请求异常，请重试！");
                    return;
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, LoginInfoDto errorResponse) {
                ToastUtil.showToast(UCLoginActivity.this, "请求失败，请重试！");
                return;
            }


        });
    }

    /**
     * Toggles the account drop-down. The first click builds the popup, but only when at least one
     * stored account exists; with none, nothing happens.
     */
    private void showPopWindow() {

        if (popView != null) {
            if (popView.isShowing()) {
                popView.dismiss();
            } else {
                popView.showAsDropDown(loginUserInput);
            }
        } else {
            if (accounts != null) {
                if (accounts.size() > 0) {
                    initDropPopWindow(accounts);
                    if (!popView.isShowing()) {
                        popView.showAsDropDown(loginUserInput);
                    } else {
                        popView.dismiss();

                    }
                }
            }
        }
    }

    /**
     * Serialises device identifiers into a JSON string, which is sent with captcha and login
     * requests.
     */
    private String getDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.imei = DeviceInfoUtil.getIMEI(context);
        deviceInfo.imsi = DeviceInfoUtil.getIMSI(context);
        deviceInfo.mac = DeviceInfoUtil.getLocalMacAddress();
        deviceInfo.machine = DeviceInfoUtil.getDeviceType(context);
        deviceInfo.os = "Android";
        Gson gson = new Gson();
        return gson.toJson(deviceInfo);
    }

    private void startQQLoginActivity(int position) {
        Intent intent = new Intent(this, QQLoginActivity.class);
        // The page position is passed under the "web_url" extra to select the page to open.
        intent.putExtra("web_url", position);
        startActivityForResult(intent, 102);
    }

    /**
     * Clears the typed code, hides the old image and shows the spinner while a new captcha is
     * fetched. Every callback hides the spinner, and a reply without a captcha leaves the image
     * hidden.
     */
    private void refreshCaptcha() {
        captchaInput.setText("");
        captchaImage.setVisibility(View.INVISIBLE);
        captchaLoading.setVisibility(View.VISIBLE);
        AccountBindApi.getUcCaptcha(getDeviceInfo(), new IRemoteBaseListener() {
            @Override
            public void onSuccess(int tag, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                captchaLoading.setVisibility(View.GONE);
                if (baseOutDo == null) {
                    return;
                }
                MtopJymAppserverLoginUcPwdLoginResponse response = (MtopJymAppserverLoginUcPwdLoginResponse) baseOutDo;
                if (response == null || response.getData() == null || response.getData().result == null) {
                    return;
                }
                CaptchaInfo captchaInfo = response.getData().result.ucCaptcha;
                if (captchaInfo != null) {
                    showCaptcha(captchaInfo);
                }
            }

            @Override
            public void onError(int tag, MtopResponse mtopResponse, Object o) {
                captchaLoading.setVisibility(View.GONE);
                handleOnError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                captchaLoading.setVisibility(View.GONE);
                ToastUtil.showToast(UCLoginActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * Needs both an id and a non-empty Base64 image. The image is decoded to bytes and then to a
     * bitmap, and the captcha is stored so the next login demands a code.
     */
    private void showCaptcha(CaptchaInfo ucCaptcha) {
        if (ucCaptcha != null && ucCaptcha.getCaptchaId() != null && !TextUtils.isEmpty(ucCaptcha.getCaptchaImage())) {
            captcheView.setVisibility(View.VISIBLE);
            captchaInput.setText("");
            captchaImage.setVisibility(View.VISIBLE);
            byte[] decodedString = Base64.decode(ucCaptcha.getCaptchaImage(), Base64.DEFAULT);
            captchaImage.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            captchaInfo = ucCaptcha;
        }
    }

    /**
     * Checks run in order: username non-empty, password non-empty, username at least 4 characters,
     * password pattern, network, agreement ticked, then a captcha code if a captcha is active. The
     * first failure shows a toast and stops; for example "abc" fails the length check.
     */
    private void normalLogin() {
        if (TextUtils.isEmpty(loginUserInput.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(StringRes.account_null_notice));
            return;
        }

        if (TextUtils.isEmpty(loginPWInput.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(StringRes.password_null_notice));
            return;
        }
        if (loginUserInput.getText().toString().length() < 4) {
            ToastUtil.showToast(this, getResources().getString(StringRes.account_not_rule_notice));

            return;
        }

        if (!StringRegular.passwordIsRegular(loginPWInput.getText().toString())) {
            ToastUtil.showToast(this, getResources().getString(StringRes.password_not_rule_notice));
            return;
        }

        if (!NetworkUtil.checkNetWork(context)) {
            ToastUtil.showToast(this, getResources().getString(StringRes.out_of_network));
            return;
        }
        if (!mCheckBox.isChecked()) {
            ToastUtil.showToast(this, "请阅读并勾选页面协议");
            return;
        }
        String captchaId = null, captchaCode = null;
        if (captchaInfo != null) {
            captchaId = captchaInfo.getCaptchaId();
            captchaCode = captchaInput.getText().toString();
            if (TextUtils.isEmpty(captchaCode)) {
                ToastUtil.showToast(this, getResources().getString(StringRes.capthca_null_notice));
                return;
            }
            // The typed code is also stored on the current captchaInfo.
            captchaInfo.setCaptchaCode(captchaCode);
        }

        // Only the failure callbacks below report back to LoginTracker.
        LoginTracker.loginStart("uc");
        showLoading();

        String deviceInfo = getDeviceInfo();
        // captchaId and captchaCode stay null when no captcha is active.
        AccountBindApi.ucPwdLogin(loginUserInput.getText(), loginPWInput.getText(), captchaId, captchaCode, deviceInfo, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int tag, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                hideLoading();
                handleOnSuccess(baseOutDo);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                LoginTracker.loginFail("uc", mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                hideLoading();
                handleOnError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSystemError(int tag, MtopResponse mtopResponse, Object obj) {
                LoginTracker.loginFail("uc", mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                hideLoading();
                ToastUtil.showToast(UCLoginActivity.this, getString(StringRes.mtop_system_error));
            }
        });
    }

    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * One listener serves both links and picks the page by which view was tapped.
     */
    private View.OnClickListener mAgreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTvAgreement) {// 用户协议
                gotoWebActivity(PageBtnActionEum.USER_AGREEMENT);
            } else if (v == mTvPolicy) {// 隐私政策
                gotoWebActivity(PageBtnActionEum.PRIVACY_POLICY);
            }
        }
    };

    /**
     * 去协议页面
     *
     * @param pageBtnActionEum
     */
    private void gotoWebActivity(PageBtnActionEum pageBtnActionEum) {

        Intent intent = new Intent(this, AboutWebActivity.class);
        intent.putExtra("web_url", pageBtnActionEum.getPosition());
        startActivity(intent);
    }

    /**
     * Lists stored accounts in the popup. Each row shows a username; its delete button removes the
     * account, and tapping the name fills the login fields.
     */
    class AccountDropAdapter extends BaseAdapter {

        private Context context;

        private ArrayList<UserInfoDto> accounts;

        public AccountDropAdapter(Context context, ArrayList<UserInfoDto> accounts) {

            this.context = context;
            this.accounts = accounts;
        }

        @Override
        public int getCount() {

            // The count follows the shared list, so removals show after notifyDataSetChanged.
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

        class ViewHolder {
            private TextView accountText;
            private ImageButton deleteButton;
        }

        @Override

        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // Inflates a row only when no recycled view is given; a recycled view carries its
            // holder as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.username_drop_popupwindow_item, null);
                viewHolder = new ViewHolder();
                viewHolder.accountText = (TextView) convertView.findViewById(IdRes.username_dropwindow_account);// 账号
                viewHolder.deleteButton = (ImageButton) convertView.findViewById(IdRes.username_dropwindow_delete);// 删除按钮
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The adapter shares the activity's accounts list. initData already drops entries with
            // a null username; any that remain are removed from both while drawing, and the list
            // is redrawn.
            if (UCLoginActivity.this.accounts.get(position).getUsername() == null) {
                UCLoginActivity.this.accounts.remove(position);
                notifyDataSetChanged();
            } else {
                viewHolder.accountText.setText(accounts.get(position).getUsername().toString());
            }
            // 账号删除
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the account from persistent storage under the UC account type, then
                    // from the shared list. position is the one captured when this row was bound.
                    AccountStore.deleteAccount(accounts.get(position).getUsername(), LoginAccountType.UC.getCode(), UCLoginActivity.this.getApplication());
                    accounts.remove(position);

                    AccountDropAdapter.this.notifyDataSetChanged();
                    // The popup closes once the last account is removed.
                    if (accounts.size() <= 0) {
                        popView.dismiss();
                    }
                }
            });

            // 账户点击
            viewHolder.accountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The username is filled before the placeholder password, so a username
                    // watcher that clears an existing placeholder runs before this account's
                    // placeholder is set.
                    loginUserInput.setText(accounts.get(position).getUsername());

                    // An account with a service ticket or a local ST gets the placeholder
                    // "########" instead of a real password; the watchers treat that text as a
                    // marker.
                    if (!TextUtils.isEmpty(accounts.get(position).getServiceTicket())) {
                        loginPWInput.setText("########");

                    } else if (!TextUtils.isEmpty(accounts.get(position).getLocalST())) {
                        loginPWInput.setText("########");
                    }
                    // Assigned after both setText calls, since the text watchers on these fields
                    // can set userInfoDto to null.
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
     * Shows every password character as '*' while keeping the real length; for example "abc"
     * displays as "***".
     */
    public class PasswordMaskTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {
            private CharSequence source;

            public MaskedCharSequence(CharSequence source) {
                this.source = source;
            }

            public int length() {
                return source.length();
            }

            public char charAt(int index) {
                return '*';
            }

            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        }
    }

    /**
     * Toggles the password clear button, drops the placeholder on any edit and keeps the login
     * button state in step with both fields.
     */
    class PasswordTextWatcher implements TextWatcher {

        private EditText passwordInput;

        private ImageView clearButton;

        private String previousText;

        public PasswordTextWatcher(BaseEditTextView baseEditText) {
            clearButton = baseEditText.clearButton;
            passwordInput = baseEditText.editText;
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (text == null || "".equals(text)) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }

            // previousText comes from beforeTextChanged. Typing "a" after "########" gives a
            // previous text of "########", so the field is cleared and the stored account
            // forgotten. The nested setText("") then sees "########a", which does not end with the
            // placeholder, so it stops there.
            if (previousText.endsWith("########")) {
                userInfoDto = null;
                passwordInput.setText("");
            }
            // Both fields filled gives white text and a clickable button; otherwise the text is
            // translucent (alpha 0x4c) and clicks are ignored.
            if ((!TextUtils.isEmpty(loginUserInput.editText.getText().toString()))
                    && (!TextUtils.isEmpty(loginPWInput.editText.getText().toString()))) {
                normalLogin.setTextColor(Color.parseColor("#ffffffff"));
                normalLogin.setClickable(true);
            } else {
                normalLogin.setTextColor(Color.parseColor("#4cffffff"));
                normalLogin.setClickable(false);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int before, int after) {
            previousText = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Toggles the username clear button and the login button state. When the username changes
     * while the password holds the placeholder, it clears the password and userInfoDto, so a saved
     * ticket is not paired with a different name.
     */
    class UserNameTextWatcher implements TextWatcher {
        private ImageView clearButton;

        private String previousText;

        public UserNameTextWatcher(BaseEditTextView baseEditText) {
            this.clearButton = baseEditText.clearButton;
        }

        public void afterTextChanged(Editable editable) {
            if (editable == null) {
                return;
            }
            String text = editable.toString();
            if (TextUtils.isEmpty(text)) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            if ((!TextUtils.isEmpty(loginUserInput.editText.getText().toString()))
                    && (!TextUtils.isEmpty(loginPWInput.editText.getText().toString()))) {
                normalLogin.setTextColor(Color.parseColor("#ffffffff"));
                normalLogin.setClickable(true);
            } else {
                normalLogin.setTextColor(Color.parseColor("#4cffffff"));
                normalLogin.setClickable(false);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            previousText = s.toString();
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips the check until beforeTextChanged has recorded the earlier text.
            if (previousText == null) {
                return;
            }
            // Matches only a password that is exactly the placeholder.
            if (!(loginPWInput.editText.getText() == null)
                    && "########".equals(loginPWInput.editText.getText().toString())) {

                userInfoDto = null;
                loginPWInput.editText.setText("");
            }
        }

    }
}
