/*
 * Request body for the mtop.jym.appserver.login.serviceTicketLoginBindMobile call, version 1.0,
 * carrying a mobile number, a login token and a verification code. Every field is public and also
 * has a getter and setter, so callers may read or write either way. Nothing here validates the
 * values, and the three payload strings stay null until set.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

//绑定手机号
public class MtopJymAppserverLoginServiceTicketLoginBindMobileRequest implements IMTOPDataObject {

    /**
     * API name and version are per-instance fields, not constants, so calling a setter changes
     * only that one request object.
     */
    public String API_NAME = "mtop.jym.appserver.login.serviceTicketLoginBindMobile";

    public String VERSION = "1.0";

    /**
     * Both flags default to false here. Among these requests, only the margin package check
     * request defaults them to true.
     */
    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    public String mobile = null;

    /**
     * The taking-mobile request has a field with the same name and type.
     */
    public String loginToken = null;

    public String verificationCode = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
