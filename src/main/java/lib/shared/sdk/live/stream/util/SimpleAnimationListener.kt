package lib.shared.sdk.live.stream.util

import android.view.animation.Animation

/** An animation listener that does nothing; override only the callbacks needed. */
open class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
