/*
 * Request object asking for a Taobao verify token. Beyond the preset API name, version and ECODE
 * and session flags, it carries one uid value.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCertGetTaobaoVerifyTokenRequest implements IMTOPDataObject {

    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.cert.getTaobaoVerifyToken";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = true;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;
    /**
     * Primitive long that defaults to 0, so a uid that was never set cannot be told apart from an
     * explicit 0 and is never null.
     */
    public long uid = 0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public long getUid() {
        return uid;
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

    public void setNEED_ECODE(boolean needecode) {
        NEED_ECODE = needecode;
    }

    public void setNEED_SESSION(boolean needsession) {
        NEED_SESSION = needsession;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

   
}
