/*
 * Bean holding a share password together with its share text and expiry time. All three are kept
 * as Strings and exposed through plain getters and setters.
 */
package com.gallafen.mall.mtop.pojo.share;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateSharePwdBean implements IMTOPDataObject{
	private String password;// 口令
	private String content;//分享文案
	private String expireTime;//密码有效期

	public String getContent() {
		return content;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public String getPassword() {
		return password;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
