/*
 * Data-only record of a mike application: an anchor flag plus a position stored as a String.
 */
package com.r2.diablo.live.rtcmic.rtc.lib.data;

import androidx.annotation.Keep;

/**
 * @ClassName LiveMikeApplyInfo
 * @Description 连麦申请信息（带麦位）
 */
@Keep
public class LiveMikeApplyInfo {
    public boolean isAnchor;
    public String position;
}
