/*
 * Request body for the serviceTicketLogin.takingMobile call, version 1.0, whose only payload is a
 * login token. Both flags default to false, and every field is public with a getter and setter.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginServiceTicketLoginTakingMobileRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.jym.appserver.login.serviceTicketLogin.takingMobile";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    /**
     * Unlike the bind-mobile request, this one carries only the token, with no mobile number or
     * verification code. It defaults to null.
     */
    public String loginToken = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getLoginToken() {
        return loginToken;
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

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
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
}
