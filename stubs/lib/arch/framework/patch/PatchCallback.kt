/* Stand-in for the maker's hot-patch SDK (OnePatch, not served). */
package lib.arch.framework.patch

interface PatchCallback {
    fun onStart()
    fun onSuccess()
    fun onFailed(message: String?)
}
