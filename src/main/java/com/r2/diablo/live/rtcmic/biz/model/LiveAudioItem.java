package com.r2.diablo.live.rtcmic.biz.model;

import com.r2.diablo.live.rtcmic.rtc.RtcAudioRoomManager;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeUser;

import java.util.Objects;

/**
 * One mic slot of the audio room: the user on it, or none.
 */
public class LiveAudioItem {
    public LiveMikeUser mikeUser;

    public boolean isEmpty() {
        return mikeUser == null;
    }

    /** Whether the user on this slot is uid. */
    public boolean hasUid(long uid) {
        return mikeUser != null && mikeUser.uid == uid;
    }

    /** Whether the user on this slot is the viewer himself. */
    public boolean isSelf() {
        return hasUid(RtcAudioRoomManager.getInstance().getUid());
    }

    /** The user's nick, or the slot's one-based number when the slot is empty. */
    public String getLabel(int position) {
        return mikeUser != null ? mikeUser.nick : String.valueOf(position + 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LiveAudioItem && Objects.equals(mikeUser, ((LiveAudioItem) o).mikeUser);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mikeUser);
    }
}
