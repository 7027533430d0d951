/* Stand-in for the maker's launch library (superlaunch): tells when the boot is complete (the main thread first idles). */
package lib.launch.core.app

import android.os.Looper

class BootCompleteMonitor {
    interface Callback {
        fun onComplete()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun startMonitoring() {
        Looper.getMainLooper().queue.addIdleHandler {
            callback?.onComplete()
            false
        }
    }
}
