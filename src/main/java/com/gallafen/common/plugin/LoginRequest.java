/*
 * Singleton answering whether a user is logged in by asking the PROXY_LOGIN proxy.
 */
package com.gallafen.common.plugin;

public class LoginRequest extends BaseRequest implements IHPLoginRequest {

    private LoginRequest(){

    }

    private static LoginRequest instance;

    public static synchronized LoginRequest getInstance() {
        if(instance == null){
            instance = new LoginRequest();
        }

        return instance;
    }

    @Override
    public boolean isLogin() {
        if(getProxy(HPRequestConstant.PROXY_LOGIN) != null){
            return ((IHPLoginRequest)getProxy(HPRequestConstant.PROXY_LOGIN)).isLogin();
        }
        // With no login proxy registered, the user is reported as logged out.
        return false;
    }
}
