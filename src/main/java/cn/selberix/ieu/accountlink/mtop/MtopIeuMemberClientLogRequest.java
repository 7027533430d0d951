/*
 * Carries one request to the mtop.ieu.member.client.log API at version 1.0, and its only payload
 * is clientLogRequestDTO, held as a String rather than as a nested object. As in the
 * connect-session request, every accessor first asks AndroidInstantRuntime.support whether the
 * static $ipChange hook takes the call and, if so, forwards it to ipc$dispatch; otherwise it reads
 * or writes the field directly. No call order is required.
 */
package cn.selberix.ieu.accountlink.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberClientLogRequest implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    public String API_NAME = "mtop.ieu.member.client.log";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * The payload is a plain String, so any structured log data must already be turned into text
     * before it is set. It starts null.
     */
    public String clientLogRequestDTO = null;

    public String getAPI_NAME() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1605891183")) {
            return (String) change.ipc$dispatch("-1605891183", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1874653037")) {
            change.ipc$dispatch("1874653037", new Object[]{this, apiName});
            return;
        }
        this.API_NAME = apiName;
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1437664339")) {
            return (String) change.ipc$dispatch("-1437664339", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1060792169")) {
            change.ipc$dispatch("1060792169", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "42422502")) {
            // The Boolean cast is auto-unboxed, so a null result on the diverted path would throw
            // NullPointerException.
            return (Boolean) change.ipc$dispatch("42422502", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1221070570")) {
            change.ipc$dispatch("1221070570", new Object[]{this, needEcode});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-997262366")) {
            return (Boolean) change.ipc$dispatch("-997262366", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1059818130")) {
            change.ipc$dispatch("-1059818130", new Object[]{this, needSession});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public String getClientLogRequestDTO() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-959812994")) {
            return (String) change.ipc$dispatch("-959812994", new Object[]{this});
        }
        return this.clientLogRequestDTO;
    }

    /**
     * Stores the text as given, with null or empty values kept as they are.
     */
    public void setClientLogRequestDTO(String clientLogRequestDTO) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1985257656")) {
            change.ipc$dispatch("1985257656", new Object[]{this, clientLogRequestDTO});
            return;
        }
        this.clientLogRequestDTO = clientLogRequestDTO;
    }
}
