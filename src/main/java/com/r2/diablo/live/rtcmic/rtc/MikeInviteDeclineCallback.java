/*
 * Handles the server's reply after the viewer declines a mic invitation. A true result puts the
 * room manager back in INIT and broadcasts a room-init event so listeners reset. A failure shows
 * the server's error message.
 */
package com.r2.diablo.live.rtcmic.rtc;

import com.r2.diablo.base.data.mtop.BooleanResult;

import app.util.ToastUtils;

public class MikeInviteDeclineCallback implements ResultCallback<BooleanResult> {

    public final MikeInviteConfirmListener confirmListener;

    public MikeInviteDeclineCallback(MikeInviteConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onSuccess(BooleanResult data) {
        if (data.result) {
            confirmListener.roomManager.resetToInit();
            confirmListener.roomManager.notifyRoomEvent("notify_rtc_room_init", true, 0);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }
}
