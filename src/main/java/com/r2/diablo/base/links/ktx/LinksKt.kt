/*
 * Adds a links property on Diablobase returning DiablobaseLinks.getInstance(), and linksSettings,
 * which applies a builder block and returns the built DiablobaseLinksSettings.
 */
@file:JvmName("LinksKt")

package com.r2.diablo.base.links.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.links.DiablobaseLinks
import com.r2.diablo.base.links.DiablobaseLinksSettings

const val LIBRARY_NAME = "diablo-links-ktx"

val Diablobase.links: DiablobaseLinks
    get() = DiablobaseLinks.getInstance()

inline fun linksSettings(
    init: DiablobaseLinksSettings.Builder.() -> Unit
): DiablobaseLinksSettings = with(DiablobaseLinksSettings.Builder()) {
    // A fresh Builder is made on each call, so repeated calls never share state.
    init()
    build()
}
