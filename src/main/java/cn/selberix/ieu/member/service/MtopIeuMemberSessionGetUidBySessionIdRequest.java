/*
 * Holds the request parameters for the mtop.ieu.member.session.getUidBySessionId call: the API
 * name, version "1.0", two flags that default to false, and a session DTO string that starts as
 * null. Each getter and setter first checks the static $ipChange hook. When the hook reports
 * support for that method's key, the call goes to ipc$dispatch with the receiver and any argument,
 * and the result of that call is returned. Otherwise the field is read or written directly. The
 * fields are public, so code can also change them without the setters, and then the hook is not
 * consulted.
 */
package cn.selberix.ieu.member.service;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberSessionGetUidBySessionIdRequest implements IMTOPDataObject {
    /**
     * Shared by all instances, so a single installed hook redirects the getters and setters of
     * every request object at once.
     */
    public static transient IpChange $ipChange;
    public String API_NAME = "mtop.ieu.member.session.getUidBySessionId";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String VERSION = "1.0";
    /**
     * Carries the session payload as a plain string; it stays null until setSessionUserRequestDTO
     * or a direct field write sets it.
     */
    public String sessionUserRequestDTO = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1535621476")) {
            return (String) ipChange.ipc$dispatch("1535621476", new Object[]{this});
        }
        return this.API_NAME;
    }

    public String getSessionUserRequestDTO() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-928777453")) {
            return (String) ipChange.ipc$dispatch("-928777453", new Object[]{this});
        }
        return this.sessionUserRequestDTO;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1850263418")) {
            return (String) ipChange.ipc$dispatch("1850263418", new Object[]{this});
        }
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-510982983")) {
            // ipc$dispatch returns an Object, which is cast to Boolean and auto-unboxed; a null
            // result at this point would throw NullPointerException.
            return (Boolean) ipChange.ipc$dispatch("-510982983", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-243988747")) {
            return (Boolean) ipChange.ipc$dispatch("-243988747", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    public void setAPI_NAME(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "477297658")) {
            ipChange.ipc$dispatch("477297658", new Object[]{this, str});
            return;
        }
        this.API_NAME = str;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1974344189")) {
            // The boolean argument is autoboxed into the argument array after the receiver, in the
            // same order the method takes it.
            ipChange.ipc$dispatch("1974344189", new Object[]{this, needEcode});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1281624001")) {
            ipChange.ipc$dispatch("1281624001", new Object[]{this, needSession});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public void setSessionUserRequestDTO(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "807735235")) {
            ipChange.ipc$dispatch("807735235", new Object[]{this, str});
            return;
        }
        this.sessionUserRequestDTO = str;
    }

    public void setVERSION(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-92662468")) {
            ipChange.ipc$dispatch("-92662468", new Object[]{this, str});
            return;
        }
        this.VERSION = str;
    }
}
