/*
 * Reports login and account-linking statistics: each static method forwards one event to
 * LogClient.uploadStatistics under MODULE_DEFAULT, with a fixed event name and up to three string
 * fields. Unused fields are filled with empty strings. The methods hold no state and can be called
 * in any order.
 */
package com.gallafen.mall.member;

import android.content.Context;

import com.gallafen.commonlibrary.log.LogClient;

public class UserLoginLogClient {

    /**
     * 登录页面访问
     */
    public static void logLoginVisit(Context context) {
        // The page-visit event carries no fields, so all three value slots are empty strings.
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_login_fs_visit",
            "",
            "",
            "");
    }

    /**
     * 快捷登录点击
     */
    public static void logQuickLoginClick(Context context,
                                          String appId) {
        // The appId goes in the first field, the same slot the quick-auth and quick-login-success
        // events use for it.
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_quicklogin_fs_click",
            appId,
            "",
            "");
    }

    /**
     * 快捷登录授权
     */
    public static void logQuickAuthSucc(Context context,
                                        String appId) {
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_quickauth_success",
            appId,
            "",
            "");
    }

    /**
     * 快捷登录成功
     */
    public static void logQuickLoginSucc(Context context,
                                         String appId,
                                         int state) {
        // The int state is converted with String.valueOf into the second field, so state 3 becomes
        // "3" next to the appId.
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_quicklogin_success",
            appId,
            String.valueOf(state),
            "");
    }

    /**
     * 手机号登录，loginType为0时为登录，否则为关联
     */
    public static void logPhoneLogin(Context context,
                                     int loginType,
                                     int phoneNum) {
        // Only loginType 0 counts as a login; every other value, including negatives, is reported
        // as account linking. For example, loginType 1 with phoneNum 5 uploads
        // "new_relevant_mobile" with "5" as its first field.
        if (loginType == 0) {
            LogClient.uploadStatistics(context,
                LogClient.MODULE_DEFAULT,
                "new_login_mobile",
                String.valueOf(phoneNum),
                "",
                "");
        } else {
            LogClient.uploadStatistics(context,
                LogClient.MODULE_DEFAULT,
                "new_relevant_mobile",
                String.valueOf(phoneNum),
                "",
                "");
        }

    }

    /**
     * 曾经登录曝光
     */
    public static void logRecLogin(Context context,
                                   int state) {
        // Here the int state, not an id, fills the first field as a decimal string.
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_suggest_account",
            String.valueOf(state),
            "",
            "");
    }

    /**
     * 我的-用户信息
     */
    public static void logUserInfoDetail(Context context,
                                         String state) {
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_mine_userinfo",
            state,
            "",
            "");
    }

    /**
     * 关联页面
     */
    public static void logUserExternal(Context context,
                                       String state,
                                       String key) {
        // Both state and key are passed through unchanged in the first and second fields; null
        // arguments are not replaced with empty strings here.
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_mine_relevant_account",
            state,
            key,
            "");
    }

    /**
     * 关联淘宝账号点击
     */
    public static void logBindTbInterface(Context context,
                                          String state) {
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_bind_tb_interface",
            state,
            "",
            "");
    }

    /**
     * 关联淘宝账号成功
     */
    public static void logBindTbInterfaceSucc(Context context,
                                              String state) {
        // Shares its parameter layout with the bind-click event above and differs only in the
        // event name.
        LogClient.uploadStatistics(context,
            LogClient.MODULE_DEFAULT,
            "new_bind_tb_interface_succ",
            state,
            "",
            "");
    }

}
