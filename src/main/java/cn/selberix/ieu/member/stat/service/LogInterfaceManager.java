/*
 * Lazily builds and caches one MTop proxy for the member log API, created through DiablobaseData
 * with the "INNER" argument on the first call and reused afterwards.
 */
package cn.selberix.ieu.member.stat.service;

import androidx.annotation.Keep;

import com.r2.diablo.base.data.DiablobaseData;

/**
 * 会员日志 MTop 接口管理者
 */
@Keep
public class LogInterfaceManager {

    public volatile static MemberLogRemoteApi memberRemoteApi;

    /**
     * Synchronized on the class, so two threads calling at once create only one proxy.
     */
    public synchronized static MemberLogRemoteApi getMemberRemoteApi() {
        if (null == memberRemoteApi) {
            memberRemoteApi = DiablobaseData.getInstance().createMTopInterface("INNER", MemberLogRemoteApi.class);
        }
        return memberRemoteApi;
    }
}
