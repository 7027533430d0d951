/*
 * Request body for the ucPwdLogin call, version 1.0, carrying an app id, a user name and password,
 * a captcha id and code, and client info. The client info field is typed as a String, not an
 * object, so any structured client data must already be turned into text before it is set. Fields
 * are public with getters and setters; the strings default to null and app defaults to 0.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginUcPwdLoginRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.jym.appserver.login.ucPwdLogin";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    /**
     * This is the same kind of long app field as in the service-ticket login request, and it also
     * defaults to 0.
     */
    public long app = 0L;

    public String password = null;

    /**
     * The captcha code and captcha id are separate fields. Nothing here checks that both are set
     * together.
     */
    public String captchaCode = null;

    public String userName = null;

    public String captchaId = null;

    /**
     * This field is a plain String, despite its DTO suffix.
     */
    public String appUcClientInfoDTO = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public long getApp() {
        return app;
    }

    public String getAppUcClientInfoDTO() {
        return appUcClientInfoDTO;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public String getCaptchaId() {
        return captchaId;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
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

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setApp(long app) {
        this.app = app;
    }

    public void setAppUcClientInfoDTO(String appUcClientInfoDTO) {
        this.appUcClientInfoDTO = appUcClientInfoDTO;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
