/*
 * Holds one targetUid string as an IMTOPDataObject; its getter and setter read and write that
 * field unless AndroidInstantRuntime.support routes the call through $ipChange.ipc$dispatch.
 */
package cn.selberix.ieu.accountlink.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountConnectRelationGetResponseData implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * Null until setTargetUid is called.
     */
    public String targetUid;

    public String getTargetUid() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "339157166") ? (String) ipChange.ipc$dispatch("339157166", new Object[]{this}) : targetUid;
    }

    public void setTargetUid(String targetUid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-41267320")) {
            ipChange.ipc$dispatch("-41267320", new Object[]{this, targetUid});
        } else {
            this.targetUid = targetUid;
        }
    }
}
