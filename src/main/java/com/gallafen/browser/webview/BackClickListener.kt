package com.gallafen.browser.webview

import android.view.View
import lib.app.base.navigation.BackNavigator

object BackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        BackNavigator.navigateBack()
    }
}
