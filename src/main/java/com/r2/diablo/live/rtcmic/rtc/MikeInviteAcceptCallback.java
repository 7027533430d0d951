/*
 * Handles the server's reply after the viewer accepts a mic invitation. It reads the room manager
 * and command from the confirm listener it was built with. When the accept fails, the server's
 * error message is shown as a toast.
 */
package com.r2.diablo.live.rtcmic.rtc;

import com.r2.diablo.base.data.mtop.BooleanResult;

import app.util.ToastUtils;

public class MikeInviteAcceptCallback implements ResultCallback<BooleanResult> {

    public final MikeInviteConfirmListener confirmListener;

    public MikeInviteAcceptCallback(MikeInviteConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onSuccess(BooleanResult data) {
        // Only a true result means the server took the accept; otherwise nothing is joined.
        if (data != null && data.result) {
            confirmListener.roomManager.handleCmd(confirmListener.cmd);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

}
