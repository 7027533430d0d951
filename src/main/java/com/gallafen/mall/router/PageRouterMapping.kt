package com.gallafen.mall.router

import com.gallafen.mall.common.JYMPageRouter
import com.r2.diablo.arch.component.navigation.Navigation

/** The pages other modules open by name: the search page and the web page (arguments: "url"). */
object PageRouterMapping {
    @JvmField
    val BROWSER: Navigation.PageType = Navigation.PageType("browser", "网页", "com.gallafen.browser.webview.WebFragment")

    @JvmStatic
    fun searchPage(): Navigation.Action = JYMPageRouter.SEARCH.toAction()
}
