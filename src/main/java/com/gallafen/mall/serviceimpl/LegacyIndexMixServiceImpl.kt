package com.gallafen.mall.serviceimpl

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gallafen.mall.api.ILegacyIndexMixService
import com.gallafen.mall.common.MainIntentParser
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

/**
 * The seller tab is the new seller page, the "mine" tab the new user center; jump codes go through
 * the legacy MainIntentParser, which asks the backend where a code leads and opens it.
 */
class LegacyIndexMixServiceImpl : ILegacyIndexMixService {
    override val sellerFragment: Fragment?
        get() = FrameworkFacade.getInstance().environment.loadFragment("com.gallafen.mall.seller.fragment.SellerFragment2")

    override val userCenterFragment: Fragment?
        get() = FrameworkFacade.getInstance().environment.loadFragment("com.gallafen.mall.usercenter.UserCenterFragment")

    override fun parseJump(activity: Activity, jymCode: String) {
        MainIntentParser(activity).parseJumpCode(jymCode)
    }

    override fun parseClipboard(activity: Activity) {
        MainIntentParser(activity).parseClipboard()
    }
}
