package com.gallafen.mall.goodslist3.main

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment that owns the view models.
 */
class FragmentOwnerProducer2(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Always returns the fragment given at construction, never another one.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
