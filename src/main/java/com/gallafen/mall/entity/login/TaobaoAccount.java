/*
 * Holds a user id, a nickname, a real-name flag and a linked AlipayAccount as public fields.
 */
package com.gallafen.mall.entity.login;

public class TaobaoAccount {
    /**
     * 淘宝用户ID
     */
    public String taobaoUserId;

    /**
     * 淘宝昵称
     */
    public String taobaoNickName;

    /**
     * 淘宝是否实名
     */
    public boolean realName;

    /**
     * 钱包账户
     */
    public AlipayAccount paymentAccount;
}
