/*
 * Swallows every back key event a dialog receives by reporting it handled, so back cannot close
 * it; other keys pass through.
 */
package com.gallafen.upgrade

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
