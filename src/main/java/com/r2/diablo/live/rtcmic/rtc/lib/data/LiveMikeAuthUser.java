/*
 * Identity of the authenticated user; toAliRtcAuthInfo uses only uid, as the RTC user id.
 */
package com.r2.diablo.live.rtcmic.rtc.lib.data;

import androidx.annotation.Keep;

/**
 * @ClassName LiveMikeAuthUser
 * @Description 连麦鉴权用户信息
 */
@Keep
public class LiveMikeAuthUser {
    public long uid;
    public String nick;
    public String avatar;
}
