/*
 * Dismisses the SafeDialog it was built with when any view is clicked.
 */
package com.gallafen.payaccount.ui

import android.view.View
import app.ui.dialog.SafeDialog

class CloseDialogClickListener(dialog: SafeDialog) : View.OnClickListener {
    val dialog = dialog
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
