/*
 * Describes one request for the mtop.ieu.member.account.reportLoginAgreementInfo API: the API
 * name, version 1.0, two flags that default to false, and a requestDTO string payload that starts
 * as null. Every field is public and mutable and also has a getter and setter. Each accessor
 * checks the static $ipChange hook for its own key and, when the hook supports that key, hands the
 * call to ipc$dispatch instead of touching the field. Nothing in the class sets requestDTO, so it
 * stays null until setRequestDTO or a direct field write supplies it.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberReportLoginAgreementInfo implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * Instance field, not a constant, so any caller can replace the API name per object through
     * the field or setAPI_NAME.
     */
    public String API_NAME = "mtop.ieu.member.account.reportLoginAgreementInfo";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * Typed as String, so whatever the payload holds arrives here already as text.
     */
    public String requestDTO = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "2054147313") ? (String) ipChange.ipc$dispatch("2054147313", new Object[]{this}) : this.API_NAME;
    }

    public String getRequestDTO() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1860764337") ? (String) ipChange.ipc$dispatch("1860764337", new Object[]{this}) : this.requestDTO;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "897158733") ? (String) ipChange.ipc$dispatch("897158733", new Object[]{this}) : this.VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The hooked result is cast to Boolean and unboxed, so a null from ipc$dispatch would
        // throw NullPointerException.
        return AndroidInstantRuntime.support(ipChange, "-266481082") ? ((Boolean) ipChange.ipc$dispatch("-266481082", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1500863166") ? ((Boolean) ipChange.ipc$dispatch("-1500863166", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    public void setAPI_NAME(String str) {
        IpChange ipChange = $ipChange;
        // When the hook handles this key the method does not write the field, so a later direct
        // read of API_NAME can still show the old name.
        if (AndroidInstantRuntime.support(ipChange, "-628270579")) {
            ipChange.ipc$dispatch("-628270579", new Object[]{this, str});
        } else {
            this.API_NAME = str;
        }
    }

    public void setNEED_ECODE(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "717469770")) {
            ipChange.ipc$dispatch("717469770", new Object[]{this, Boolean.valueOf(z)});
        } else {
            this.NEED_ECODE = z;
        }
    }

    public void setNEED_SESSION(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "311117518")) {
            ipChange.ipc$dispatch("311117518", new Object[]{this, Boolean.valueOf(z)});
        } else {
            this.NEED_SESSION = z;
        }
    }

    public void setRequestDTO(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-260763827")) {
            ipChange.ipc$dispatch("-260763827", new Object[]{this, str});
        } else {
            this.requestDTO = str;
        }
    }

    public void setVERSION(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "425863369")) {
            ipChange.ipc$dispatch("425863369", new Object[]{this, str});
        } else {
            this.VERSION = str;
        }
    }
}
