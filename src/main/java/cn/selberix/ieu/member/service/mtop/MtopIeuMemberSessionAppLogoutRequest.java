/*
 * Describes a request for the mtop.ieu.member.session.appLogout API, version 1.0, with NEED_ECODE
 * and NEED_SESSION both false and a baseUserRequestDTO string that starts as null. The fields are
 * public, and each one also has a getter and setter. Every accessor consults
 * AndroidInstantRuntime.support with the static $ipChange hook and a key unique to that accessor.
 * On a match it passes this and any argument to ipc$dispatch and returns the cast result.
 * Otherwise it reads or assigns the field itself. The payload stays null unless a caller sets it.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberSessionAppLogoutRequest implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * Mutable per instance; changing it through the field bypasses the hook check that setAPI_NAME
     * performs.
     */
    public String API_NAME = "mtop.ieu.member.session.appLogout";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * The only payload field; it is a plain String, so any structured content must be turned into
     * text before it is stored here.
     */
    public String baseUserRequestDTO = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-657454602") ? (String) ipChange.ipc$dispatch("-657454602", new Object[]{this}) : this.API_NAME;
    }

    public String getBaseUserRequestDTO() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "273520850") ? (String) ipChange.ipc$dispatch("273520850", new Object[]{this}) : this.baseUserRequestDTO;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1363877032") ? (String) ipChange.ipc$dispatch("1363877032", new Object[]{this}) : this.VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The Boolean cast and unboxing happen only on the hooked path; a null dispatch result
        // would throw here.
        return AndroidInstantRuntime.support(ipChange, "1809496395") ? ((Boolean) ipChange.ipc$dispatch("1809496395", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "648666887") ? ((Boolean) ipChange.ipc$dispatch("648666887", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    public void setAPI_NAME(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1211415976")) {
            ipChange.ipc$dispatch("1211415976", new Object[]{this, str});
        } else {
            this.API_NAME = str;
        }
    }

    public void setBaseUserRequestDTO(String str) {
        IpChange ipChange = $ipChange;
        // On the hooked path the field assignment is skipped, so the field and the hook can
        // disagree about the payload.
        if (AndroidInstantRuntime.support(ipChange, "-152794804")) {
            ipChange.ipc$dispatch("-152794804", new Object[]{this, str});
        } else {
            this.baseUserRequestDTO = str;
        }
    }

    public void setNEED_ECODE(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1427967473")) {
            ipChange.ipc$dispatch("-1427967473", new Object[]{this, Boolean.valueOf(z)});
        } else {
            // Plain path only: the new flag lands in the public field, which direct readers see at
            // once.
            this.NEED_ECODE = z;
        }
    }

    public void setNEED_SESSION(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "130229075")) {
            ipChange.ipc$dispatch("130229075", new Object[]{this, Boolean.valueOf(z)});
        } else {
            this.NEED_SESSION = z;
        }
    }

    public void setVERSION(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2009228750")) {
            ipChange.ipc$dispatch("2009228750", new Object[]{this, str});
        } else {
            this.VERSION = str;
        }
    }
}
