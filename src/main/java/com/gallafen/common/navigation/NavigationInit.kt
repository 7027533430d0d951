/*
 * Sets up navigation for the app: Navigation is initialised with the application before the given
 * adapter is installed.
 */
package com.gallafen.common.navigation

import android.app.Application
import com.r2.diablo.arch.component.navigation.Navigation

object NavigationInit {
    /**
     * 路由初始化
     */
    fun init(app: Application, adapter: Navigation.NavigationAdapter) {
        Navigation.init(app)
        Navigation.setNavigationAdapter(adapter)
    }
}
