/*
 * Presents one-key login by choosing between carrier SIM login and the base login flow. login
 * routes a NUMBER-type token to the repository's SIM login, and updateLoginParam keeps that token
 * when parameters are refreshed. onReceiveRegister clears the token and sends code 14044 to mobile
 * verification, while onLoginSuccess processes the returned data and logs success.
 */
package com.ali.user.mobile.login.presenter;

import android.text.TextUtils;

import com.ali.user.mobile.base.helper.LoginDataHelper;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.LoginDataRepository;
import com.ali.user.mobile.login.ui.BaseLoginView;
import com.ali.user.mobile.login.ui.OneKeyLoginView;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class OneKeyLoginPresenter extends BaseLoginPresenter {

    public static final String TAG = "login." + OneKeyLoginPresenter.class.getSimpleName();
    public OneKeyLoginPresenter(BaseLoginView baseView, LoginParam loginParam) {
        super(baseView, loginParam);
    }

    @Override
    public void login(LoginParam param, RpcRequestCallback callback) {
        // 有运营商token时走SIM登录
        if(!TextUtils.isEmpty(param.token) && "NUMBER".equals(param.tokenType)){
            LoginDataRepository.getInstance().simLogin(param, callback);
        }else{
            super.login(param, callback);

        }
    }

    @Override
    public void onLoginSuccess(LoginParam param, RpcResponse<LoginReturnData> response) {

        // A null response stops here with no processing and no tracking event, and a response with
        // a null returnValue is skipped below in the same way.
        if(response == null){
            return;
        }
        RpcResponse<LoginReturnData> ret = response;
        LoginReturnData returnData = ret.returnValue;
        if(returnData != null){

             Map<String, String> args = new HashMap<String, String>();
             // loginType is added only when a native login type is present, so args may be empty.
             if(param != null && !TextUtils.isEmpty(param.nativeLoginType)){
                 args.put("loginType", param.nativeLoginType);
             }

            LoginDataHelper.processLoginReturnData(true,returnData, param, "", args);

            Properties properties = new Properties();
            properties.put("is_successful","T");
            properties.put("type","Page_onekey_login");
            UserTrackAdapter.sendUT("Page_onekey_login","login_result",properties);
        }
    }

    @Override
    public void onReceiveRegister(LoginParam param, RpcResponse<LoginReturnData> ret) {

        // If there is mViewer, transfer to view
        BaseLoginView baseView = mViewer;
        if (baseView != null) {
            LoginReturnData loginReturnData = ret.returnValue;
            String message = ret.message;
            //置空token
            param.token = null;
            // The token is cleared before branching, so both the verification view and the base
            // handler get param without it. Code 14044 casts the viewer to OneKeyLoginView.
            if(ret.code == 14044){
                //发送验证码页面
                ((OneKeyLoginView)baseView).onNeedVerifyMobileForReg(message, loginReturnData.mobile);
            }else{
                super.onReceiveRegister(param, ret);
            }
        }
    }

    @Override
    public void updateLoginParam(LoginParam param, RpcResponse rpcResponse) {
        // 更新参数后保留运营商token
        String simToken = "";
        // Example: with tokenType NUMBER and token t1, simToken becomes t1, the base update runs,
        // and token is set back to t1 whatever the base wrote. A null or empty token, or another
        // token type, keeps the base result.
        if("NUMBER".equals(param.tokenType)){
            simToken = param.token;
        }
        super.updateLoginParam(param, rpcResponse);
        if(!TextUtils.isEmpty(simToken)){
            param.token = simToken;
        }

    }

}
