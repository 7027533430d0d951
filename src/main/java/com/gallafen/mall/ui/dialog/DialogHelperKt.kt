/*
 * Extensions for dialog views: one hides a TextView when its text is null or empty, one dismisses
 * a possibly null dialog.
 */
@file:JvmName("DialogHelperKt")

package com.gallafen.mall.ui.dialog

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.BaseDialog

fun TextView.setTextWhenVisible(content: String?) {
    if(content.isNullOrEmpty()){
        this.visibility = View.GONE
    }else{
        this.visibility = View.VISIBLE
        this.text = content
    }
}

fun BaseDialog?.safeDismiss() {
    this?.dismiss()
}
