/*
 * Wraps a DxRequestInfo into bridge parameters and hands them to the dx fragment, which it reaches
 * through the owning action's observer and its LiveSearchFragment.
 */
package com.gallafen.mall.live.fragment

import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder
import core.arch.lib.base.util.common.helper.RequestInfoHelper

// Passes the search request to the dx fragment as bundle arguments
internal class DxSearchRequestAction(private val requestInfo: DxRequestInfo, private val owner: SearchDxFragmentAction) :
    Function0<Unit> {
    override fun invoke() {
        val dxFragment =
            owner.observer.fragment.dxFragment

        // When dxFragment is null nothing is set and the request is dropped.
        dxFragment?.setBundleArguments(
            BridgeParamsBuilder()
                .put("requestInfo", RequestInfoHelper.toParams(requestInfo))
                .build()
        )
    }

}
