/*
 * Bundles an auth user with auth info and converts the pair into an AliRtcAuthInfo.
 */
package com.r2.diablo.live.rtcmic.rtc.lib.data;

import androidx.annotation.Keep;

import com.alivc.rtc.AliRtcAuthInfo;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class LiveMikeAuth {
    public static transient IpChange $ipChange;
    public LiveMikeAuthUser user;
    public LiveMikeAuthInfo authInfo;

    /**
     * Copies each authInfo field into a new AliRtcAuthInfo, turns the gslb list into an array and
     * writes the user's numeric uid as a decimal string (uid 42 gives "42"). authInfo, its gslb
     * list and user must be non-null, or the call throws NullPointerException. authInfo.userId is
     * never read.
     */
    public AliRtcAuthInfo toAliRtcAuthInfo() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1084665559")) {
            return (AliRtcAuthInfo) change.ipc$dispatch("1084665559", new Object[]{this});
        }

        AliRtcAuthInfo info = new AliRtcAuthInfo();
        info.setAppId(authInfo.appId);
        info.setChannelId(authInfo.channelId);
        info.setNonce(authInfo.nonce);
        info.setToken(authInfo.accessToken);
        info.setTimestamp(authInfo.timestamp);
        info.setGslb(authInfo.gslb.toArray(new String[0]));
        info.setUserId(String.valueOf(user.uid));

        return info;
    }
}
