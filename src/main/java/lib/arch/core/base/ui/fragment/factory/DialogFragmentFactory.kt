package lib.arch.core.base.ui.fragment.factory

import com.r2.diablo.arch.componnent.gundamx.core.BaseDialogFragment
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade

/** Builds a dialog page by its class name, through the page framework. */
class DialogFragmentFactory {
    fun createDialog(className: String): BaseDialogFragment =
        FrameworkFacade.getInstance().environment.loadDialogFragment(className)
}
