/* Stand-in for the maker's page framework: listeners of the pages' lifecycle. */
package lib.framework.arch.core.component.frame.notify

import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import java.util.concurrent.CopyOnWriteArrayList

class FragmentLifecycleRegistry private constructor() {
    interface Callback {
        fun onFragmentCreated(fragment: BaseFragment?)
        fun onFragmentResumed(fragment: BaseFragment)
        fun onFragmentPaused(fragment: BaseFragment)
        fun onFragmentDestroyed(fragment: BaseFragment)
    }

    val callbacks = CopyOnWriteArrayList<Callback>()

    fun addCallback(callback: Callback) {
        callbacks.addIfAbsent(callback)
    }

    companion object {
        private val instance = FragmentLifecycleRegistry()

        @JvmStatic
        fun getInstance(): FragmentLifecycleRegistry = instance
    }
}
