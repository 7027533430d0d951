/*
 * Activity that keeps covered flags and fragment visibility in step with its back stack. On each
 * back stack change it clears isCovered on the top BaseFragment and sets it on the entry just
 * below, unless the top is the account-link dialog. When the framework config asks to hide deep
 * fragments, a single transaction then shows the top two entries and hides the third. The
 * lifecycle callbacks only add trace logs after the base call.
 */
package com.gallafen.mall.live

import android.os.Bundle
import com.gallafen.common.adapter.gundamx.BaseBizActivity
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import platform.arch.core.base.component.framework.core.FragmentStack
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger as TraceLog

class LiveHostActivity : BaseBizActivity() {
    /**
     * 判断是否为账号弹层
     *
     * @param baseFragment
     * @return true：不是，false：是
     */
    fun isNotAccountLinkDialog(baseFragment: BaseFragment): Boolean {
        // Compares a fixed class name string with the fragment's name. A null name does not match,
        // so it counts as not the dialog and returns true.
        return !"cn.selberix.ieu.accountlink.AccountLinkDialogFragment".equals(baseFragment.name)
    }

    override fun onBackStackChanged() {
        var count = supportFragmentManager.backStackEntryCount
        TraceLog.log("Live# LiveHostActivity onBackStackChanged() $count");
        // With an empty back stack the covered flags are left alone, but the visibility refresh
        // below still runs when configured.
        if (count > 0) {
            val fragment =
                FragmentStack.getFragment(supportFragmentManager, count - 1)
            if (fragment == null) {
                return
            }
            if (fragment is BaseFragment) {
                if (fragment.isCovered) {
                    fragment.isCovered = false
                }
                // 非账号弹层时，标记下层页面被覆盖
                if (count > 1 && isNotAccountLinkDialog(fragment)) {
                    val top2 = FragmentStack.getFragment(supportFragmentManager, count - 2)
                    if (top2 is BaseFragment) {
                        if (!top2.isCovered) {
                            top2.isCovered = true
                        }
                    }
                }
            }
        }
        val fm = FrameworkFacade.getInstance()
        val config = fm.config
        if (config.isHideDeepFragment) {
            refreshFragmentVisibility()
        }
    }

    private fun refreshFragmentVisibility() {
        val count = supportFragmentManager.backStackEntryCount
        val index = count - 1

        val topFragment = FragmentStack.getFragment(supportFragmentManager, index)
        if (topFragment == null) {
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (topFragment.isHidden) {
            fragmentTransaction.show(topFragment)
        }
        // Example with 4 entries (index 3): entries 3 and 2 are shown if hidden and entry 1 is
        // hidden. Entry 0 was hidden when it was third, so at most the top two stay visible.
        when (index) {
            0 -> {
            }

            1 -> {
                val topFragment2 = FragmentStack.getFragment(supportFragmentManager, index - 1)
                if (topFragment2 != null && topFragment2.isHidden) {
                    fragmentTransaction.show(topFragment2)
                }
            }

            else -> {
                val topFragment2 = FragmentStack.getFragment(supportFragmentManager, index - 1)
                val topFragment3 = FragmentStack.getFragment(supportFragmentManager, index - 2)
                if (topFragment2 != null && topFragment2.isHidden) {
                    fragmentTransaction.show(topFragment2)
                }
                if (topFragment3 != null && !topFragment3.isHidden) {
                    fragmentTransaction.hide(topFragment3)
                }
            }
        }
        // Nothing is committed while the activity is finishing. commitAllowingStateLoss lets the
        // commit go through even after state was saved.
        if (!isFinishing) {
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TraceLog.log("Live# LiveHostActivity onCreate()");
    }

    override fun onStart() {
        super.onStart()
        TraceLog.log("Live# LiveHostActivity onStart()");
    }

    override fun onResume() {
        super.onResume()
        TraceLog.log("Live# LiveHostActivity onResume()");
    }

    override fun onPause() {
        super.onPause()
        TraceLog.log("Live# LiveHostActivity onPause()");
    }

    override fun onStop() {
        super.onStop()
        TraceLog.log("Live# LiveHostActivity onStop()");
    }

    override fun onDestroy() {
        super.onDestroy()
        TraceLog.log("Live# LiveHostActivity onDestroy()");
    }

}
