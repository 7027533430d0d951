/*
 * Carries only the call's name, version and flags; it has no parameters, and with NEED_SESSION
 * true it goes with the user's session.
 */
package com.gallafen.mall.mtop.pojo.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Asks for the logged-in user's details. */
public class MtopJymAppserverUserGetUserInfoDetailRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.jym.appserver.user.getUserInfoDetail";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    /**
     * The fields stay public, so they can be changed as well as read through these getters.
     */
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
