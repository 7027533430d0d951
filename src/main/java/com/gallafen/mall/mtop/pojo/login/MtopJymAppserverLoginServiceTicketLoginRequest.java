/*
 * Request body for the serviceTicketLogin call, version 1.0, carrying an app id, a login type and
 * a service ticket. Fields are public, with matching getters and setters. The app and loginType
 * fields are primitive longs that default to 0, and serviceTicket defaults to null, so an unfilled
 * request holds zeros rather than absent values.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginServiceTicketLoginRequest implements IMTOPDataObject {

    /**
     * This name is the takingMobile request's name without its last segment.
     */
    public String API_NAME = "mtop.jym.appserver.login.serviceTicketLogin";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    /**
     * A primitive long cannot be null, so a default of 0 looks the same as an explicitly chosen 0.
     */
    public long app = 0L;

    public long loginType = 0L;

    /**
     * Stays null until setServiceTicket is called or the field is assigned.
     */
    public String serviceTicket = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public long getApp() {
        return app;
    }

    public long getLoginType() {
        return loginType;
    }

    public String getServiceTicket() {
        return serviceTicket;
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

    public void setLoginType(long loginType) {
        this.loginType = loginType;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setServiceTicket(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
