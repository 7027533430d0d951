/*
 * Event carrying an RtcMicShowInfo, handing it to the BaseLiveEventData constructor.
 */
package com.r2.diablo.live.livestream.entity.event.mic;

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData;

public class RtcMicShowEvent extends BaseLiveEventData<RtcMicShowInfo> {
    public RtcMicShowEvent(RtcMicShowInfo data) {
        super(data);
    }
}
