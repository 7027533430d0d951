/*
 * Request object for the token verify apply call in the account API group. It adds one field, the
 * verification code, to the usual preset API name and version. Its ECODE and session flags are
 * both true by default.
 */
package com.gallafen.mall.mtop.pojo.account.taobao;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 主要用于用户认证
 * @Description: 主要用于用户认证
 */
public class MtopJymTaobaoTokenVerifyApplyRequest implements IMTOPDataObject {

    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.account.taobao.token.verify.apply";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = true;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;
    /**
     * Has no initializer, so it is null until setVerificationCode is called or the field is
     * assigned directly. Because the field is public, both routes write the same value that
     * getVerificationCode returns.
     */
    public String verificationCode ;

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

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setNEED_ECODE(boolean needecode) {
        NEED_ECODE = needecode;
    }

    public void setNEED_SESSION(boolean needsession) {
        NEED_SESSION = needsession;
    }

    public void setVERSION(String version) {
        VERSION = version;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
    
   
}
