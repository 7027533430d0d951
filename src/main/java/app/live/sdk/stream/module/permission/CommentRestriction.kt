package app.live.sdk.stream.module.permission

import com.r2.diablo.live.livestream.context.LiveInteractManager

/** Whether the viewer may post comments in the room shown. */
object CommentRestriction {
    /** True while the room takes no comments from the viewer. */
    @JvmStatic
    fun isPublishDisabled(): Boolean = LiveInteractManager.getInstance().isRestricted()
}
