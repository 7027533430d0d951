/*
 * Carries the device report's two parameters, type and deviceId, which start null and are set
 * through the setters before sending.
 */
package com.gallafen.mall.mtop.pojo.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Reports the device on login and logout (type "login" or "logout"). */
public class MtopJymAppserverUserUploadDeviceRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.jym.appserver.user.uploadDevice";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /**
     * NEED_SESSION is false here, unlike the other user requests, so no session is asked for.
     */
    public boolean NEED_SESSION = false;
    public String type;
    public String deviceId;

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

    public void setType(String type) {
        this.type = type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
