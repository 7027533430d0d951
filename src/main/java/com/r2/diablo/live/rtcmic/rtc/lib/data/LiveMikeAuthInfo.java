/*
 * Raw RTC auth fields that LiveMikeAuth.toAliRtcAuthInfo consumes; timestamp is a boxed Long, so
 * it can be null.
 */
package com.r2.diablo.live.rtcmic.rtc.lib.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @ClassName LiveMikeAuthInfo
 * @Description rtc鉴权信息
 */
@Keep
public class LiveMikeAuthInfo {
    public String appId;
    public String accessToken;
    public String channelId;
    public String userId;
    public String nonce;
    public Long timestamp;
    public List<String> gslb;
}
