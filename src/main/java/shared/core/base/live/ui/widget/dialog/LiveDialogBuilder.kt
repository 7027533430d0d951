/*
 * Collects panel settings through setters that each return the builder, so calls can be chained.
 * build reads them only once, when it makes a new LiveDialog. Setters called afterwards do not
 * affect a dialog already built. With no setters the panel sits at the bottom, fills the width,
 * wraps its height and is cancelable.
 */
package shared.core.base.live.ui.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import com.r2.diablo.live.base.lib.dialog.LiveDialog
import lib.core.kit.live.ui.holder.base.BaseHolder

/** Builds the live room's panel dialog ([LiveDialog]) around a content holder: size, gravity, background and animations. */
class LiveDialogBuilder(private val context: Context) {

    private var container: ViewGroup? = null
    private var holder: BaseHolder? = null
    private var cancelable = true
    /**
     * A value of 0 means no animation. build checks for 0 before it loads one; the same holds for
     * backgroundRes.
     */
    @AnimRes private var enterAnim = 0
    @AnimRes private var exitAnim = 0
    @DrawableRes private var backgroundRes = 0
    private var gravity = Gravity.BOTTOM
    private var width = ViewGroup.LayoutParams.MATCH_PARENT
    private var height = ViewGroup.LayoutParams.WRAP_CONTENT
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    /** The view the panel belongs to; the dialog's window takes its place. */
    fun setContainer(container: ViewGroup?) = apply { this.container = container }

    fun setViewHolder(holder: BaseHolder) = apply { this.holder = holder }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setEnterAnim(@AnimRes anim: Int) = apply { enterAnim = anim }

    fun setExitAnim(@AnimRes anim: Int) = apply { exitAnim = anim }

    fun setBackgroundRes(@DrawableRes res: Int) = apply { backgroundRes = res }

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setWidth(width: Int) = apply { this.width = width }

    fun setHeight(height: Int) = apply { this.height = height }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { onDismissListener = listener }

    fun build(): LiveDialog {
        val dialog = LiveDialog(context)
        val root = FrameLayout(context)
        // With no holder, the root FrameLayout stays empty, but the window is still sized and
        // placed.
        holder?.let { h ->
            val content = h.createView(root)
            if (backgroundRes != 0) {
                content.setBackgroundResource(backgroundRes)
            }
            // The same width, height and gravity set both the content's place inside root and the
            // window at 850. With the defaults, the window and the panel both span the width and
            // hug the content's height at the bottom.
            root.addView(content, FrameLayout.LayoutParams(width, height, gravity))
            if (enterAnim != 0) {
                // The enter animation is started from the show listener, so it plays again each
                // time the dialog is shown.
                dialog.setOnShowListener { content.startAnimation(AnimationUtils.loadAnimation(context, enterAnim)) }
            }
        }
        dialog.setContentView(root)
        dialog.window?.let { window ->
            window.setGravity(gravity)
            window.setLayout(width, height)
        }
        dialog.setCancelable(cancelable)
        // Outside-touch cancelling follows cancelable. A non-cancelable panel therefore ignores
        // both the back key and taps outside it.
        dialog.setCanceledOnTouchOutside(cancelable)
        // A null listener is passed on as well, which leaves the dialog with no dismiss listener.
        dialog.setOnDismissListener(onDismissListener)
        return dialog
    }
}
