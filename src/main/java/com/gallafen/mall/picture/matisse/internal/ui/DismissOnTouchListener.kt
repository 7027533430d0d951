/*
 * Dismisses the dialog on any touch while it is showing. It returns false, so the event is left
 * unconsumed.
 */
package com.gallafen.mall.picture.matisse.internal.ui

import android.view.MotionEvent
import android.view.View

class DismissOnTouchListener(private val dialog: SaveImageDialogFragment.CenteredDialog) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        return false
    }
}
