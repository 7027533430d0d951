/*
 * Shows a UiKitSelectionDialogFragment through the host's support fragment manager under the tag
 * "selection". It does nothing when the activity is null or not a FragmentActivity.
 */
package common.core.base.ui.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.gallafen.base.uikit.dialog.UiKitSelectionDialogFragment

/** Shows a list of options to choose one from. */
object SelectionDialogs {
    @JvmStatic
    fun showSelection(activity: Activity?, title: String, options: List<String>,
                      listener: UiKitSelectionDialogFragment.OnItemSelectedListener) {
        val host = activity as? FragmentActivity ?: return
        UiKitSelectionDialogFragment.newInstance(title, options, listener)
            .show(host.supportFragmentManager, "selection")
    }
}
