/*
 * Request object for the call that checks whether the current user can change the account binding.
 * It carries only the API name, the version and two flags that mark the call as needing ECODE and
 * a logged-in session. Each of these is preset and can be replaced per instance through the
 * setters.
 */
package com.gallafen.mall.mtop.pojo.account.taobao;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 主要用于说明当前用户是否可以换绑
 * @Description: 主要用于说明当前用户是否可以换绑
 */
public class MtopJymAppserverAccountTaobaoCanchangeRequest implements IMTOPDataObject {

    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.account.taobao.canchange";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = true;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	/**
	 * Setters change only this instance; a new instance starts again from the defaults above.
	 */
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public void setNEED_ECODE(boolean needecode) {
		NEED_ECODE = needecode;
	}

	public void setNEED_SESSION(boolean needsession) {
		NEED_SESSION = needsession;
	}

	public void setVERSION(String version) {
		VERSION = version;
	}

   
}
