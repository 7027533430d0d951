/*
 * Shows a screen for linking and unlinking external accounts: six fixed platform rows are filled
 * from the server on every resume, and tapping a row starts either a bind flow or an unbind
 * confirmation. Each bind flow first gets a credential from a platform SDK, a login page or a view
 * model. The ALIPAY, UC, WEIXIN and QQ credentials reach @Subscribe handlers or qqLoginListener
 * and then go to UserExternalApi.bindAccount, while the TAOBAO path completes through
 * BindViewModel. Successful binds refetch the list, a successful unbind clears its row locally,
 * and one shared loading dialog is shown and hidden around each step.
 */
package com.gallafen.mall.member.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.gallafen.bind.api.IBindResult;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.login.ExternalInfo;
import com.gallafen.mall.entity.login.UCLoginResult;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.login.bean.WXsdkAuthResult;
import com.gallafen.mall.member.LoginLogger;
import com.gallafen.mall.member.LoginNavigator;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.member.api.UserExternalApi;
import com.gallafen.mall.member.bind.BindViewModel;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountGetUserExternalAccountListResponse;
import com.gallafen.mall.third.WXSdk.WXSdkClient;
import com.gallafen.mall.third.alipay.sdk.AlipaySDK;
import com.gallafen.mall.third.alipay.sdk.auth.AuthResult;
import com.gallafen.mall.third.qqsdk.BaseUiListener;
import com.gallafen.mall.third.qqsdk.QQsdkAuthResult;
import com.gallafen.mall.third.qqsdk.TencentQQSdk;
import com.gallafen.mall.utils.JymDialogUtils;
import com.tencent.tauth.IUiListener;

import com.tencent.tauth.Tencent;

