/*
 * Has no parameters besides the call's name, version and two flags; with NEED_SESSION true the
 * request goes with the session, and the fields stay public and writable.
 */
package com.gallafen.mall.mtop.pojo.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Tells the server the logged-in user came by an invitation, if any. */
public class MtopJymAppserverUserInvitationRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.jym.appserver.user.invitation";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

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
}
