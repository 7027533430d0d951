package lib.arch.common.component.framework.host.core.bundle

import android.os.Bundle

/**
 * String arguments for a page, collected by key and built into the page's Bundle.
 */
class ParamMap {
    private val values = LinkedHashMap<String, String?>()

    fun put(key: String, value: String?): ParamMap {
        values[key] = value
        return this
    }

    fun build(): Bundle {
        val bundle = Bundle()
        for ((key, value) in values) {
            bundle.putString(key, value)
        }
        return bundle
    }
}
