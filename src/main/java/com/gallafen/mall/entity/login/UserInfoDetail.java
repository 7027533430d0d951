/*
 * A serializable user profile with uid, name, avatar, account and mobile values in raw and display
 * forms, and several verification flags.
 */
package com.gallafen.mall.entity.login;

import java.io.Serializable;

/**
 * 用户详情信息
 */
public class UserInfoDetail implements Serializable{
    /**
     * A boxed Long, so it is null when no uid was set.
     */
    public Long uid;
    public String name;
    public String avatar;
    public boolean realName;
    public boolean cert;
    public String alipayAccount;
    public String viewAlipayAccount; //匿名支付宝账号
    public String loginMobile;
    public String viewLoginMobile;
    public String taobaoNickName;

    /**
     * 实名认证
     */
    public boolean realNameAuth;

    /**
     * 芝麻认证
     */
    public boolean zhimaCert;

    /**
     * 新版芝麻状态
     */
    public boolean newZhimaAuthState;

    /**
     * Prints uid, name, avatar, both Alipay fields, viewLoginMobile, taobaoNickName and
     * newZhimaAuthState. It omits realName, cert, loginMobile, realNameAuth and zhimaCert.
     */
    @Override
    public String toString() {
        return "UserInfoDetail{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", alipayAccount='" + alipayAccount + '\'' +
                ", viewAlipayAccount='" + viewAlipayAccount + '\'' +
                ", viewLoginMobile='" + viewLoginMobile + '\'' +
                ", taobaoNickName='" + taobaoNickName + '\'' +
                ", newZhimaAuthState=" + newZhimaAuthState +
                '}';
    }
}
