/*
 * Holds the result of a configuration query: a status code string, a fail flag and a
 * ClientInitConfigDTO payload, each kept in a public field and also reachable through a getter and
 * setter. Each accessor first asks AndroidInstantRuntime.support whether the static $ipChange hook
 * handles that accessor's own key string. If it does, the call goes to ipc$dispatch with this and
 * any argument, and the result is cast back. Otherwise the field is read or written directly.
 */
package cn.selberix.ieu.member.service.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberConfigQueryInitConfigResponseData implements IMTOPDataObject {
    /**
     * Static, so one hook value governs the accessors of every instance; transient keeps it out of
     * Java serialization.
     */
    public static transient IpChange $ipChange;
    public String code;
    public ClientInitConfigDTO data;
    public boolean fail;

    public String getCode() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "893894780") ? (String) ipChange.ipc$dispatch("893894780", new Object[]{this}) : this.code;
    }

    public ClientInitConfigDTO getData() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-626082644") ? (ClientInitConfigDTO) ipChange.ipc$dispatch("-626082644", new Object[]{this}) : this.data;
    }

    public boolean isFail() {
        IpChange ipChange = $ipChange;
        // ipc$dispatch returns Object, so the hooked path casts to Boolean and unboxes; a null
        // return there would throw NullPointerException.
        return AndroidInstantRuntime.support(ipChange, "1061613151") ? ((Boolean) ipChange.ipc$dispatch("1061613151", new Object[]{this})).booleanValue() : this.fail;
    }

    public void setCode(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1648177634")) {
            ipChange.ipc$dispatch("1648177634", new Object[]{this, str});
        } else {
            this.code = str;
        }
    }

    public void setData(ClientInitConfigDTO clientInitConfigDTO) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "496716442")) {
            ipChange.ipc$dispatch("496716442", new Object[]{this, clientInitConfigDTO});
        } else {
            this.data = clientInitConfigDTO;
        }
    }

    public void setFail(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "86589549")) {
            ipChange.ipc$dispatch("86589549", new Object[]{this, Boolean.valueOf(z)});
        } else {
            this.fail = z;
        }
    }
}
