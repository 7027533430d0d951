package core.live.sdk.room.stream.media.popup

import android.app.Dialog
import android.content.Context
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.live.base.lib.dialog.DialogHelper

/**
 * Asks the viewer, when the live ends and its replay is ready, whether to watch the replay. On
 * confirm the room is told "live_room_live_end_to_playback" and switches to the replay.
 */
class LiveEndPlaybackPopup {

    val name: String = "LiveEndToPlaybackPop"

    fun show(context: Context, onClosed: () -> Unit): Dialog =
            DialogHelper.DialogBuilder.create()
                    .setMessage("直播已结束，是否观看回放？")
                    .setConfirmText("看回放").setCancelText("取消")
                    .setCancelable(true)
                    .setCallback(object : DialogHelper.DialogCallback {
                        override fun onConfirm() {
                            onClosed()
                            FrameworkFacade.getInstance().environment.sendNotification("live_room_live_end_to_playback", null)
                        }

                        override fun onCancel(doNotAsk: Boolean) {
                            onClosed()
                        }
                    }).show(context)
}
