/*
 * Declares the mall's page types on top of CommonPageRouter, each pairing a key, a Chinese title
 * and the class name of the fragment that shows it. Five are kept in fields for callers; the
 * change_bind, privacy and realPeople types are built in init without a field. The agreement pages
 * reuse the web fragment and get their url, title and display flags through a bundle.
 */
package com.gallafen.mall.common

import com.gallafen.common.navigation.CommonPageRouter
import com.gallafen.mall.common.enums.PageBtnActionEum
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder

object JYMPageRouter : CommonPageRouter() {


    val SEARCH: Navigation.PageType

    val SERVICE: Navigation.PageType

    val PHONE_VERIFY: Navigation.PageType

    val PRIVACY_MANAGE: Navigation.PageType

    val SYSTEM_PERMISSION: Navigation.PageType


    /**
     * Runs once, when the object is first accessed, so every page type here is built on the first
     * use of JYMPageRouter.
     */
    init {
        SEARCH = Navigation.PageType("search",
                "搜索", "com.gallafen.mall.search.fragment.SearchMainFragment")

        Navigation.PageType("change_bind", "收支", "com.gallafen.mall.bindaccount.fragment.ChangeBindFragment")

        val userBundle = BundleBuilder()
        userBundle.putString("url", "https://promo.example/p/q/k555wrmo")
        userBundle.putString("title", "隐私协议")
        userBundle.putBoolean("fullscreen", false)
        userBundle.putBoolean("refresh", false)
        // The bundle's contents are fixed here: the url, the title, and fullscreen and refresh
        // both false.
        val webBundle = userBundle.create()
        Navigation.PageType("privacy", "隐私协议", "com.gallafen.browser.webview.WebFragment", webBundle)

        val protocolBundle = BundleBuilder()
        protocolBundle.putString("url", "https://promo.example/p/q/k4l2t5xl/1577265321609.html")
        protocolBundle.putString("title", "用户协议")
        protocolBundle.putBoolean("fullscreen", false)
        protocolBundle.putBoolean("refresh", false)
        val serviceBundle = protocolBundle.create()
        // Uses the same web fragment as privacy, with its own bundle; only the url and title
        // differ.
        SERVICE = Navigation.PageType("service", "用户协议", "com.gallafen.browser.webview.WebFragment", serviceBundle)


        // The key changeBind differs from the change_bind key above, so the two are distinct page
        // types.
        PHONE_VERIFY = Navigation.PageType("changeBind", "手机号验证", "com.gallafen.mall.member.ui.ChangeBindVerifyFragment")

        PRIVACY_MANAGE = Navigation.PageType("privacyManage", "隐私管理", "com.gallafen.mall.privacymanage.fragment.PrivacyManageFragment")

        SYSTEM_PERMISSION = Navigation.PageType("systemPermission", "系统权限", "com.gallafen.mall.permissionmanage.SystemPermissionFragment")

        // The real-person page: the web page of the real-person pass, as the account info opens it; its url, on the
        // web host the app uses at the time, comes with the opening (MiscManager.realPeopleModule).
        val realPeopleBundle = BundleBuilder()
        realPeopleBundle.putString("title", PageBtnActionEum.ALI_CERT.desc)
        Navigation.PageType("realPeople", "实人认证", "com.gallafen.browser.webview.WebFragment", realPeopleBundle.create())

    }

}
