/*
 * Collects DialogPlus settings through chained setters, and the private setters keep those methods
 * as the only way to change them. build passes this builder itself, not a copy, so DialogPlus
 * reads these fields each time show runs.
 */
package app.shared.lib.live.base.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import lib.core.kit.live.ui.holder.base.BaseHolder

/** Settings of a DialogPlus: the view it is laid over, its content, size, place, background, animations and dismissal. */
class DialogPlusBuilder(val context: Context) {

    /**
     * When this is null or not a ViewGroup, DialogPlus uses the activity's content view instead.
     * If the context is not an Activity either, show does nothing.
     */
    var attachView: View? = null
        private set
    var contentHolder: BaseHolder? = null
        private set
    var cancelable = true
        private set
    /**
     * When this stays 0, DialogPlus plays no enter animation.
     */
    @AnimRes
    var enterAnim = 0
        private set
    @AnimRes
    var exitAnim = 0
        private set
    /**
     * When this stays 0, the content view keeps its own background.
     */
    @DrawableRes
    var backgroundRes = 0
        private set
    /**
     * Together these three form the content's FrameLayout.LayoutParams, and the defaults give a
     * full-width panel as tall as its content at the cover's bottom.
     */
    var gravity = Gravity.BOTTOM
        private set
    var width = ViewGroup.LayoutParams.MATCH_PARENT
        private set
    var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private set
    /**
     * DialogPlus.dismiss calls this after removing the cover.
     */
    var onDismissListener: DialogInterface.OnDismissListener? = null
        private set

    fun attachTo(view: View?) = apply { attachView = view }

    fun setContentHolder(holder: BaseHolder) = apply { contentHolder = holder }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setEnterAnim(@AnimRes anim: Int) = apply { enterAnim = anim }

    fun setExitAnim(@AnimRes anim: Int) = apply { exitAnim = anim }

    fun setBackgroundRes(@DrawableRes res: Int) = apply { backgroundRes = res }

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setWidth(width: Int) = apply { this.width = width }

    fun setHeight(height: Int) = apply { this.height = height }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { onDismissListener = listener }

    fun build(): DialogPlus = DialogPlus(this)
}
