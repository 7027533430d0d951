/*
 * Forwards a click on the attached view to BackNavigator's back navigation.
 */
package com.gallafen.browser.webview

import android.view.View
import com.r2.diablo.arch.component.navigation.BackNavigator

object BackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        BackNavigator.navigateBack()
    }
}
