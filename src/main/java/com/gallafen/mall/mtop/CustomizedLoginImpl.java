/*
 * Answers the request SDK's login questions from the app's own login state instead of running a
 * login; MtopManager installs it on requests that need a session.
 */
package com.gallafen.mall.mtop;

import android.os.Bundle;
import android.util.Log;

import com.gallafen.mall.member.UserLoginUtil;
import com.taobao.tao.remotebusiness.login.IRemoteLoginAdapter;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class CustomizedLoginImpl implements IRemoteLoginAdapter {


    @Override
    public void setSessionInvalid(Bundle bundle) {
        // 使当前session失效
        Log.d("CustomizedLoginImpl", "setSessionInvalid");
    }

    @Override
    public void login(onLoginListener loginListener, boolean b) {
        // 此回调需要完成登录
        Log.d("CustomizedLoginImpl", "login");
        // Reports the outcome at once: success only if the user is already logged in, so no login
        // screen is shown here.
        if(UserLoginUtil.isLogin() ){
            loginListener.onLoginSuccess();
        }else {
            loginListener.onLoginFail();
        }
    }

    @Override
    public boolean isSessionValid() {
        // 返回true为校验session有效
        Log.d("CustomizedLoginImpl", "isSessionValid "+ UserLoginUtil.isLogin());
        return  UserLoginUtil.isLogin();
    }

    @Override
    public boolean isLogining() {
        // 返回true为正在登录
        Log.d("CustomizedLoginImpl", "isLogining");
        // Always false, since login() never leaves a login pending.
        return false;
    }

    @Override
    public LoginContext getLoginContext() {
        Log.d("CustomizedLoginImpl", "getLoginContext");
        // 返回当前登录信息
        LoginContext loginContext = new LoginContext();
        // User id and session id are read at call time, so the context follows later login
        // changes.
        loginContext.userId = String.valueOf(UserLoginUtil.getLoginUid());
        loginContext.sid = UserLoginUtil.getLoginSessionId();
        return loginContext;
    }
}
