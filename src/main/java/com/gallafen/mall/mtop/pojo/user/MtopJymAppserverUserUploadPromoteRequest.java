/*
 * Carries one numeric parameter, type, which stays 0 unless setType is called; the request goes
 * with the user's session.
 */
package com.gallafen.mall.mtop.pojo.user;

import mtopsdk.mtop.domain.IMTOPDataObject;

/** Reports a new user's first login for the promotion. */
public class MtopJymAppserverUserUploadPromoteRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.jym.appserver.user.uploadPromote";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    /**
     * type is a long here, while the device report sends its type as text.
     */
    public long type;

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

    public void setType(long type) {
        this.type = type;
    }
}
