/*
 * Holds two flags, show and isMicOnline, set together by the constructor; both stay public and
 * mutable.
 */
package com.r2.diablo.live.livestream.entity.event.mic;

public class RtcMicShowInfo {
    public boolean show;
    public boolean isMicOnline;

    public RtcMicShowInfo(boolean show, boolean isMicOnline) {
        this.show = show;
        this.isMicOnline = isMicOnline;
    }
}
