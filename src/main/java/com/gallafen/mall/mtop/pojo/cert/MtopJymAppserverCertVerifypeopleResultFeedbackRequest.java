/*
 * Request object for the verify-people result feedback call. Like the cert verify-token request,
 * it carries a verify scene and a ticket id. Its ECODE flag defaults to false, while the session
 * flag stays true.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCertVerifypeopleResultFeedbackRequest implements IMTOPDataObject {

    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.cert.verifypeople.result.feedback";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = false;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;
    /**
     * Both start null until they are set through the setters or by direct assignment; nothing here
     * checks for null or empty values.
     */
    public String verifyScene = null;
    public String ticketId = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getVerifyScene() {
        return verifyScene;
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

    /**
     * Passing true gives this instance the same ECODE setting that the other requests start with.
     */
    public void setNEED_ECODE(boolean needecode) {
        NEED_ECODE = needecode;
    }

    public void setNEED_SESSION(boolean needsession) {
        NEED_SESSION = needsession;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public void setVerifyScene(String verifyScene) {
        this.verifyScene = verifyScene;
    }

	

   
}
