/*
 * Describes one request to the mtop.ieu.member.account.updateUserAvatar API at version 1.0, with
 * the ecode and session flags off by default and one payload string, updateUserAvatarRequestDO,
 * that starts as null. Its descriptor values are mutable per-instance fields, so a setter can
 * change the name, version or flags for that request alone. Every accessor first asks
 * AndroidInstantRuntime whether the static $ipChange hook supports its key, passing the call to
 * ipc$dispatch if it does and otherwise reading or writing the field.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Keep tells code shrinking to retain this class and not rename it.
 */
@Keep
public class MtopIeuMemberAccountUpdateUserAvatarRequest implements IMTOPDataObject {
    public static transient IpChange $ipChange;

    // 接口名
    public String API_NAME = "mtop.ieu.member.account.updateUserAvatar";
    // 版本号
    public String VERSION = "1.0";
    // 是否需要ecode
    public boolean NEED_ECODE = false;
    // 是否需要session
    public boolean NEED_SESSION = false;

    /**
     * The avatar update is carried as one string, so any structured request has to be serialized
     * to text before it is set; it stays null until then and is not validated.
     */
    public String updateUserAvatarRequestDO = null;

    public String getAPI_NAME() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1198958243")) {
            return (String)ipChange$.ipc$dispatch("1198958243", new Object[]{this});
        } else {
            return this.API_NAME;
        }
    }

    public String getUpdateUserAvatarRequestDO() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1319154128")) {
            return (String)ipChange$.ipc$dispatch("-1319154128", new Object[]{this});
        } else {
            return this.updateUserAvatarRequestDO;
        }
    }

    public String getVERSION() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1070090661")) {
            return (String)ipChange$.ipc$dispatch("-1070090661", new Object[]{this});
        } else {
            return this.VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange$ = $ipChange;
        // The Object from ipc$dispatch is cast to Boolean and unboxed, so it must not be null.
        if (AndroidInstantRuntime.support(ipChange$, "1034047480")) {
            return (Boolean)ipChange$.ipc$dispatch("1034047480", new Object[]{this});
        } else {
            return this.NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1528398220")) {
            return (Boolean)ipChange$.ipc$dispatch("-1528398220", new Object[]{this});
        } else {
            return this.NEED_SESSION;
        }
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1369327973")) {
            ipChange$.ipc$dispatch("-1369327973", new Object[]{this, apiName});
        } else {
            // Stores the new API name for this instance without checking it.
            this.API_NAME = apiName;
        }
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "689934716")) {
            // Boolean.valueOf boxes the flag because the hook takes its arguments as an Object
            // array.
            ipChange$.ipc$dispatch("689934716", new Object[]{this, Boolean.valueOf(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-380265600")) {
            ipChange$.ipc$dispatch("-380265600", new Object[]{this, Boolean.valueOf(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    public void setUpdateUserAvatarRequestDO(String updateUserAvatarRequestDO) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "431897158")) {
            ipChange$.ipc$dispatch("431897158", new Object[]{this, updateUserAvatarRequestDO});
        } else {
            this.updateUserAvatarRequestDO = updateUserAvatarRequestDO;
        }
    }

    public void setVERSION(String version) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-429325701")) {
            ipChange$.ipc$dispatch("-429325701", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }
}
