/*
 * Manages a previously stored login ticket and a remote feature switch. getOldLoginUser reads the
 * first account marked as logged in from the local user database. stLoginInBackground sends that
 * account's service ticket to the server; on a successful reply carrying a session id, it hands
 * the session to UserLoginUtil.login and then calls clearOldLoginStatus, which blanks the ticket
 * so later calls return early. requestUccSwitch separately caches a server-provided boolean in
 * preferences.
 */
package com.gallafen.mall.member;

import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.entity.login.LoginResult;
import com.gallafen.mall.entity.login.LoginUser;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.util.UserDbUtil;
import com.gallafen.mall.member.model.AccountModel;
import com.gallafen.mall.member.model.UserLoginModel;
import com.gallafen.mall.mtop.pojo.account.MtopJymAppserverAccountUccSwitchResponse;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.mall.utils.NewPreferencesUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 用户登录管理器
 */
public class UserLoginManager {

    /**
     * 获取当前已登录用户
     *
     * @return UserInfoDto
     */
    public static UserInfoDto getOldLoginUser() {
        ArrayList<UserInfoDto> allLoginList = UserDbUtil.selectIsloginAccount(JymApplication.getInstance());
        // A null result and an empty result both mean there is no stored login; when several rows
        // come back, only the first is used.
        if (allLoginList != null && allLoginList.size() > 0) {
            UserInfoDto userInfoDto = allLoginList.get(0);
            return userInfoDto;
        }
        return null;
    }

    /**
     * 清除老用户登录状态
     */
    public static void clearOldLoginStatus() {
        UserInfoDto userInfoDto = getOldLoginUser();
        if (userInfoDto != null) {
            // Blanking the ticket is what makes stLoginInBackground skip this account afterwards,
            // since it returns when the ticket is empty.
            userInfoDto.setServiceTicket("");
            userInfoDto.setIsLogout(YesNoEnum.YES.getCode());
            userInfoDto.setIsSavePass(YesNoEnum.NO.getCode());
            UserDbUtil.updateByUid(userInfoDto.getUid(), userInfoDto, JymApplication.getInstance());
        }
    }

    /**
     * 静默登录老用户
     */
    public static void stLoginInBackground() {
        UserInfoDto userInfoDto = getOldLoginUser();
        if (userInfoDto == null || TextUtils.isEmpty(userInfoDto.getServiceTicket())) {
            //未登录
            return;
        }
        // A missing or non-numeric external login type makes Long.valueOf throw; the exception is
        // logged and the request proceeds with 0. For example, "3" yields 3, while null or "abc"
        // yields 0.
        long externalLoginType = 0L;
        try {
            externalLoginType = Long.valueOf(userInfoDto.getExternalLoginType());

        } catch (Exception e) {
            LogUtil.e(e);
        }
        UserLoginModel.stLoginRequest(externalLoginType, userInfoDto.getServiceTicket(), new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // String.valueOf prints "null" when the response has no data object instead of
                // failing on it.
                LogUtil.e("UserLoginManager", "stLoginInBackground onSystemError " + String.valueOf(mtopResponse.getDataJsonObject()));
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                LogUtil.e("UserLoginManager", "stLoginInBackground onSuccess");
                if (baseOutDo != null) {
                    MtopJymAppserverLoginResponse response = (MtopJymAppserverLoginResponse) baseOutDo;
                    if (response != null && response.getData() != null
                        && response.getData().result != null) {
                        LoginResult result = response.getData().result;

                        // Only a LOGIN_SUCCESS status with a non-empty jymSessionId stores a new
                        // session; any other status or a missing session id leaves the old ticket
                        // in place.
                        if (UserLoginContants.LoginStatusEnum.LOGIN_SUCCESS.getCode().equals(result.loginStatus)) {
                            LoginUser loginUser = result.succData;
                            if (loginUser != null && !TextUtils.isEmpty(loginUser.jymSessionId)) {
                                // The new session is stored before the old ticket is cleared, so
                                // the ticket is dropped only once a replacement session exists.
                                UserLoginUtil.login(result.succData);
                                //清除老用户的登录票据
                                UserLoginManager.clearOldLoginStatus();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                LogUtil.e("UserLoginManager", "stLoginInBackground onError " + String.valueOf(mtopResponse.getDataJsonObject()));
            }
        });
    }


    public static void requestUccSwitch() {
        AccountModel.getUccSwitchRequest(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null) {
                    MtopJymAppserverAccountUccSwitchResponse response = (MtopJymAppserverAccountUccSwitchResponse) baseOutDo;
                    if (response != null && response.getData() != null) {
                        // The server's result is cached under this key; on error or system error
                        // nothing is written, so any earlier cached value stays.
                        NewPreferencesUtils.putBoolean("key_taobao_ucc_switch", response.getData().result);

                    }

                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

            }
        });
    }

}
