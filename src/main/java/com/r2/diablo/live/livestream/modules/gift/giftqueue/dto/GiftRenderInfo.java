/*
 * Plain @Keep record of the ids, name, count, combo, priority values and version numbers used to
 * render one gift.
 */
package com.r2.diablo.live.livestream.modules.gift.giftqueue.dto;

import androidx.annotation.Keep;

@Keep
public class GiftRenderInfo {
    public long effectId;
    public long giftId;
    public String name;
    public int cnt;
    public long combo;
    public int priority;
    public int priorityThreshold;

    public int ver;
    public long bubbleId;
    public int bubbleVersion;
    public int effectVersion;
}
