/*
 * Serves pager pages straight from the given fragment list, by index and in list order.
 */
package com.gallafen.mall.ui.publish.graphics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RecommendProductAdapter extends FragmentPagerAdapter{
    /**
     * Held by reference; the count and pages are read from it on each call, so later changes to
     * the list show up here.
     */
    private List<Fragment> fragments;
    public RecommendProductAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
