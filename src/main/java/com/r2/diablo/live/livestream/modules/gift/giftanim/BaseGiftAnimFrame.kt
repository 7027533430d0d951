/*
 * Base frame for gift animations that fixes its orientation at construction and checks it against
 * the current screen orientation.
 */
package com.r2.diablo.live.livestream.modules.gift.giftanim

import android.content.Context
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame

abstract class BaseGiftAnimFrame(
        val context: Context,
        private val landscape: Boolean
) : BaseLiveFrame(context) {

    fun isLandscape() = landscape

    /**
     * Returns true only when the fixed flag agrees with isScreenLandscape().
     */
    fun isOrientationMatched(): Boolean {
        return if (landscape) {
            isScreenLandscape()
        } else {
            !isScreenLandscape()
        }
    }
}
