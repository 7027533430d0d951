/*
 * Holds an account, its display form and a real-name flag in public fields that callers fill
 * directly.
 */
package com.gallafen.mall.entity.login;

/**
 * Alipay帐号信息
 */
public class AlipayAccount {

    /**
     * 回显账号
     */
    public String viewAccount;

    /**
     * 账号
     */
    public String account;

    /**
     * 是否实名认证
     */
    public boolean realName;

    public AlipayAccount() {
    }
}
