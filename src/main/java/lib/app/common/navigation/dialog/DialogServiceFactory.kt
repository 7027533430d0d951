package lib.app.common.navigation.dialog

import android.os.Bundle
import com.gallafen.operation.splash.SplashFragment
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

/**
 * The page shown over the app as a dialog at start: the operation's splash page. A request carries
 * its arguments and the listener that gets the page's result when it closes.
 */
class DialogServiceFactory private constructor() {

    fun createRequest(bundle: Bundle?): Request = Request(bundle)

    class Request(private val bundle: Bundle?) {
        private var callback: IResultListener? = null

        fun setCallback(callback: IResultListener?): Request {
            this.callback = callback
            return this
        }

        fun show() {
            FrameworkFacade.getInstance().environment
                .startFragmentForResult(SplashFragment::class.java.name, bundle, callback)
        }
    }

    companion object {
        private val instance = DialogServiceFactory()

        @JvmStatic
        fun get(): DialogServiceFactory = instance
    }
}
