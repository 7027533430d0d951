/*
 * Describes a request for the mtop.ieu.member.session.getHavanaTokenBySessionId API at version
 * 1.0, carrying a sessionUserRequestDTO string that begins as null and two flags that begin as
 * false. Every field is public, and each one also has a getter and setter. Each accessor passes
 * the static $ipChange hook and its own key string to AndroidInstantRuntime.support. A supported
 * key sends the call, with this and any argument, to ipc$dispatch. An unsupported key falls back
 * to reading or writing the field.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberSessionGetHavanaTokenBySessionIdRequest implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * Settable per object, so the API name a request carries depends on whatever last wrote this
     * field or called setAPI_NAME.
     */
    public String API_NAME = "mtop.ieu.member.session.getHavanaTokenBySessionId";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * Starts null and is written only through the field or setSessionUserRequestDTO.
     */
    public String sessionUserRequestDTO = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1459589939") ? (String) ipChange.ipc$dispatch("1459589939", new Object[]{this}) : this.API_NAME;
    }

    public String getSessionUserRequestDTO() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "147507620") ? (String) ipChange.ipc$dispatch("147507620", new Object[]{this}) : this.sessionUserRequestDTO;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1016526795") ? (String) ipChange.ipc$dispatch("1016526795", new Object[]{this}) : this.VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // Only the hooked branch casts to Boolean and unboxes, so a null dispatch result throws
        // NullPointerException here.
        return AndroidInstantRuntime.support(ipChange, "-1623827320") ? ((Boolean) ipChange.ipc$dispatch("-1623827320", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-240539900") ? ((Boolean) ipChange.ipc$dispatch("-240539900", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    public void setAPI_NAME(String str) {
        IpChange ipChange = $ipChange;
        // When the hook claims this key, the field assignment in the else branch never runs.
        if (AndroidInstantRuntime.support(ipChange, "-1879679989")) {
            ipChange.ipc$dispatch("-1879679989", new Object[]{this, str});
        } else {
            this.API_NAME = str;
        }
    }

    public void setNEED_ECODE(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1977793036")) {
            ipChange.ipc$dispatch("1977793036", new Object[]{this, Boolean.valueOf(z)});
        } else {
            this.NEED_ECODE = z;
        }
    }

    public void setNEED_SESSION(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "300998672")) {
            ipChange.ipc$dispatch("300998672", new Object[]{this, Boolean.valueOf(z)});
        } else {
            this.NEED_SESSION = z;
        }
    }

    public void setSessionUserRequestDTO(String str) {
        IpChange ipChange = $ipChange;
        // A direct field write skips this hook check entirely, so the two ways of setting the
        // payload are equivalent only while the hook does not handle this key.
        if (AndroidInstantRuntime.support(ipChange, "-187165870")) {
            ipChange.ipc$dispatch("-187165870", new Object[]{this, str});
        } else {
            this.sessionUserRequestDTO = str;
        }
    }

    public void setVERSION(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-168694005")) {
            ipChange.ipc$dispatch("-168694005", new Object[]{this, str});
        } else {
            this.VERSION = str;
        }
    }
}
