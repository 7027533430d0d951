/*
 * Request object for following another user, identified by followUid. By default it requires a
 * session but not ECODE.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityUserFollowAddRequest implements IMTOPDataObject {
    /**
     * As with every request class here, the field is per instance, so changing it affects only
     * this object.
     */
    private String API_NAME = "mtop.jym.appserver.community.user.follow.add";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Stays 0 when setFollowUid is never called, and the setter stores any long without checking
     * for zero or negative values.
     */
    private long followUid = 0L;

    public long getFollowUid() {
        return this.followUid;
    }

    public void setFollowUid(long followUid) {
        this.followUid = followUid;
    }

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