import com.gallafen.arch.netadapter.retrofit.base.Response;
import app.util.ToastUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserExternalActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserExternalActivity";

    private UserExternalAdapter mAdapter;
    private ListView mListView;

    private String mLoginPhone;

    /**
     * Holds the six rows built in initViews; the adapter wraps this same list, so rows changed in
     * place appear after a notify call, and click positions index straight into it.
     */
    private List<ExternalInfo> mListExternalInfo = new ArrayList<>();

    /**
     * Created on first use and reused for later taps.
     */
    private WXSdkClient mWXSdkClient;

    private TencentQQSdk mTencentQQSdk;

    /**
     * One dialog shared by every request; showLoading and hideLoading check isShowing, so repeated
     * calls do nothing extra.
     */
    private JymDialog mLoadingDialog;

    /**
     * Obtained in onCreate after initViews; only the TAOBAO bind path uses it.
     */
    private BindViewModel bindViewModel;

    /**
     * Result of authAlipay. A bind as ALIPAY needs status exactly "9000", result code exactly
     * "200" and a nonempty auth code, so status "9000" with code "200" and an empty auth code
     * still fails. authAlipay shows no loading dialog, so none is hidden here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayAuthResult(AuthResult authResult) {
        String resultStatus = authResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")
                && !TextUtils.isEmpty(authResult.getAuthCode())) {
            bindUserExternal(UserLoginContants.ExternalPlatform.ALIPAY.getCode(), authResult.getAuthCode(), "");
        } else {
            // 其他状态值则为授权失败
            LoginLogger.loginTracker.log(true, "alipay", resultStatus);
            ToastUtils.show(getString(StringRes.auth_fail));
        }
    }

    /**
     * Reached both as a main-thread event and directly from qqLoginListener when the SDK returns
     * an error code other than 1. Only status 5 leads to a bind; any other status toasts the
     * failure and logs the status as text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealQQSdkAuthResult(QQsdkAuthResult qqsdkAuthResult) {
        hideLoading();
        if (qqsdkAuthResult.getStatus() == 5) {
            String token = qqsdkAuthResult.getAccessToken();
            String openid = qqsdkAuthResult.getOpenId();
            Object info = qqsdkAuthResult.getUserInfo();
            // The extra bind payload is this object as a string, e.g.
            // {"accessToken":"t","openid":"o","userInfo":"{...}"}, where userInfo is itself a
            // Gson-produced JSON string and so appears escaped.
            JSONObject jsonObject = new JSONObject();


            try {
                jsonObject.put("accessToken", token);
                jsonObject.put("openid", openid);
                jsonObject.put("userInfo", new Gson().toJson(info));
            } catch (Exception e) {
                LogUtil.e(e);
            }

            bindUserExternal(UserLoginContants.ExternalPlatform.QQ.getCode(), token, jsonObject.toString());
        } else {
            ToastUtils.show(getString(StringRes.auth_fail));
            LoginLogger.loginTracker.log(true, "qq", qqsdkAuthResult.getStatus() + "");
        }
    }

    /**
     * Result of authWechat; error code 0 sends the returned code to bind as WEIXIN with no extra
     * payload, and any other code is logged as the failure reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWXSdkAuthResult(WXsdkAuthResult wXsdkAuthResult) {
        hideLoading();
        int code = wXsdkAuthResult.getErrorCode();
        if (code == 0) {
            String authCode = wXsdkAuthResult.getCode();
            bindUserExternal(UserLoginContants.ExternalPlatform.WEIXIN.getCode(), authCode, "");
        } else {
            ToastUtils.show(getString(StringRes.auth_fail));
            LoginLogger.loginTracker.log(true, "wechat", code + "");
        }
    }

    /**
     * Hands QQ results to the SDK together with qqLoginListener, which is how the login started in
     * authQQ reports back to this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ SDK request codes
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    /**
     * Builds the list and adapter before the first onResume, whose fetch needs mAdapter when the
     * response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_user_external);
        // 抽出 Intent 数据
        if (getIntent() != null) {
            mLoginPhone = getIntent().getStringExtra("phone");
        }
        initViews();
        bindViewModel = ViewModelProviders.of(this).get(BindViewModel.class);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refetches on every resume, which also refreshes the rows after returning from the LINGXI web
     * page, a path for which this class sends no bind request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserExternalList();
    }

    /**
     * Result of the UC login page opened with fromBind=true; a nonempty serviceTicket is passed as
     * the UC auth code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ucAuthResult(UCLoginResult ucLoginResult) {
        if (ucLoginResult != null && !TextUtils.isEmpty(ucLoginResult.serviceTicket)) {
            //绑定mtop
            bindUserExternal(UserLoginContants.ExternalPlatform.UC.getCode(), ucLoginResult.serviceTicket, "");
        } else {
            ToastUtils.show(getString(StringRes.auth_fail));
        }
    }

    /**
     * The outcome arrives later as an AuthResult event handled by alipayAuthResult.
     */
    private void authAlipay() {
        LoginLogger.loginTracker.log(true, "alipay");
        AlipaySDK.defaultSDK().auth(this, null);
    }

    /**
     * Opens a web page taken from PageBtnActionEum.BING_LINGXI instead of calling an API; bound
     * LINGXI rows also come here, see onUnbindAction.
     */
    private void authLingxi() {
        LoginLogger.loginTracker.log(true, "lingxi");
        Intent intent = new Intent(this, AboutWebActivity.class);
        intent.putExtra("web_url", PageBtnActionEum.BING_LINGXI.getPosition());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Checks for the installed package before starting the SDK; the loading dialog stays up until
     * qqLoginListener or dealQQSdkAuthResult hides it.
     */
    private void authQQ() {
        if (Utility.isAppInstalled(this, "com.tencent.mobileqq")) {
            LoginLogger.loginTracker.log(true, "qq");
            if (mTencentQQSdk == null) {
                mTencentQQSdk = new TencentQQSdk(this);
            }
            mTencentQQSdk.login(qqLoginListener);
            showLoading();
        } else {
            ToastUtils.show("您还没有安装QQ客户端，请\n先下载和安装");
        }
    }

    /**
     * Loading is shown here and hidden by whichever branch of bindTaobao or bindAccountInternal
     * ends the flow.
     */
    private void authTaobao() {
        showLoading();
        bindTaobao();
    }

    private void authUCLogin() {
        LoginLogger.loginTracker.log(true, "uc");
        Intent intent = new Intent(this, UCLoginActivity.class);
        intent.putExtra("fromBind", true);
        startActivity(intent);
    }

    /**
     * Checks for the installed package first; the loading dialog shown here is hidden when the
     * WXsdkAuthResult event arrives.
     */
    private void authWechat() {
        if (Utility.isAppInstalled(this, "com.tencent.mm")) {
            LoginLogger.loginTracker.log(true, "wechat");
            if (mWXSdkClient == null) {
                mWXSdkClient = new WXSdkClient(this);
            }
            mWXSdkClient.loginByWx();
            showLoading();
        } else {
            ToastUtils.show("您还没有安装微信客户端，请\n先下载和安装");
        }
    }

    /**
     * Second TAOBAO step: sends the token from requestData to BindViewModel.bindTaobao. Success
     * refetches the list; failure logs the numeric error as text.
     */
    private void bindAccountInternal(String authToken) {
        bindViewModel.bindTaobao(this, authToken, new IBindResult() {
            @Override
            public void onComplete(String code) {
                ToastUtils.show("淘宝绑定成功");
                hideLoading();
                getUserExternalList();
                LoginLogger.loginTracker.logSuccess(true, "taobao");
            }

            @Override
            public void onError(String code, Integer error) {
                ToastUtils.show("淘宝绑定失败");
                hideLoading();
                LoginLogger.loginTracker.log(true, "taobao", error + "");
            }
        });
    }

    /**
     * First TAOBAO step: observes requestData tied to this activity's lifecycle. A Success carries
     * the token for bindAccountInternal; any other state toasts, records a bind_account_fail event
     * and logs its error code.
     */
    private void bindTaobao() {
        LoginLogger.loginTracker.log(true, "taobao");
        bindViewModel.requestData().observe(this, bindState -> {
            if (bindState instanceof Response.Success) {
                bindAccountInternal(bindState.getToken());
            } else {
                ToastUtils.show("淘宝绑定失败");
                hideLoading();
                BizLogBuilder event = BizLogBuilder.create("bind_account_fail");
                event.put("message", (Object) "校验淘宝token失败");
                event.commit();
                LoginLogger.loginTracker.log(true, "taobao", bindState.getErrorCode());
            }
        });
    }

    /**
     * Shared final step for ALIPAY, UC, WEIXIN and QQ: platform is an ExternalPlatform code, and
     * accessTokenAndApiHost is the extra payload, "" for all but QQ. Every callback hides loading.
     * Success refetches the whole list rather than patching a row; errors show the server message
     * through handleOnError, system errors a generic one, and both failures log reqToken as the
     * reason.
     */
    private void bindUserExternal(final long platform, String authCode, String accessTokenAndApiHost) {
        showLoading();
        UserExternalApi.bindAccount(platform, authCode, accessTokenAndApiHost, new IRemoteBaseListener() {
            @Override
            public void onError(int reqToken, MtopResponse response, Object o) {
                hideLoading();
                handleOnError(response.getDataJsonObject());
                LoginLogger.loginTracker.log(true, LoginLogger.loginTracker.platformName(platform), reqToken + "");
            }

            @Override
            public void onSuccess(int reqToken, MtopResponse response, BaseOutDo baseOutDo, Object o) {

                hideLoading();
                ToastUtils.show("绑定成功");
                getUserExternalList();
                LoginLogger.loginTracker.logSuccess(true, LoginLogger.loginTracker.platformName(platform));
            }

            @Override
            public void onSystemError(int reqToken, MtopResponse response, Object o) {
                hideLoading();
                ToastUtils.show(getString(StringRes.mtop_system_error));
                LoginLogger.loginTracker.log(true, LoginLogger.loginTracker.platformName(platform), reqToken + "");
            }
        });
    }

    /**
     * Fetches bound accounts and merges them into the fixed rows. A null body, or a missing or
     * empty result, returns without touching any row, so rows keep their current state.
     */
    private void getUserExternalList() {
        showLoading();
        UserExternalApi.fetchList(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                handleOnError(mtopResponse.getDataJsonObject());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                if (baseOutDo == null) {
                    return;
                }
                MtopJymAppserverAccountGetUserExternalAccountListResponse response = (MtopJymAppserverAccountGetUserExternalAccountListResponse) baseOutDo;
                if (response == null || response.getData() == null || response.getData().result == null || response.getData().result.isEmpty()) {
                    return;
                }
                refreshListView(response.getData().result);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                ToastUtils.show(getString(StringRes.mtop_system_error));
            }
        });
    }

    /**
     * Shows the server's extraErrMsg when present and nonempty, otherwise the generic mtop_error
     * text; e.g. data {"extraErrMsg":"x"} toasts "x", while null data or {} toasts the default.
     */
    private void handleOnError(JSONObject dataJsonObject) {
        String errorMsg = getString(StringRes.mtop_error);
        if (null != dataJsonObject) {
            String extraErrMsg = dataJsonObject.optString("extraErrMsg");
            if (!TextUtils.isEmpty(extraErrMsg)) {
                errorMsg = extraErrMsg;
            }
        }

        ToastUtils.show(errorMsg);
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void initViews() {
        showActionBar("关联账号", true);

        mLoadingDialog = DialogUtil.createLoadingDialog((Context) this, "");
        mListView = (ListView) findViewById(IdRes.listview);

        // Rows are created in the fixed order TAOBAO, ALIPAY, UC, WEIXIN, QQ, LINGXI, so a click
        // at position 3 means WEIXIN.
        mListExternalInfo.add(new ExternalInfo(UserLoginContants.ExternalPlatform.TAOBAO.getCode()));
        mListExternalInfo.add(new ExternalInfo(UserLoginContants.ExternalPlatform.ALIPAY.getCode()));
        mListExternalInfo.add(new ExternalInfo(UserLoginContants.ExternalPlatform.UC.getCode()));
        mListExternalInfo.add(new ExternalInfo(UserLoginContants.ExternalPlatform.WEIXIN.getCode()));
        mListExternalInfo.add(new ExternalInfo(UserLoginContants.ExternalPlatform.QQ.getCode()));
        mListExternalInfo.add(new ExternalInfo(UserLoginContants.ExternalPlatform.LINGXI.getCode()));

        mAdapter = new UserExternalAdapter(this, mListExternalInfo);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row counts as bound only when userId is non-null and nonempty; a successful
                // unbind resets it to "", so the next tap binds again.
                ExternalInfo externalInfo = mListExternalInfo.get(position);
                // 绑定
                if (TextUtils.isEmpty(externalInfo.userId)) {
                    onBindAction(externalInfo);
                } else {//解绑
                    onUnbindAction(externalInfo);
                }
            }
        });
    }

    /**
     * Navigates with the platform name and "bind" when the platform is known, then starts the
     * matching auth flow; a platformId matching none of the six codes starts nothing.
     */
    private void onBindAction(ExternalInfo item) {
        if (UserLoginContants.ExternalPlatform.get(item.platformId) != null) {
            LoginNavigator.navigate(this, UserLoginContants.ExternalPlatform.get(item.platformId).getName(), "bind");
        }
        if (item.platformId == UserLoginContants.ExternalPlatform.TAOBAO.getCode()) {//淘宝
            authTaobao();
        } else if (item.platformId == UserLoginContants.ExternalPlatform.ALIPAY.getCode()) {//支付宝
            authAlipay();
        } else if (item.platformId == UserLoginContants.ExternalPlatform.UC.getCode()) {//UC
            authUCLogin();
        } else if (item.platformId == UserLoginContants.ExternalPlatform.QQ.getCode()) {//QQ
            authQQ();
        } else if (item.platformId == UserLoginContants.ExternalPlatform.WEIXIN.getCode()) {//WX
            authWechat();
        } else if (item.platformId == UserLoginContants.ExternalPlatform.LINGXI.getCode()) {
            authLingxi();
        }
    }

    /**
     * LINGXI rows reopen the web page instead of showing a dialog. For the others, the confirm
     * label is paired with the unbind listener and confirmBtn with a dismiss-only listener; when
     * canUnbind is false, the unbind label stays empty.
     */
    private void onUnbindAction(final ExternalInfo externalInfo) {
        if (externalInfo.platformId == UserLoginContants.ExternalPlatform.LINGXI.getCode()) {
            authLingxi();
            return;
        }
        String title = "";

        String content = "";
        if (UserLoginContants.ExternalPlatform.get(externalInfo.platformId) != null) {
            content = "你已绑定" + UserLoginContants.ExternalPlatform.get(externalInfo.platformId).getDesc() + "账号：";
        }

        String message = externalInfo.showName;

        String confirm = "";

        String confirmBtn = "我知道了";

        if (externalInfo.canUnbind) {
            confirm = "取消绑定";
            confirmBtn = "继续使用";
        }

        JymDialogUtils.showUnbindDialog(this, "重要提示", title, content, message, confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                unbindUserExternal(externalInfo);
            }
        }, confirmBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Passes each server entry with its same-platformId row to ExternalInfo.copy; entries matching
     * no row are ignored, and rows missing from the response are left as they were.
     */
    private void refreshListView(List<ExternalInfo> list) {
        for (ExternalInfo info : list) {
            for (ExternalInfo item : mListExternalInfo) {
                if (item.platformId == info.platformId) {
                    ExternalInfo.copy(item, info);
                }
            }
        }
        mAdapter.notifyDataSetInvalidated();
    }

    private void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Logs the attempt, then asks the server to unbind this userId. On success the row is cleared
     * locally instead of refetched, so it goes back to the bind path; errors log the response
     * retCode.
     */
    private void unbindUserExternal(final ExternalInfo externalInfo) {


        final int platformId = externalInfo.platformId;
        if (UserLoginContants.ExternalPlatform.get(platformId) != null) {
            LoginNavigator.navigate(this, UserLoginContants.ExternalPlatform.get(platformId).getName(), "unbind");
        }
        showLoading();

        // Widened once for both the logger and the API, which take a long.
        final long platform = platformId;
        LoginLogger.loginTracker.log(false, LoginLogger.loginTracker.platformName(platform) );
        UserExternalApi.unbindAccount(externalInfo.userId, platform, new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                handleOnError(mtopResponse.getDataJsonObject());
                LoginLogger.loginTracker.log(false, LoginLogger.loginTracker.platformName(platform), mtopResponse.getRetCode());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                ToastUtils.show("解绑成功");
                externalInfo.userId = "";
                externalInfo.showName = "";
                mAdapter.notifyDataSetChanged();
                LoginLogger.loginTracker.logSuccess(false, LoginLogger.loginTracker.platformName(platform));
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                ToastUtils.show(getString(StringRes.mtop_system_error));
                LoginLogger.loginTracker.log(false, LoginLogger.loginTracker.platformName(platform), mtopResponse.getRetCode());
            }
        });
    }

    /**
     * qq 登录回调
     */
    IUiListener qqLoginListener = new BaseUiListener() {
        // The listener is created with the activity, so it exists before authQQ or
        // onActivityResult uses it. Error codes other than 1 go straight to dealQQSdkAuthResult;
        // code 1 keeps loading on while the SDK stores the openid and token from jsonObject and
        // requests user info.
        @Override
        protected void doComplete(int errCode, JSONObject jsonObject) {
            hideLoading();
            if (errCode != 1) {
                QQsdkAuthResult authResult = new QQsdkAuthResult(errCode);
                dealQQSdkAuthResult(authResult);
            } else {
                // Shown again because the first line of this method hid it, and the user-info
                // request is still running.
                showLoading();
                if (mTencentQQSdk == null) {
                    mTencentQQSdk = new TencentQQSdk(UserExternalActivity.this);
                }
                mTencentQQSdk.initOpenidAndToken(jsonObject);
                mTencentQQSdk.updateUserInfo();
            }
        }
    };
}
