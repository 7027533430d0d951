/*
 * Holds the result of the client log call: the data field carries the typed payload, and its
 * setter and getter apply the same $ipChange dispatch check as the request classes.
 */
package cn.selberix.ieu.accountlink.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import cn.selberix.ieu.member.service.mtop.MtopIeuMemberClientLogResponseData;
import mtopsdk.mtop.domain.BaseOutDo;

public class MtopIeuMemberClientLogResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public MtopIeuMemberClientLogResponseData data;

    public void setData(MtopIeuMemberClientLogResponseData data) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-569408874")) {
            change.ipc$dispatch("-569408874", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Overrides BaseOutDo.getData with a narrower return type, so callers get the typed payload
     * without a cast. It returns null until data has been assigned.
     */
    @Override // mtopsdk.mtop.domain.BaseOutDo
    public MtopIeuMemberClientLogResponseData getData() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "637842516")) {
            return (MtopIeuMemberClientLogResponseData) change.ipc$dispatch("637842516", new Object[]{this});
        }
        return this.data;
    }
}
