/* Stand-in for the maker's hot-patch SDK (OnePatch, not served): told of an applied patch. */
package lib.update.patch.result

interface PatchResultListener {
    fun onPatchResult(success: Boolean, message: String?)
}
