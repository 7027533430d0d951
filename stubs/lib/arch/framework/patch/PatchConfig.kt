/* Stand-in for the maker's hot-patch SDK (OnePatch, not served): the patch request's settings. */
package lib.arch.framework.patch

import android.app.Application

class PatchConfig(val application: Application) {
    var channel: String? = null
        private set

    fun setChannel(channel: String): PatchConfig {
        this.channel = channel
        return this
    }
}
