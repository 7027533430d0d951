/*
 * Holds the profile of the logged-in account: avatar, bound Alipay and Taobao accounts, QQ and
 * phone numbers, platform id and login name, plus two separate zhima flags. Fields are public and
 * are set through plain setters with no checks. It is Serializable, so every non-transient field
 * declared here takes part in Java serialization. The two zhima flags have separate accessors, and
 * no method here copies one into the other.
 */
package com.gallafen.mall.user.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

import java.io.Serializable;

/*
 * 用户信息实体类
 */
public class UserInfoBean extends BaseEventBusBean implements Serializable {

	public String avatarUrl;// 头像地址
	public String bindAlipayAccount;// 已绑定的支付宝账号
	public String qqAccount;// qq账号
	public String telNumber;// 手机号
	public int platformId;// 当前登录的平台id
	public String loginAccount;// 当前登录账号名称
    /**
     * Read and written through isZhimaCertification and setZhimaCertification, and included in
     * toString.
     */
    public boolean isZhimaCertification;
    public String bindNotice;
    public String bindTaobaoAccount;
	public String bindTargetUrl;
	/**
	 * Written only by updateZhimaAuthState and read only by zhimaAuthState, independent of
	 * isZhimaCertification; toString leaves it out.
	 */
	public boolean newZhimaAuthState ;

	/**
	 * Offers a no-argument form alongside the int one; both delegate straight to the superclass
	 * and set no fields.
	 */
	public UserInfoBean() {
		super();
	}

	public UserInfoBean(int in) {
		super(in);
	}

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBindAlipayAccount() {
        return bindAlipayAccount;
    }

    public String getBindNotice() {
        return bindNotice;
    }

    public String getBindTaobaoAccount() {
        return bindTaobaoAccount;
    }

	public String getBindTargetUrl(){
		return bindTargetUrl;
	}

    public String getLoginAccount() {
        return loginAccount;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getQqAccount() {
        return qqAccount;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public boolean isZhimaCertification() {
        return isZhimaCertification;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBindAlipayAccount(String bindAlipayAccount) {
        this.bindAlipayAccount = bindAlipayAccount;
    }

    public void setBindNotice(String bindNotice) {
        this.bindNotice = bindNotice;
    }

    public void setBindTaobaoAccount(String bindTaobaoAccount) {
        this.bindTaobaoAccount = bindTaobaoAccount;
    }

	public void setBindTargetUrl(String bindTargetUrl){
		this.bindTargetUrl = bindTargetUrl;
	}

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }
    public void setZhimaCertification(boolean zhimaCertification) {
        this.isZhimaCertification = zhimaCertification;
    }

    /**
     * Omits newZhimaAuthState, so the printed text shows only the isZhimaCertification flag.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", bindAlipayAccount='" + bindAlipayAccount + '\'' +
                ", qqAccount='" + qqAccount + '\'' +
                ", telNumber='" + telNumber + '\'' +
                ", platformId=" + platformId +
                ", loginAccount='" + loginAccount + '\'' +
                ", bindNotice='" + bindNotice + '\'' +
                ", bindTargetUrl='" + bindTargetUrl + '\'' +
                ", isZhimaCertification=" + isZhimaCertification +
                ", bindTaobaoAccount='" + bindTaobaoAccount + '\'' +
                '}';
    }

	/**
	 * Changes only newZhimaAuthState; isZhimaCertification keeps its previous value.
	 */
	public void updateZhimaAuthState(boolean zhimaAuthState) {
		this.newZhimaAuthState = zhimaAuthState;
	}

	public boolean zhimaAuthState() {
		return newZhimaAuthState;
	}
}
