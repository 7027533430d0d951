package com.gallafen.mall.entity.login;

/**
 * 用户收益账户信息
 */
public class UserIncomeAccount {

    /**
     * 淘宝账户
     */
    public TaobaoAccount taobaoAccount;

    /**
     * 支付宝账户
     */
    public AlipayAccount alipayAccount;
}
