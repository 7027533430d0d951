/*
 * Lazily creates one MemberRemoteApi through DiablobaseData with the "INNER" argument and hands
 * that same instance to every later caller.
 */
package cn.selberix.ieu.member.service;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.data.DiablobaseData;

@Keep
public class MTopInterfaceManager {

    public static transient IpChange $ipChange;

    public volatile static MemberRemoteApi    memberRemoteApi;

    public synchronized static MemberRemoteApi getMemberRemoteApi() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1118216662")) {
            return (MemberRemoteApi) change.ipc$dispatch("1118216662", new Object[0]);
        }
        // The method is synchronized on the class, so concurrent first calls create at most one
        // instance; if creation returns null, the next call tries again.
        if (memberRemoteApi == null) {
            memberRemoteApi = DiablobaseData.getInstance().createMTopInterface("INNER",
                                                                               MemberRemoteApi.class);
        }
        return memberRemoteApi;
    }

}
