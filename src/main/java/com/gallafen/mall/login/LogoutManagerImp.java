/*
 * Sends the logout request and, on a confirmed logout, marks the stored account as logged out and
 * clears cookies. The outcome is not returned; it is posted on the default EventBus as a
 * LogoutResult, which LogoutPresenter listens for on the main thread.
 */
package com.gallafen.mall.login;

import com.google.gson.reflect.TypeToken;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.http.AsyncHttpUtil;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.mall.login.bean.LogoutResult;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.login.util.UserDbUtil;

import java.util.HashMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class LogoutManagerImp implements ILogoutManager {


    @Override
    public void logoutAccount(HashMap<String, Object> params) {
        JsonCallBack<Boolean> logoutJsonCallBack = new JsonCallBack<Boolean>(new TypeToken<Boolean>(){}.getType()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable arg2, String arg3, Boolean result) {
                // An HTTP failure posts the HTTP status code where a server state code would
                // otherwise go.
                EventBus.getDefault().post(new LogoutResult(statusCode));
            }

            @Override
            public void onSuccess(int arg0, org.apache.http.Header[] arg1, String arg2, Boolean result) {
                LogUtil.d("LogoutManagerImp", "logoutJsonCallBack onSuccess arg3=" + result);
                // State code from base: local state changes only when it is SUCCESS and result is
                // true, but a LogoutResult carrying it is posted in every case.
                int stateCode = base.getStateCode();
                if (stateCode == StateCode.SUCCESS.getCode()) {//服务器判断成功
                    if (result) {
                        //将登出状态保存到数据库中
                        UserInfoDto logoutUserInfoDto = LoginUtil.hasLoginAccount(JymApplication.getInstance());
                        if(result && logoutUserInfoDto != null){
                            logoutUserInfoDto.setIsLogout(YesNoEnum.YES.getCode());
                            // When getIsSavePass() returns 2, the stored service ticket is emptied
                            // before the record is written back by uid; other values keep the
                            // ticket.
                            if(logoutUserInfoDto.getIsSavePass() == 2){
                                logoutUserInfoDto.setServiceTicket("");
                            }
                            UserDbUtil.updateByUid(logoutUserInfoDto.getUid(), logoutUserInfoDto, JymApplication.getInstance());
                            //清空登录状态
                            CookieUtil.cleanCookies(JymApplication.getInstance());
                        }
                    }
                }
                EventBus.getDefault().post(new LogoutResult(stateCode));

            }
        };

        // The request goes to the APP domain address plus /app/Login/logout, and the callback
        // above handles the reply.
        AsyncHttpUtil.getJson(DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP)
                + "/app/Login/logout", params, logoutJsonCallBack);
    }
}
