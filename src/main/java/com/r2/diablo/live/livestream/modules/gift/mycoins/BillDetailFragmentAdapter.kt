/*
 * Feeds a ViewPager2 with two BillDetailFragment pages, turning position 0 into type 1 and
 * position 1 into type 2 through the fragment_type argument. Before the default binding,
 * onBindViewHolder finds the first page's fragment in the child FragmentManager by tag and calls
 * refresh on it, so rebinding position 0 reloads its list. Every override first defers to
 * ipc$dispatch when AndroidInstantRuntime reports a handler for its key.
 */
package com.r2.diablo.live.livestream.modules.gift.mycoins

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

class BillDetailFragmentAdapter(childFragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(childFragmentManager, lifecycle) {
    /**
     * Kept so onBindViewHolder can look up existing pages.
     */
    private val fragmentManager = childFragmentManager

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "648260599")) {
            change!!.`ipc$dispatch`("648260599", arrayOf<Any?>(this, holder, position, payloads))
        } else {
            // Only position 0 is refreshed, and only if its fragment already exists under that
            // tag.
            if (position == 0) {
                // FragmentStateAdapter tags its fragments with "f" + item id
                val fragment = fragmentManager.findFragmentByTag("f${holder.itemId}")
                if (fragment != null && fragment is BillDetailFragment) {
                    fragment.refresh()
                }
            }
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun createFragment(position: Int): Fragment {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1917121360")) {
            return (change!!.`ipc$dispatch`("-1917121360", arrayOf<Any?>(this, position)) as Fragment)
        }

        val fragment = BillDetailFragment()
        // For example, position 0 gives fragment_type 1 (recharges) and position 1 gives 2
        // (expenses).
        fragment.arguments = BundleBuilder().put("fragment_type", position + 1).build()
        fragment.tag
        return fragment
    }

    override fun getItemCount(): Int {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "639894302")) {
            return (change!!.`ipc$dispatch`("639894302", arrayOf<Any?>(this)) as Int)
        }

        // Two pages, one for each type BillDetailFragment registers holders for.
        return 2
    }

    companion object {
        // Hot-patch hook, looked up by name at runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
