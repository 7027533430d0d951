package com.gallafen.developers.view

import android.view.View
import com.r2.diablo.arch.component.navigation.BackNavigator

open class BackClickListener : View.OnClickListener {
    /**
     * The toolbar back icon leaves through BackNavigator on every tap.
     */
    override fun onClick(v: View?) {
        BackNavigator.goBack()
    }
}
