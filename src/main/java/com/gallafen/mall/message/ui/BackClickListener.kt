/*
 * Navigates back through BackNavigator on any click; one lazily created shared instance serves all
 * callers.
 */
package com.gallafen.mall.message.ui

import android.view.View
import com.r2.diablo.arch.component.navigation.BackNavigator

class BackClickListener : View.OnClickListener {
    companion object {
        val instance by lazy {
            BackClickListener()
        }
    }

    override fun onClick(v: View?) {
        BackNavigator.goBack()
    }

}
