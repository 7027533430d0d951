/*
 * Plain holder for an RTC channelId and liveId; liveId is a long here, but RtcAudioRoomCmd stores
 * it as a String.
 */
package com.r2.diablo.live.rtcmic.rtc.data;

import androidx.annotation.Keep;

/**
 * @ClassName RtcRoomInfo
 * @Description RTC房间信息
 */
@Keep
public class RtcRoomInfo {
    public String channelId;
    public long liveId;
}
