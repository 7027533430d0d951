/*
 * Shows every LiveData string it observes as a toast through ToastUtils.
 */
package com.gallafen.payaccount.ui

import androidx.lifecycle.Observer
import app.util.ToastUtils

object ToastMessageObserver : Observer<String> {
    override fun onChanged(message: String?) {
        ToastUtils.show(message)
    }
}
