/*
 * Holds the logout reply as a boxed Boolean in data, extending BaseOutDo and overriding getData so
 * the value is typed Boolean. Both accessors defer to the $ipChange hook when it supports their
 * key.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberSessionAppLogoutResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    /**
     * Boxed, so it may be null; unboxing it unchecked throws.
     */
    public Boolean data;

    public void setData(Boolean bool) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1134998985")) {
            ipChange.ipc$dispatch("-1134998985", new Object[]{this, bool});
        } else {
            this.data = bool;
        }
    }

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public Boolean getData() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1503446817") ? (Boolean) ipChange.ipc$dispatch("-1503446817", new Object[]{this}) : this.data;
    }
}
