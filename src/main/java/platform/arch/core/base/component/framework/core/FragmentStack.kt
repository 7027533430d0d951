package platform.arch.core.base.component.framework.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Reads the pages of a host's back stack, whose entries are named with the tag of their page.
 */
object FragmentStack {
    /** The page of back stack entry [index] (0 is the bottom), or null where there is no such entry or page. */
    @JvmStatic
    fun getFragment(fragmentManager: FragmentManager, index: Int): Fragment? {
        if (index < 0 || index >= fragmentManager.backStackEntryCount) {
            return null
        }
        val name = fragmentManager.getBackStackEntryAt(index).name ?: return null
        return fragmentManager.findFragmentByTag(name)
    }
}
