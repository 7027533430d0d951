package com.gallafen.developers.view

import android.view.View
import common.app.base.navigation.BackNavigator

open class BackClickListener : View.OnClickListener {
    /**
     * The toolbar back icon leaves through BackNavigator on every tap.
     */
    override fun onClick(v: View?) {
        BackNavigator.goBack()
    }
}
