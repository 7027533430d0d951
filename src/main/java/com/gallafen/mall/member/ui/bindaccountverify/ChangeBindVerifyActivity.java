/*
 * Verifies the phone number passed in as the "phone" extra with an SMS code, driving a
 * BindVerifyPresenter through the VerifyView callbacks. initData builds the scene JSON that is
 * sent as a string with every code request. goToVerifyActivity runs a check in VerifyActivity
 * under an ASF key, adds the returned token, sig, session id and key to that JSON, and requests a
 * code again. removeVerifyData strips those four fields after every code-request outcome. Each
 * edit updates mVerifyCode, which the presenter reads through getVerifyCode. A successful
 * verification returns the token to the caller through setResult and closes the screen.
 */
package com.gallafen.mall.member.ui.bindaccountverify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.ui.CustomActionBar;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.member.security.AsfKeyProvider;
import com.gallafen.mall.member.taobaoverify.ui.VerifyActivity;
import com.gallafen.mall.utils.CountDownTimerUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBindVerifyActivity extends BaseActivity implements VerifyView, View.OnClickListener {
    //业务参数
    private JSONObject mEnvInfoJSONObject;
    //登录手机号
    private String mLoginPhone;
    //验证码
    private String mVerifyCode;
    private BindVerifyPresenter mPresenter;
    private JymDialog mLoadingDialog;
    private TextView tvPhone;//电话号码
    private EditText edtCode;//验证码
    private ImageButton btnClean;//删除验证码
    private TextView tvGetCode;//倒计时器
    private Button btnVerify;//登录按钮
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_change_bind_verify);
        // The phone stays null without an Intent or extra, and initView then finishes the
        // activity.
        if (getIntent() != null) {
            mLoginPhone = getIntent().getStringExtra("phone");
        }
        initView();
        initData();
    }

    private void initData() {
        //设置业务参数
        mEnvInfoJSONObject = new JSONObject();
        try {
            // These scene fields stay for the activity's lifetime; removeVerifyData removes only
            // the four check fields.
            mEnvInfoJSONObject.put("bizScene", "modifyinfo");
            mEnvInfoJSONObject.put("bizSceneType", "modifytaobao");
            mEnvInfoJSONObject.put("subBizSceneType", UserLoginContants.ExternalPlatform.MOBILE.getName());
        } catch (JSONException e) {
            LogUtil.e(context, e);
        }
    }

    /**
     * 验证码
     */
    private void initVfCodeEt() {
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    btnClean.setVisibility(View.GONE);
                } else {
                    btnClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code is trimmed, so input of only spaces counts as empty and keeps the
                // verify button disabled.
                mVerifyCode = edtCode.getText().toString().trim();
                if (StringUtils.isNotEmpty(mVerifyCode)) {
                    btnVerify.setEnabled(true);
                } else {
                    btnVerify.setEnabled(false);
                }
            }
        });
    }

    private void initView() {
        CustomActionBar actionBar = getCustomActionBar();
        actionBar.setBackEnable(true);
        actionBar.setTitle(getResources().getString(StringRes.bind_taobao_verify_title));
        actionBar.setMoreEnable(false);
        hideTitleBarLine();

        tvPhone = (TextView)findViewById(IdRes.tv_phone);
        edtCode = (EditText)findViewById(IdRes.edt_code);
        btnClean = (ImageButton)findViewById(IdRes.btn_clean);
        tvGetCode = (TextView)findViewById(IdRes.tv_get_code);
        btnVerify = (Button)findViewById(IdRes.btn_verify);

        initVfCodeEt();
        btnClean.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btnVerify.setOnClickListener(this);

        //没有获取到登录手机号
        if (StringUtils.isEmpty(mLoginPhone)) {
            // finish only schedules closing, so the rest of initView still runs: the dialog and
            // presenter are still created, and onCreate still calls initData.
            finish();
        } else {
            tvPhone.setText(mLoginPhone);
        }
        mLoadingDialog = DialogUtil.createLoadingDialog(this, "");
        // The presenter receives this activity as its view and reports back through the VerifyView
        // callbacks.
        mPresenter = new BindVerifyPresenter(this);
    }

    @Override
    public void goToVerifyActivity() {
        // Without a key, nothing is shown and no code is requested.
        final String asfKey = AsfKeyProvider.getKey(this);
        if (!TextUtils.isEmpty(asfKey)) {
            VerifyActivity.start(this, asfKey, new VerifyActivity.VerifyListener() {
                @Override
                public void onResult(int code, HashMap<String, String> map) {
                    // Only result code 102 counts as passed; any other code only shows the failure
                    // toast.
                    if (code == 102) {
                        //验证成功
                        ToastUtil.showToast(context, "校验通过！");
                        try {
                            mEnvInfoJSONObject.put("token", map.get("token"));
                            mEnvInfoJSONObject.put("sig", map.get("sig"));
                            // The result is read under "sessionID" but stored under "sessionId",
                            // the key removeVerifyData later removes.
                            mEnvInfoJSONObject.put("sessionId", map.get("sessionID"));
                            mEnvInfoJSONObject.put("asfkey", asfKey);
                        } catch (JSONException e) {
                            LogUtil.e(context, e);
                        }
                        // This request carries the check fields, and the success or failure
                        // callback removes them again so that later requests go out without them.
                        mPresenter.requestVerifyCode(mEnvInfoJSONObject.toString());
                    } else {
                        //验证失败
                        ToastUtil.showToast(context, "校验失败！");
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvGetCode) {
            mPresenter.requestVerifyCode(mEnvInfoJSONObject.toString());
        } else if (v == btnClean) {
            edtCode.getText().clear();
        } else if (v == btnVerify) {
            // The presenter reads the typed code through getVerifyCode.
            mPresenter.verify();
        }
    }

    @Override
    public void onGetVerifyCodeFail(String errorMsg) {
        String errMsg = errorMsg;
        // An empty or null server message falls back to the generic error text.
        if (StringUtils.isEmpty(errorMsg)) {
            errMsg = getString(StringRes.mtop_error);
        }
        ToastUtil.showToast(context, errMsg);
        removeVerifyData();
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        ToastUtil.showToast(context, "验证码已发送");
        // The check fields are also cleared after success, so the next code request starts from
        // the plain scene JSON.
        startCountDownTimer();
        removeVerifyData();
    }

    @Override
    public void onVerifyFail(String errorMsg) {
        String errMsg = errorMsg;
        if (StringUtils.isEmpty(errorMsg)) {
            errMsg = getString(StringRes.mtop_error);
        }
        ToastUtil.showToast(context, errMsg);
    }

    @Override
    public void onVerifySuccess(String token) {
        Intent intent = new Intent();
        // The caller receives the verification token under "token" with RESULT_OK.
        intent.putExtra("token", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void removeVerifyData() {
        if (mEnvInfoJSONObject != null) {
            mEnvInfoJSONObject.remove("token");
            mEnvInfoJSONObject.remove("sig");
            mEnvInfoJSONObject.remove("sessionId");
            mEnvInfoJSONObject.remove("asfkey");
        }
    }

    private void startCountDownTimer() {
        // 60000 ms total with a 1000 ms interval, driven on tvGetCode; each successful send
        // replaces the stored timer reference with a new one.
        countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000);
        countDownTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimerUtils != null) {
            // Cancelling keeps the timer from ticking against the views after the activity is
            // destroyed.
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public String getVerifyCode() {
        // Stays null until the user first edits the field.
        return mVerifyCode;
    }
}
