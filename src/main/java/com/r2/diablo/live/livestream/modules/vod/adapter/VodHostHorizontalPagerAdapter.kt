/*
 * Serves a fixed list of child fragments to a ViewPager2 owned by the given fragment, one page per
 * entry, returning the stored instances by position.
 */
package com.r2.diablo.live.livestream.modules.vod.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class VodHostHorizontalPagerAdapter(fragment: Fragment, childFragments: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    private val fragments = childFragments

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
