/*
 * Handles login by fingerprint token. login tags the global login entrance as fingerprint and
 * hands the request and callback to the fingerprint login service singleton, while sendUT turns a
 * login response into a user-tracking event.
 */
package com.ali.user.mobile.login.presenter;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.taobao.login4android.constants.LoginStatus;

import java.util.Properties;

/***
 * fingerprint login presenter
 *
 *
 */
public class FingerPrintLoginPresenter extends BaseLoginPresenter {

    public FingerPrintLoginPresenter(BaseLoginView baseView, LoginParam loginParam){
        super(baseView,loginParam);
    }

    /**
     * The entrance is overwritten whatever its earlier value was, before delegating; the result
     * reaches the caller only through callback.
     */
    @Override
    public void login(LoginParam param, RpcRequestCallback callback) {
        //强制更新登录入口标识
        LoginStatus.loginEntrance = "fingerprintLogin";
        //使用指纹token进行登录
        FingerprintLoginServiceImpl.getInstance().loginByFingerprintToken(param,callback);
    }

    private void sendUT(RpcResponse ret) {
        // spm 格式: a2h21.\d{6,8}.\d{1,2}.\d{1,2}
        Properties spm = new Properties();
        // Only a non-null response whose actionType is SUCCESS counts as success and gets the spm
        // tag and the addFrom source; a null response goes to the failure branch.
        if (ret != null && "SUCCESS".equals(ret.actionType)) {
            spm.setProperty("spm", "a2h21.12566855.1.6");
            spm.setProperty("is_success", "true");
            spm.setProperty("type", "FingerprintLoginSuccess");
            UserLoginServiceImpl.addFrom(spm);
        } else {
            spm.setProperty("is_success", "false");
            spm.setProperty("type", "FingerprintLoginFailure");
        }
        // The event label is the response code, or NetworkFailure when no response arrived.
        UserTrackAdapter.sendUT("Page_FingerprintLogin", "LoginResult", ret != null ? String.valueOf(ret.code) : "NetworkFailure", "LoginType_Fingerprint", spm);
    }

}
