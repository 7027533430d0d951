/*
 * Describes one request to the mtop.ieu.member.account.findUserProfile API at version 1.0, with
 * the ecode and session flags both off by default and one payload string, userRequestDO, that
 * starts as null. The four descriptor values are ordinary mutable instance fields, so a setter
 * changes the API name, version or flags on that instance only. Each accessor hands its call to
 * ipc$dispatch when AndroidInstantRuntime reports that the static $ipChange hook supports its key,
 * and otherwise reads or writes the field itself.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The androidx Keep annotation tells code shrinking to retain this class rather than strip or
 * rename it.
 */
@Keep
public class MtopIeuMemberAccountFindUserProfileRequest implements IMTOPDataObject {
    public static transient IpChange $ipChange;

    // 接口名
    public String API_NAME = "mtop.ieu.member.account.findUserProfile";
    // 版本号
    public String VERSION = "1.0";
    // 是否需要ecode
    public boolean NEED_ECODE = false;
    // 是否需要session
    public boolean NEED_SESSION = false;

    /**
     * Typed as String, so any structured request has to be turned into text before it is stored
     * here; it stays null until a caller sets it.
     */
    public String userRequestDO = null;

    public String getAPI_NAME() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-851038413")) {
            return (String)ipChange$.ipc$dispatch("-851038413", new Object[]{this});
        } else {
            return this.API_NAME;
        }
    }

    public String getUserRequestDO() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-399308990")) {
            return (String)ipChange$.ipc$dispatch("-399308990", new Object[]{this});
        } else {
            return this.userRequestDO;
        }
    }

    public String getVERSION() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-720577589")) {
            return (String)ipChange$.ipc$dispatch("-720577589", new Object[]{this});
        } else {
            return this.VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1312094344")) {
            // The dispatched Object is cast to Boolean and then unboxed, so the hook must return a
            // non-null Boolean for this method to yield a value.
            return (Boolean)ipChange$.ipc$dispatch("1312094344", new Object[]{this});
        } else {
            return this.NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-613334268")) {
            return (Boolean)ipChange$.ipc$dispatch("-613334268", new Object[]{this});
        } else {
            return this.NEED_SESSION;
        }
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-494714869")) {
            ipChange$.ipc$dispatch("-494714869", new Object[]{this, apiName});
        } else {
            // Overwrites the default API name on this instance only; a null or empty name is
            // accepted as given.
            this.API_NAME = apiName;
        }
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1604998668")) {
            // The flag is boxed with Boolean.valueOf because the argument array passed to the hook
            // holds only objects.
            ipChange$.ipc$dispatch("1604998668", new Object[]{this, Boolean.valueOf(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1472103408")) {
            ipChange$.ipc$dispatch("-1472103408", new Object[]{this, Boolean.valueOf(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    public void setUserRequestDO(String userRequestDO) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1362340492")) {
            ipChange$.ipc$dispatch("-1362340492", new Object[]{this, userRequestDO});
        } else {
            this.userRequestDO = userRequestDO;
        }
    }

    public void setVERSION(String version) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1815644939")) {
            ipChange$.ipc$dispatch("1815644939", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }
}
