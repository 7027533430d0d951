/*
 * Request object for the call named "mtop.jym.appserver.cloudDevice.envChecking.getConfig",
 * version "1.0". Besides the call name, the version and two flags, it carries a single parameter,
 * appName. Both flags default to false. Every field, the call name included, has a plain setter,
 * so a caller can point the same object at another name or version.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceEnvCheckingGetConfigRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.jym.appserver.cloudDevice.envChecking.getConfig";

    private String VERSION = "1.0";

    /**
     * appName starts as an empty string rather than null, so getAppName returns non-null unless
     * setAppName is given null.
     */
    private String appName = "";

    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAppName() {
        return appName;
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

    public void setAppName(String appName) {
        this.appName = appName;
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
