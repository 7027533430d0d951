package com.gallafen.mall.picture

import android.view.View

// Swallows clicks so they do not reach the views below the header.
internal object EmptyClickListener : View.OnClickListener {

    /**
     * Left empty on purpose, since having any listener is what consumes the click.
     */
    override fun onClick(v: View?) {

    }
}
