/*
 * Stand-in for the maker's hot-patch SDK (OnePatch, not served): there is no patch server here, so
 * a start asks for no patch and reports the failure through the callback; no patch is applied.
 */
package lib.arch.framework.patch

import android.app.Application
import lib.update.patch.result.PatchResultListener

object OnePatch {
    class Setup {
        var config: PatchConfig? = null
            private set
        var callback: PatchCallback? = null
            private set
        var resultListener: PatchResultListener? = null
            private set

        fun config(config: PatchConfig) {
            this.config = config
        }

        fun callback(callback: PatchCallback) {
            this.callback = callback
        }

        fun listener(block: Setup.() -> Unit) {
            block()
        }

        fun setResultListener(listener: PatchResultListener?) {
            resultListener = listener
        }
    }

    @JvmStatic
    fun init(application: Application, block: Setup.() -> Unit) {
        val setup = Setup().apply(block)
        setup.callback?.onStart()
        setup.callback?.onFailed("patch service not available")
    }
}
