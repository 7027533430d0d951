/*
 * Observes float-ball data for GoodsListFragment3. When the fragment allows an ad popup, it asks
 * the operation service, looked up through ServiceManager2, to show the float ball inside the
 * fragment's goods_float_view container. The service also gets an UpdateDisplayDateAction wrapping
 * this observer as its callback, and that callback is how the fragment's last display date gets
 * updated.
 */
package com.gallafen.mall.goodslist3.list

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.operation.api.FloatBallBean
import com.gallafen.operation.api.IOperationService
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class FloatBallObserver(
    val fragment: GoodsListFragment3
) : Observer<FloatBallBean?> {
    override fun onChanged(floatBallBean: FloatBallBean?) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "346943504"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "346943504",
                arrayOf(
                    this,
                    floatBallBean
                )
            )
            return
        }
        // The gate is checked on every change, so a bean that arrives while popups are not allowed
        // is returned from here and never passed to the service.
        if (!fragment.shouldShowAdPopup()) {
            return
        }
        // The container is null when the fragment has no view yet, and the bean may be null as
        // well; both go to the service unchanged.
        ServiceManager2.getService(IOperationService::class.java).getOperationFloatBall(
            fragment.view?.findViewById<FrameLayout>(MenuViewIds.goods_float_view),
            fragment,
            floatBallBean,
            UpdateDisplayDateAction(this)
        )
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
