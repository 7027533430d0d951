package com.gallafen.operation.api

import android.view.ViewGroup
import androidx.annotation.Keep
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

/**
 * Callers look the service up by this interface class, as SplashFragment does through Axis.
 */
@Keep
interface IOperationService {
    fun showOperation(activity: FragmentActivity)
    fun showOperation(fragment: Fragment)
    fun setOperationAdapter(adapter: OperationAdapter)

    fun registerOperationTask()

    fun showSplashView(viewStub: LifecycleOwner, listener: IResultListener?)

    fun setLocalSplashInfo(info: String?)

    fun dispatchOConfigManager(action: String?, map: Map<String, String>?)

    /** Fetches the splash list and preloads its images (HomeNetDataTask). */
    fun loadSplash()

    /** Shows the float ball over a page's container; closeAction runs when the user closes it. */
    fun getOperationFloatBall(container: ViewGroup?, fragment: BaseBizFragment?, floatBall: FloatBallBean? = null, closeAction: () -> Unit = {})

}
