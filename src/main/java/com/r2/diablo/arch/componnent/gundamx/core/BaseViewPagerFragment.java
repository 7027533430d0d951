/*
 * Fragment whose whole view is a single ViewPager. The pager is built once and handed back again
 * when the view is recreated. Its pages come from the abstract getItem, getCount and getPageTitle
 * through a FragmentStatePagerAdapter on the child fragment manager, and each page gets this
 * fragment's environment. setAlwaysKeepPager switches between keeping every page alive and the
 * default limit.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;


/**
 * @Description: 包含ViewPager的Fragment，默认只缓存一页。
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    /**
     * Offscreen page limit used when not all pages are kept.
     */
    public static final int DEFAULT_PAGE_LIMIT = 1;

    /**
     * Created on the first onCreateView and reused on every later view recreation.
     */
    public ViewPager mViewPager;

    /**
     * 提供对应位置的Fragment
     */
    public abstract BaseFragment getItem(int position);

    public abstract CharSequence getPageTitle(int position);

    /**
     * 页数
     */
    public abstract int getCount();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mViewPager == null) {
            return initViewPager(inflater);
        } else {
            // A view may have only one parent, so the reused pager is detached from its old
            // container before it is returned.
            ViewGroup parent = (ViewGroup) mViewPager.getParent();
            if (parent != null) {
                //从父容器中移除ViewPager
                parent.removeView(mViewPager);
            }
            return mViewPager;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
    }

    /**
     * mViewPager is null until onCreateView runs, so call this only afterwards. Keeping all pages
     * sets the limit to getCount, for example 4 for four pages.
     */
    public void setAlwaysKeepPager(boolean alwaysKeepPage) {
        if (alwaysKeepPage) {
            //保留所有页面，不再重新创建
            mViewPager.setOffscreenPageLimit(getCount());
        } else {
            mViewPager.setOffscreenPageLimit(DEFAULT_PAGE_LIMIT);
        }
    }

    /**
     * 在视图重建时，回调这个方法创建视图
     */
    public ViewPager createViewPager(LayoutInflater layoutInflater) {
        ViewPager viewPager = new ViewPager(layoutInflater.getContext());
        // The adapter adds page fragments into the container with the pager's id, so the pager
        // needs a unique id.
        viewPager.setId(View.generateViewId());
        return viewPager;
    }

    private View initViewPager(LayoutInflater layoutInflater) {
        mViewPager = createViewPager(layoutInflater);
        // The child fragment manager makes pages children of this fragment, which lets
        // BaseFragment pass foreground changes down when isParent returns true.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return BaseViewPagerFragment.this.getCount();
            }

            @Override
            public BaseFragment getItem(int position) {
                BaseFragment fragment = BaseViewPagerFragment.this.getItem(position);
                fragment.setEnvironment(BaseViewPagerFragment.this.getEnvironment());
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return BaseViewPagerFragment.this.getPageTitle(position);
            }
        });
        return mViewPager;
    }
}
