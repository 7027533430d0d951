package com.gallafen.mall.member.stat;

import com.gallafen.common.stat.BizLogBuilder;

/** Biz-log events of a sign-in attempt by one login type (phone, uc, ...): start, success, failure. */
public class LoginTracker {

    public static void loginStart(String loginType) {
        BizLogBuilder.makeTech("login_start").put("login_type", loginType).commit();
    }

    public static void loginSuccess(String loginType) {
        BizLogBuilder.makeTech("login_success").put("login_type", loginType).commit();
    }

    public static void loginFail(String loginType, String code, String message) {
        BizLogBuilder.makeTech("login_fail").put("login_type", loginType)
                .put("code", code).put("message", message).commit();
    }
}
