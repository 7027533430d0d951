package lib.interact.sdk.frame.component

import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame

/** A frame of the live room's interaction layer: the room's own frame type. */
typealias LiveFrameComponent = BaseLiveFrame
