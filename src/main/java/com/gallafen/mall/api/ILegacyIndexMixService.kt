package com.gallafen.mall.api

import android.app.Activity
import androidx.annotation.Keep
import androidx.fragment.app.Fragment

/**
 * What the tab shell (IndexFragment) takes from the legacy module: the seller and "mine" tab pages,
 * and the jump codes (jymcode) that a link or the clipboard carries.
 */
@Keep
interface ILegacyIndexMixService {
    val sellerFragment: Fragment?

    val userCenterFragment: Fragment?

    fun parseJump(activity: Activity, jymCode: String)

    fun parseClipboard(activity: Activity)
}
