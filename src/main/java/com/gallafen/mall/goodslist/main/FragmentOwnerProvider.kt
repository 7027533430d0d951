/*
 * Wraps one fragment as a () -> Fragment function, and each invoke returns that same fragment.
 */
package com.gallafen.mall.goodslist.main

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
