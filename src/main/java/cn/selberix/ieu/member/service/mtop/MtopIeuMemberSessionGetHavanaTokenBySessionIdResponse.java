/*
 * Holds the reply to the session-token lookup: a code string, a fail flag and a String data field,
 * with BaseOutDo as the parent type. getData is overridden to return that String. Each accessor
 * defers to the static $ipChange hook when it supports the accessor's key.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberSessionGetHavanaTokenBySessionIdResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public String code;
    /**
     * A plain String, unlike the ResponseData type in this package, which declares no fields.
     */
    public String data;
    public boolean fail;

    public String getCode() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1547149220") ? (String) ipChange.ipc$dispatch("1547149220", new Object[]{this}) : this.code;
    }

    public boolean isFail() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1950627961") ? ((Boolean) ipChange.ipc$dispatch("-1950627961", new Object[]{this})).booleanValue() : this.fail;
    }

    public void setCode(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "424228794")) {
            ipChange.ipc$dispatch("424228794", new Object[]{this, str});
        } else {
            this.code = str;
        }
    }

    public void setData(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1583767069")) {
            ipChange.ipc$dispatch("1583767069", new Object[]{this, str});
        } else {
            this.data = str;
        }
    }

    public void setFail(boolean z) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "130838421")) {
            ipChange.ipc$dispatch("130838421", new Object[]{this, Boolean.valueOf(z)});
        } else {
            this.fail = z;
        }
    }

    /**
     * Narrows the inherited getData to return String; with no hook it returns the field as last
     * set.
     */
    @Override // mtopsdk.mtop.domain.BaseOutDo
    public String getData() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "2138743009") ? (String) ipChange.ipc$dispatch("2138743009", new Object[]{this}) : this.data;
    }
}
