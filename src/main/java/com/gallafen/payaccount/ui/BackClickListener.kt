package com.gallafen.payaccount.ui

import android.view.View
import app.lib.common.navigation.BackNavigator

/**
 * A stateless singleton, so one instance can serve any back icon.
 */
object BackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        BackNavigator.back()
    }
}
