/*
 * Hosts the recharge dialog in a live room frame, driven by RechargeDialogEvent posts on the event
 * bus: an event with show set builds and displays a new dialog, and any other event dismisses it.
 * The subscription starts in onCreateView2, which also stores the container the dialog attaches
 * to, so that call must come before any show event can be handled. While the dialog is open, a
 * back-press listener closes it. Every dismissal path destroys the view holder and cancels the
 * back-press callback.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.Observer
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.dp
import com.r2.diablo.live.livestream.entity.event.recharge.RechargeDialogEvent
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import shared.core.base.live.stream.R
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.live.base.lib.dialog.LiveDialog
import shared.core.base.live.ui.widget.dialog.LiveDialogBuilder

class RechargeFrame(context: Context) : BaseLiveFrame(context) {
    /**
     * Set in onCreateView2 and cleared in onDestroy; a dialog built while it is null is given a
     * null container.
     */
    private var containerView: ViewGroup? = null
    private var viewHolder: LiveRechargeDialogViewHolder? = null
    private var dialog: LiveDialog? = null

    /**
     * Works when no dialog is open: the null dialog is skipped and the back callback is still
     * cancelled.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
        cancelBackPressedCallback()
    }

    private fun subscribeRechargeEvents() {
        val rechargeDialogEventLiveData = DiablobaseEventBus.getInstance().getLiveDataObservable(
            RechargeDialogEvent::class.java
        )
        // Observed with the frame as lifecycle owner, so LiveData stops delivering events once the
        // frame's lifecycle is destroyed.
        rechargeDialogEventLiveData.observe(this, Observer { rechargeDialogEvent ->
            if (rechargeDialogEvent.show) {
                showDialog()
            } else {
                dismissDialog()
            }
        })
    }
    /**
     * Each call builds a fresh dialog and view holder and overwrites the stored references to
     * them.
     */
    private fun showDialog() {
        val builder = LiveDialogBuilder(mContext)

        builder.setContainer(containerView)
        builder.setViewHolder(LiveRechargeDialogViewHolder(R.layout.live_stream_layout_live_recharge, mContext, this)
            .also { viewHolder = it }
        )
        builder.setCancelable(true)
        // Landscape shows the dialog as a side panel, portrait as a bottom sheet
        if (DisplayUtil.isLandscape()) {
            builder.setEnterAnim(R.anim.live_stream_anim_right_enter)
            builder.setExitAnim(R.anim.live_stream_anim_right_out)
            builder.setBackgroundRes(R.drawable.live_stream_bg_recharge_dlg_landscape)
            builder.setGravity(Gravity.BOTTOM or Gravity.END)
            builder.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            builder.setWidth(ScreenUtils.getScreenHeight())
        } else {
            builder.setEnterAnim(R.anim.live_stream_anim_bottom_enter)
            builder.setExitAnim(R.anim.live_stream_anim_bottom_out)
            builder.setBackgroundRes(R.drawable.live_stream_bg_recharge_dlg_portrait)
            builder.setGravity(Gravity.BOTTOM)
            // Portrait uses a fixed height of 373 dp, converted to pixels by the dp extension.
            builder.setHeight(373.dp)
            builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Runs whenever the dialog closes, including cancellation by the user, so the view holder
        // is released and the back callback removed on every path.
        builder.setOnDismissListener(DialogInterface.OnDismissListener {
            viewHolder?.onDestroy()
            viewHolder = null
            cancelBackPressedCallback()
        })
        dialog = builder.build()
        dialog?.display()
        // Registered after display, so a back press while the dialog is open goes through
        // dismissDialog.
        setBackPressedListener {
            dismissDialog()
        }
    }

    /**
     * Left empty; this frame does its setup in onCreateView2.
     */
    override fun onCreateView(viewStub: ViewStub) {

    }

    override fun onCreateView2(container: ViewGroup?) {
        containerView = container
        subscribeRechargeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("RechargeFrame onDestroy")
        // Closes any open dialog before the container reference is dropped.
        dismissDialog()
        containerView = null
    }

    override fun onPause() {
        super.onPause()
        Logger.debug("RechargeFrame onPause")
    }
}
