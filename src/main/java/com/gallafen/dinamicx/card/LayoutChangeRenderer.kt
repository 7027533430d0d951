/*
 * One-shot layout listener that renders a cell once the container has been measured.
 */
package com.gallafen.dinamicx.card

import android.view.View

class LayoutChangeRenderer(
    private val cell: DXCardCell,
    private val impl: DXCardContainerImpl
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so only the first layout change renders. Posting runs realRender after
        // the current layout pass.
        impl.removeOnLayoutChangeListener(this)
        impl.post {
            impl.realRender(cell, impl.measuredWidth, impl.measuredHeight)
        }
    }
}
