package com.gallafen.mall

import com.gallafen.mall.common.JYMPageRouter
import com.r2.diablo.arch.component.navigation.Navigation

/**
 * Pages the app opens by name: the sign-in screen (an Intent target), the search page and the
 * picture browser (args urls, position, thumbnail; its result carries pic_click when the picture
 * was tapped).
 */
object PageRouter {
    /** The sign-in activity, looked up by name (when first asked for) like the other pages. */
    @JvmStatic
    val LOGIN: Class<*> by lazy { Class.forName("com.gallafen.mall.login.ui.LoginActivity") }

    private val PICTURE_PREVIEW = Navigation.PageType("picturePreview", "图片预览",
        "com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment")

    fun picturePreview(): Navigation.PageType = PICTURE_PREVIEW

    /** The goods large-image browser: a goods list's goods page by page (arguments SCOPE_VIEW_MODEL, PRE_FRAGMENT_NAME, itemPosition). */
    private val GOODS_BROWSER = Navigation.PageType("goodsBrowser", "商品大图",
        "com.gallafen.mall.goodslist3.ui.GoodsListBrowserFragment")

    fun goodsBrowser(): Navigation.PageType = GOODS_BROWSER

    fun searchPage(): Navigation.PageType = JYMPageRouter.SEARCH

    /** The in-app browser page; the page to show goes in the "url" argument. */
    @JvmField
    val BROWSER = Navigation.PageType("browser", "浏览器", "com.gallafen.browser.webview.WebFragment")
}
