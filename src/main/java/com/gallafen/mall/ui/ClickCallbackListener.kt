/*
 * Adapts a no-argument lambda to View.OnClickListener, invoking it on every click whatever view
 * was clicked.
 */
package com.gallafen.mall.ui

import android.view.View

class ClickCallbackListener(private val callback: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
       callback.invoke()
    }
}
