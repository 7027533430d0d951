/*
 * Data holder for per-room feature flags, with the account-recycle settings nested as their own
 * type.
 */
package com.r2.diablo.live.livestream.entity.room;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.eventbus.core.LiveEvent;

/**
 * 房间内一些能力信息
 */
public class LiveRoomAbilityInfo {

    public boolean estimateAccountEnabled;
    // 帐号回收
    public AccountRecycleInfo accountRecycleInfo;

    /**
     * Implements the event bus's LiveEvent type, so an instance can be passed wherever that type
     * is expected, apart from its enclosing LiveRoomAbilityInfo.
     */
    public static class AccountRecycleInfo implements LiveEvent {
        public static transient /* synthetic */ IpChange $ipChange;
        public String jymUserId;
        public String welcomes;
        // 此直播间是否开启了帐号回收
        public boolean accountRecycleEnabled;

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1801444765")) {
                return (String) ipChange.ipc$dispatch("-1801444765", new Object[]{this});
            }
            // Wraps both strings in single quotes; null fields print as null rather than failing.
            return "AccountRecycleInfo{" +
                    "jymUserId='" + jymUserId + '\'' +
                    ", welcomes='" + welcomes + '\'' +
                    ", accountRecycleEnabled=" + accountRecycleEnabled +
                    '}';
        }
    }
}
