/*
 * Starts logout through LogoutManagerImp and relays the LogoutResult event posted by it to the
 * view on the main thread.
 */
package com.gallafen.mall.login;

import com.gallafen.mall.login.bean.LogoutResult;
import com.gallafen.mall.common.enums.StateCode;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoutPresenter {
    private ILogoutManager mLogoutManager;
    private ILogoutView mLogoutView;

    public LogoutPresenter(ILogoutView logoutView){
        mLogoutManager = new LogoutManagerImp();
        mLogoutView = logoutView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealLogoutResult(LogoutResult result){
        // SUCCESS calls onSuc; any other status, whether an HTTP code or a server state code, goes
        // to onFail.
        if(result.getStatus() == StateCode.SUCCESS.getCode()){
            mLogoutView.onSuc();
        }else {
            mLogoutView.onFail(result.getStatus());
        }
    }
    /**
     * 登出账号
     */
    public void logoutAccount() {
        // The logout request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        mLogoutManager.logoutAccount(params);
    }

    public void clean(){
        mLogoutView = null;
    }


    /** Same as logoutAccount. */
    public void logout() {
        logoutAccount();
    }

    /** Same as clean. */
    public void release() {
        clean();
    }
}
