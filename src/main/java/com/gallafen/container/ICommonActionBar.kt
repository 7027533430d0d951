/*
 * Contract for a page action bar: title, share button with icon and callback, back-press callback
 * and more-button visibility.
 */
package com.gallafen.container

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
interface ICommonActionBar {
    fun setTitle(title: String?)

    fun showShare(@DrawableRes res: Int? = 0, shareOnClickCallback: (() -> Unit)? = null)

    fun setBackPressed(shareOnClickCallback: (() -> Unit))

    fun setMoreButton(isShow: Boolean)
}
