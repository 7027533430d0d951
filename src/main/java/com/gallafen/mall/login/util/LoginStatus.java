/*
 * Integer codes for login outcomes and errors. They run from 1 to 10 with no gaps and no repeats,
 * so each value stands for exactly one state and can be compared with ==.
 */
package com.gallafen.mall.login.util;

/**
 * 登录过程中的状态及错误值
 */
public class LoginStatus {
    public static final int LOGIN_SUCC = 1;                  // 表示登录成功
    public static final int LOGIN_FAIL = 2;                  // 表示登录失败
    public static final int ERROR_CAPTCHA = 3;               // 验证码错误
    public static final int REFRESH_CAPTCHA_ERROR = 4;       // 切换验证码失败
    public static final int ERROR_PASS_OR_NAME = 5;          // 用户名或密码错误
    public static final int OUT_OF_LIMIT = 6;                // 账号登录超过上限
    public static final int NEED_CAPTCHA = 7;                // 登录时需要验证码
    public static final int ERROR_UUID = 8;                  // 该账户已登录请更换账户
    public static final int NET_TIME_OUT = 9;                // 网络超时
    /**
     * Separate from NEED_CAPTCHA (7), so code that switches on these codes must handle the two
     * values separately.
     */
    public static final int SHOW_CAPTCHA = 10;                // 显示验证码
}
