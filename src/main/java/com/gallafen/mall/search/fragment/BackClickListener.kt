/*
 * Singleton click listener that navigates back through the navigation library's goBack on every
 * click, ignoring which view was clicked.
 */
package com.gallafen.mall.search.fragment

import android.view.View
import com.r2.diablo.arch.component.navigation.Navigation as NavigationUtil
object BackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationUtil.goBack()
    }
}
