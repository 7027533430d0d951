/*
 * One shared holder keeps the last youth mode dialog it showed and opens a new one only when that
 * dialog is not showing. The dialog is built on FrameworkFacade's current activity, so nothing
 * shows when there is no activity or it is finishing.
 */
package sdk.app.core.live.stream.youth.dialog

import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.live.youthmodel.intercept.YouthModelInterceptDialog

/** Shows the youth mode dialog over the current activity, at most one at a time. */
class YouthModeDialogHolder private constructor() {

    private var dialog: YouthModelInterceptDialog? = null

    fun showDialog() {
        if (dialog?.isShowing == true) {
            return
        }
        val activity = FrameworkFacade.getInstance().environment.currentActivity ?: return
        if (activity.isFinishing) {
            return
        }
        dialog = YouthModelInterceptDialog(activity).also { it.show() }
    }

    companion object {
        private val INSTANCE = YouthModeDialogHolder()

        @JvmStatic
        fun getInstance(): YouthModeDialogHolder = INSTANCE
    }
}
