/*
 * Static lookups of fragments in a FragmentManager, one by back stack order and one by position.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentHelper {

    /**
     * 获取当前正在显示的Fragment
     *
     * @param fragmentManager FragmentManager
     *
     * @return 当前显示的Fragment，如果为null 表示当前正在显示的不是BaseFragment 或者没有BaseFragment被显示
     */
    public static BaseFragment getBackStackTopFragment(FragmentManager fragmentManager) {
        BaseFragment result = null;
        final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Walks from the newest entry down, using each entry's name as a fragment tag. An entry
        // whose tag finds nothing or finds a non-BaseFragment is skipped, and an empty back stack
        // gives null.
        for (int index = backStackEntryCount - 1; index >= 0; index--) {
            Fragment fragment = fragmentManager
                .findFragmentByTag(fragmentManager.getBackStackEntryAt(index).getName());
            if (fragment instanceof BaseFragment) {
                result = (BaseFragment)fragment;
                break;
            }
        }
        return result;
    }

    /**
     * 获取当前Activity 第index 个Fragment
     *
     * @param fragmentManager FragmentManager
     * @param index 下标
     *
     * @return 当前显示的Fragment，如果为null 表示传入的下标不存在fragment
     */
    public static Fragment getBackStactFragmentByIndex(FragmentManager fragmentManager, int index) {
        if (index < 0) {
            return null;
        }
        // Indexes the manager's list of added fragments, not back stack entries; any index outside
        // 0 to size minus 1 returns null.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (index >= fragmentList.size()) {
            return null;
        } else {
            return fragmentList.get(index);
        }
    }

}
