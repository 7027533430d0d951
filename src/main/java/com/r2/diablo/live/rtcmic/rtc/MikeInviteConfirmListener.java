/*
 * Reacts to the viewer's choice in the dialog shown when the anchor invites them onto the mic.
 * Confirming sends an accept request whose callback later runs the stored command through the room
 * manager. Cancelling releases the mic, and its callback resets the room. Both paths do nothing
 * unless the room has a positive live id.
 */
package com.r2.diablo.live.rtcmic.rtc;

import com.r2.diablo.live.rtcmic.rtc.data.RtcAudioRoomCmd;

import app.util.ToastUtils;
import com.r2.diablo.live.livestream.log.EventTracker;
import com.r2.diablo.live.base.lib.dialog.DialogHelper;

public class MikeInviteConfirmListener implements DialogHelper.DialogCallback {

    /**
     * Both fields are read by the accept and decline callbacks, which hold this listener.
     */
    public final RtcAudioRoomManager roomManager;
    public final RtcAudioRoomCmd cmd;

    public MikeInviteConfirmListener(RtcAudioRoomManager manager, RtcAudioRoomCmd cmd) {
        this.roomManager = manager;
        this.cmd = cmd;
    }

    //接受邀请
    @Override
    public void onConfirm() {
        // The toast is shown before the live id check, so it appears even when no request is sent.
        ToastUtils.showToast("努力连麦中...");
        if (roomManager.roomInfo != null && roomManager.roomInfo.liveId > 0) {
            roomManager.mikeRepository.acceptInvite(roomManager.roomInfo.liveId, new MikeInviteAcceptCallback(this));
        }
    }

    //拒绝邀请
    @Override
    public void onCancel(boolean doNotAsk) {
        if (roomManager.roomInfo != null && roomManager.roomInfo.liveId > 0) {
            roomManager.releaseMike(roomManager.roomInfo.liveId, new MikeInviteDeclineCallback(this));
            EventTracker.track("live_mic", "join_deline", "join_deline", null, null);
        }
    }

}
