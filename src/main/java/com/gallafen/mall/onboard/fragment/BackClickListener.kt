/*
 * Click listener that calls DeviceInfo.hideKeyboard on the clicked view, then navigates back
 * through BackNavigator.
 */
package com.gallafen.mall.onboard.fragment

import android.view.View
import com.r2.diablo.arch.component.navigation.BackNavigator
import com.r2.diablo.arch.library.base.util.DeviceInfo

object BackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DeviceInfo.hideKeyboard(v)
        BackNavigator.navigateBack()
    }
}
