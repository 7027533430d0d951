package app.shared.lib.live.base.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

/**
 * A panel laid over a page's view (or, without one, over the activity's content): the content holder's view at the
 * builder's size and place on a dimmed cover. A tap on the cover closes it when it is cancelable.
 */
class DialogPlus(private val builder: DialogPlusBuilder) : DialogInterface {

    private var cover: FrameLayout? = null

    val isShowing: Boolean
        get() = cover?.parent != null

    fun show() {
        if (isShowing) {
            return
        }
        val parent = (builder.attachView as? ViewGroup)
            ?: (builder.context as? Activity)?.findViewById(android.R.id.content)
            ?: return
        val layer = FrameLayout(builder.context)
        layer.setBackgroundColor(Color.parseColor("#80000000"))
        layer.isClickable = true
        layer.setOnClickListener {
            if (builder.cancelable) {
                dismiss()
            }
        }
        builder.contentHolder?.let { holder ->
            val content = holder.createView(layer)
            if (builder.backgroundRes != 0) {
                content.setBackgroundResource(builder.backgroundRes)
            }
            content.isClickable = true
            layer.addView(content, FrameLayout.LayoutParams(builder.width, builder.height, builder.gravity))
            if (builder.enterAnim != 0) {
                content.startAnimation(AnimationUtils.loadAnimation(builder.context, builder.enterAnim))
            }
        }
        parent.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        cover = layer
    }

    override fun dismiss() {
        val layer = cover ?: return
        cover = null
        (layer.parent as? ViewGroup)?.removeView(layer)
        builder.onDismissListener?.onDismiss(this)
    }

    override fun cancel() {
        dismiss()
    }
}
