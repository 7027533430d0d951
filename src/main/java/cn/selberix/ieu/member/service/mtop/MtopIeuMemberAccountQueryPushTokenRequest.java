/*
 * Describes one request to the mtop.ieu.member.account.queryPushToken API at version 1.0, with the
 * ecode and session flags off by default and a userRequestDO payload string that begins as null.
 * Every descriptor value is a mutable instance field with a getter and setter, so one request
 * object can be retargeted without affecting others. Each accessor checks, through
 * AndroidInstantRuntime.support, whether the static $ipChange hook supports its key; if so,
 * ipc$dispatch handles the call with this object and any argument, otherwise the field is used
 * directly.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Keep asks the shrinker to leave this class in place under its own name.
 */
@Keep
public class MtopIeuMemberAccountQueryPushTokenRequest implements IMTOPDataObject {
    public static transient IpChange $ipChange;

    // 接口名
    public String API_NAME = "mtop.ieu.member.account.queryPushToken";
    // 版本号
    public String VERSION = "1.0";
    // 是否需要ecode
    public boolean NEED_ECODE = false;
    // 是否需要session
    public boolean NEED_SESSION = false;

    /**
     * Holds the request payload as text; nothing here checks it, so null or an empty string is
     * sent on as set.
     */
    public String userRequestDO = null;

    public String getAPI_NAME() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "420580473")) {
            return (String)ipChange$.ipc$dispatch("420580473", new Object[]{this});
        } else {
            return this.API_NAME;
        }
    }

    public String getUserRequestDO() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1835861436")) {
            return (String)ipChange$.ipc$dispatch("1835861436", new Object[]{this});
        } else {
            return this.userRequestDO;
        }
    }

    public String getVERSION() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1398652357")) {
            return (String)ipChange$.ipc$dispatch("1398652357", new Object[]{this});
        } else {
            return this.VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1006608846")) {
            // Cast to Boolean and unboxed, which requires the hook to return a non-null Boolean.
            return (Boolean)ipChange$.ipc$dispatch("1006608846", new Object[]{this});
        } else {
            return this.NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-2127121718")) {
            return (Boolean)ipChange$.ipc$dispatch("-2127121718", new Object[]{this});
        } else {
            return this.NEED_SESSION;
        }
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "270764933")) {
            ipChange$.ipc$dispatch("270764933", new Object[]{this, apiName});
        } else {
            // Replaces the API name on this instance; the value is stored without checking.
            this.API_NAME = apiName;
        }
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "91211218")) {
            // Boolean.valueOf wraps the primitive so it can sit in the Object array passed to
            // ipc$dispatch.
            ipChange$.ipc$dispatch("91211218", new Object[]{this, Boolean.valueOf(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-227929514")) {
            ipChange$.ipc$dispatch("-227929514", new Object[]{this, Boolean.valueOf(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    public void setUserRequestDO(String userRequestDO) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-791534022")) {
            ipChange$.ipc$dispatch("-791534022", new Object[]{this, userRequestDO});
        } else {
            this.userRequestDO = userRequestDO;
        }
    }

    public void setVERSION(String version) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1207703471")) {
            ipChange$.ipc$dispatch("-1207703471", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }
}
