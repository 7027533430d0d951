/*
 * One shared, privately constructed click listener that navigates back through the navigation
 * helper for any clicked view.
 */
package com.gallafen.mall.userdetail

import android.view.View
import com.r2.diablo.arch.component.navigation.Navigation as NavigationHelper
class BackClickListener private constructor() : View.OnClickListener {
    companion object{
        val instance = BackClickListener()
    }
    override fun onClick(v: View?) {
        NavigationHelper.goBack()
    }
}
