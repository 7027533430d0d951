/*
 * Fixes the host and path that every adapter built on the Gundam navigation adapter reports;
 * subclasses supply the rest.
 */
package com.gallafen.common.navigation

import com.r2.diablo.arch.component.navigation.gundam.GundamNavigationAdapter

abstract class AbsNavigationAdapter : GundamNavigationAdapter() {
    override fun getHost(): String {
        return "com.gallafen.mall"
    }

    override fun getPath(): String {
        return "open"
    }

    companion object
}
