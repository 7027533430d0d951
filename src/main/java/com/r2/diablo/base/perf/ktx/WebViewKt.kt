/*
 * Kotlin shortcuts for the default app's web view component and for building WebViewSettings by
 * running a block on its Builder.
 */
@file:JvmName("WebViewKt")

package com.r2.diablo.base.perf.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.webview.DiablobaseWebView
import com.r2.diablo.base.webview.WebViewSettings

val Diablobase.webview: DiablobaseWebView
    get() = DiablobaseWebView.getInstance()

inline fun webviewSettings(
    init: WebViewSettings.Builder.() -> Unit
): WebViewSettings = with(WebViewSettings.Builder()) {
    init()
    build()
}
