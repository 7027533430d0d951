/*
 * Plain holder for an RTC room user's uid, nick and avatar, with no behavior.
 */
package com.r2.diablo.live.rtcmic.rtc.data;

import androidx.annotation.Keep;

/**
 * @ClassName RtcRoomUser
 * @Description rtc用户信息
 */
@Keep
public class RtcRoomUser {
    public long uid;
    public String nick;
    public String avatar;
}
