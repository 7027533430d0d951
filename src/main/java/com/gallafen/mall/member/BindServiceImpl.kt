package com.gallafen.mall.member

import android.os.Bundle
import com.gallafen.bind.api.IBindService
import com.gallafen.mall.common.JYMPageRouter
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

/**
 * Third-party account binding (Axis IBindService): a change of the bound account starts with the
 * bound phone's verification page, whose result ("token") goes to the listener.
 */
class BindServiceImpl : IBindService {
    override fun enterChangeBindAccountPage(listener: IResultListener, phone: String) {
        val bundle = Bundle()
        bundle.putString("phone", phone)
        FrameworkFacade.getInstance().environment.startFragmentForResult(
            JYMPageRouter.PHONE_VERIFY.targetClassName, bundle, listener)
    }
}
