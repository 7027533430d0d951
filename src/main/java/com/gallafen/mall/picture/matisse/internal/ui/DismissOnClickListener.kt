/*
 * Click listener that dismisses the given centred dialog on any click.
 */
package com.gallafen.mall.picture.matisse.internal.ui

import android.view.View

class DismissOnClickListener(private val dialog: SaveImageDialogFragment.CenteredDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
