/*
 * Describes the popup config get call at version 1.0. Unlike the uccSwitch and share analyze
 * requests, it asks for a session by default. Besides the API name, version and flags, it carries
 * bizId, channel, platform and an extInfo map, each with a getter and setter, so callers fill the
 * business fields before sending.
 */
package com.gallafen.mall.mtop.pojo.popupconfig;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomePopupConfigGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.jym.appserver.home.popup.config.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Defaults to true, so the call expects a session unless a caller clears it with
     * setNEED_SESSION.
     */
    private boolean NEED_SESSION = true;
    /**
     * Numeric fields start at 0 and the object fields at null until a setter replaces them.
     */
    private long bizId = 0l;
    private String channel = null;
    private long platform = 0l;
    private Map<String, String> extInfo = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public long getBizId() {
        return bizId;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public long getPlatform() {
        return platform;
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

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * The caller's map reference is stored as is, so later changes to that map show through
     * getExtInfo.
     */
    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setPlatform(long platform) {
        this.platform = platform;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

}
