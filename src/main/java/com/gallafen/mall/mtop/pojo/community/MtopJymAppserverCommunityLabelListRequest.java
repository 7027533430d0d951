/*
 * Request object for the full label list. It has no parameters of its own, only an operation name,
 * a version and two flags that both default to false.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityLabelListRequest implements IMTOPDataObject {
    /**
     * The per-game variant shares this name as a prefix and adds a gameId field.
     */
    private String API_NAME = "mtop.jym.appserver.community.label.list";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }

    public void setNEED_SESSION(boolean needSession) {
        this.NEED_SESSION = needSession;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }
}
