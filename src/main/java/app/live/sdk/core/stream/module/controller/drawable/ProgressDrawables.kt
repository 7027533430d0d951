/*
 * Builds a three-layer LayerDrawable for a seek bar. The layers are a faint white track, a less
 * transparent white buffered bar and an opaque white played bar. Each is a rounded
 * GradientDrawable made by bar().
 */
package app.live.sdk.core.stream.module.controller.drawable

import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity

/** The player controller's seek bar track: a grey track, a lighter buffered part and a white played part. */
object ProgressDrawables {

    @JvmStatic
    fun create(): Drawable {
        val track = bar(Color.parseColor("#4DFFFFFF"))
        val buffered = ClipDrawable(bar(Color.parseColor("#80FFFFFF")), Gravity.START, ClipDrawable.HORIZONTAL)
        val played = ClipDrawable(bar(Color.WHITE), Gravity.START, ClipDrawable.HORIZONTAL)
        return LayerDrawable(arrayOf(track, buffered, played)).apply {
            // These ids let the ProgressBar find its layers. It sets the level of the
            // secondaryProgress and progress layers, and each ClipDrawable shows that share from
            // the start edge. For example, progress 30 of 100 shows the left 30 percent of the
            // white bar.
            setId(0, android.R.id.background)
            setId(1, android.R.id.secondaryProgress)
            setId(2, android.R.id.progress)
        }
    }

    private fun bar(color: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = 4f
        // The size only gives a 4-pixel intrinsic height; the width follows the bounds the bar is
        // given.
        setSize(1, 4)
    }
}
