package app.platform.sdk.live.stream.widget.guide.listener

import android.view.View

/** Told when a guide tip goes away; [view] is the view it pointed at. */
interface OnDismissListener {
    fun onDismiss(view: View?)
}
