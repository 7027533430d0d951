/*
 * Click listener that navigates back through BackNavigator for any clicked view.
 */
package com.gallafen.payaccount.ui

import android.view.View
import com.r2.diablo.arch.component.navigation.BackNavigator

object BackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        BackNavigator.back()
    }
}
