/*
 * Response wrapper for the getUidBySessionId call: it extends BaseOutDo and keeps one typed data
 * field. getData and setData read and write that field unless the static $ipChange hook claims the
 * call, in which case ipc$dispatch supplies the result instead.
 */
package cn.selberix.ieu.member.service;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopIeuMemberSessionGetUidBySessionIdResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public MtopIeuMemberSessionGetUidBySessionIdResponseData data;

    /**
     * Overrides the base getData with a narrower return type, so callers get the typed payload
     * without casting.
     */
    @Override
    public MtopIeuMemberSessionGetUidBySessionIdResponseData getData() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "847441094")) {
            return (MtopIeuMemberSessionGetUidBySessionIdResponseData) ipChange.ipc$dispatch("847441094", new Object[]{this});
        }
        return this.data;
    }

    public void setData(MtopIeuMemberSessionGetUidBySessionIdResponseData mtopIeuMemberSessionGetUidBySessionIdResponseData) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "240610180")) {
            ipChange.ipc$dispatch("240610180", new Object[]{this, mtopIeuMemberSessionGetUidBySessionIdResponseData});
            return;
        }
        this.data = mtopIeuMemberSessionGetUidBySessionIdResponseData;
    }
}
