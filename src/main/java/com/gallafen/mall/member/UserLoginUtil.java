/*
 * Keeps the current login session in preferences and drives what happens around login and logout.
 * login writes the uid, session id and user name, saves cookies, notifies listeners by broadcast
 * and EventBus, and registers the session with MtopManager. It then runs the pending jump held in
 * mLoginJumpBean and starts follow-up requests, while logout clears the same keys and tears down
 * cookies and the session. getLoginUser and isLogin treat a non-empty stored session id as the
 * sole sign of being logged in.
 */
package com.gallafen.mall.member;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.utils.common.CookieUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.home.CloseEventBean;
import com.gallafen.mall.entity.login.LoginUser;
import com.gallafen.mall.entity.login.UserInfoDetail;
import com.gallafen.mall.member.bean.LoginJumpBean;
import com.gallafen.mall.member.model.UserModel;
import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.user.MtopJymAppserverUserGetUserInfoDetailResponse;
import com.gallafen.mall.user.UserManagerImpl;
import com.gallafen.mall.utils.NewPreferencesUtils;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录后信息
 */
public class UserLoginUtil {

    /**
     * Holds a pending post-login destination shared across the app; handleJump reads its type and
     * clears it only after acting on it.
     */
    public static LoginJumpBean mLoginJumpBean = new LoginJumpBean();
    /**
     * Stays null until requestUserInfoDetail succeeds.
     */
    public static UserInfoDetail mUserInfoDetail = null;

    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        // Only the session id decides the result; a stored uid or user name without a session id
        // still counts as logged out.
        LoginUser loginUser = getLoginUser();
        if (loginUser != null) {
            return true;
        }
        return false;
    }

    /**
     * 登陆成功
     *
     * @param userModel
     */
    public static void login(LoginUser userModel) {
        // Preferences are written before the broadcast and EventBus post, so listeners that call
        // getLoginUser in response already see the new session. userModel must be non-null, since
        // its fields are read directly.
        NewPreferencesUtils.putLong("key_login_uid", userModel.uid);
        NewPreferencesUtils.putString("key_login_jym_session_id", userModel.jymSessionId);
        NewPreferencesUtils.putString("key_login_user_name", userModel.userName);
        NewPreferencesUtils.putBoolean("key_is_login_success", true);
        //保存cookie
        CookieUtil.saveHttpCookieStor(JymApplication.getInstance(), "", JymaoHttpClient.getJymHttpInstance().getHttpClient());
        JymApplication.getInstance().sendBroadcast(new Intent("com.gallafen.intent.action.login"));
        EventBus.getDefault().post(userModel);
        MtopManager.registerSessionInfo(userModel.jymSessionId, String.valueOf(userModel.uid));
        //处理登录后跳转
        handleJump();
        //请求用户信息
        requestUserInfoDetail();
        UserModel.invitationUserRequest();
        //上报设备信息
        UserModel.uploadDevice("login");
        //新用户首次登录上报
        if (userModel.firstLogin) {
            UserModel.uploadPromote(2L);
        }
    }

    private static void handleJump() {
        // Type 1 is handled only when it has a non-empty target URL. Any other type, or type 1
        // without a URL, does nothing and leaves the bean uncleared, so it is still pending at the
        // next login.
        if (UserLoginUtil.mLoginJumpBean.getType() == 2) {
            Intent intent = new Intent(JymApplication.getInstance(), DetailActivity.class);
            // The activity is started from the application context rather than an Activity, which
            // Android only allows with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", UserLoginUtil.mLoginJumpBean.getPageTitle());
            intent.putExtra("keyWord", UserLoginUtil.mLoginJumpBean.getKey());
            intent.putExtra("extra_is_pull_refresh_enabled", UserLoginUtil.mLoginJumpBean.getWhetherPullRefreshEnabled());
            JymApplication.getInstance().startActivity(intent);
            mLoginJumpBean.clear();
        } else if (UserLoginUtil.mLoginJumpBean.getType() == 1
            && !TextUtils.isEmpty(UserLoginUtil.mLoginJumpBean.getTargetUrl())) {
            Utility.starWeb(JymApplication.getInstance(), UserLoginUtil.mLoginJumpBean.getTargetUrl(), UserLoginUtil.mLoginJumpBean.getWhetherPullRefreshEnabled());
            if (!TextUtils.isEmpty(UserLoginUtil.mLoginJumpBean.getPageUuid())) {
                //需要关闭来源页面
                CloseEventBean closeEventBean = new CloseEventBean(UserLoginUtil.mLoginJumpBean.getPageUuid());
                // The close event carries the source page uuid and is posted only when one was
                // recorded.
                EventBus.getDefault().post(closeEventBean);

            }
            mLoginJumpBean.clear();
        }


    }

    /**
     * 退出登录
     */
    public static void logout() {
        //上报设备信息
        UserModel.uploadDevice("logout");
        // The device upload above runs before these keys are reset. A uid of 0 and an empty
        // session id make getLoginUser return null and isLogin return false.
        NewPreferencesUtils.putLong("key_login_uid", 0);
        NewPreferencesUtils.putString("key_login_jym_session_id", "");
        NewPreferencesUtils.putString("key_login_user_name", "");
        NewPreferencesUtils.putString("key_login_user_info", "");
        //清理cookie
        CookieUtil.cleanCookies(JymApplication.getInstance());
        //发送退出登录广播
        JymApplication.getInstance().sendBroadcast(new Intent("com.gallafen.intent.action.logout"));
        MtopManager.logout();
        new UserManagerImpl().cleanUserInfo();
        //重置isSeller标记
        EnvironmentSettings.getInstance().getKeyValueStorage().put("isSeller", true);
    }

    /**
     * 从缓存中获取当前用户
     */
    public static LoginUser getLoginUser() {
        long uid = NewPreferencesUtils.getLong("key_login_uid");
        String jymSessionId = NewPreferencesUtils.getString("key_login_jym_session_id", "");
        String userName = NewPreferencesUtils.getString("key_login_user_name", "");
        if (!TextUtils.isEmpty(jymSessionId)) {
            // For example, uid 7 with session id "abc" yields LoginUser(7, "abc", name), while an
            // empty session id yields null whatever the uid.
            return new LoginUser(uid, jymSessionId, userName);
        } else {
            return null;
        }
    }

    /**
     * 获取登录UID
     */
    public static long getLoginUid() {
        // Reads the uid without checking the session, so after logout it returns 0.
        return NewPreferencesUtils.getLong("key_login_uid");
    }

    /**
     * 获取登录sessionId
     */
    public static String getLoginSessionId() {
        return NewPreferencesUtils.getString("key_login_jym_session_id", "");
    }


    /**
     * 请求用户详情信息
     */

    public static void requestUserInfoDetail() {
        UserModel.getUserInfoDetailRequest(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null) {
                    MtopJymAppserverUserGetUserInfoDetailResponse response = (MtopJymAppserverUserGetUserInfoDetailResponse) baseOutDo;
                    if (response != null && response.getData() != null && response.getData().result != null) {
                        mUserInfoDetail = response.getData().result;
                        // The result is kept in memory and as Gson JSON under key_login_user_info,
                        // the same key logout blanks. Errors are ignored, leaving earlier values
                        // untouched.
                        NewPreferencesUtils.putString("key_login_user_info", new Gson().toJson(response.getData().result));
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
