/*
 * Request object asking for a cert verify token. It carries a verify scene and a ticket id next to
 * the preset API name, version and ECODE and session flags. Both flags are true by default.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 主要用于用户认证
 * @Description: 主要用于用户认证
 */
public class MtopJymAppserverCertGetCertVerifyTokenRequest implements IMTOPDataObject {

    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.cert.getCertVerifyToken";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = true;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;
    /**
     * Both parameters start null. They are plain public fields, so the setters and direct
     * assignment are interchangeable and nothing checks for null or empty values.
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
