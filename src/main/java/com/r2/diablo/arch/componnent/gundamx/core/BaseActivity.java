package com.r2.diablo.arch.componnent.gundamx.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Host activity of BaseFragment pages. It registers itself with the framework environment, so
 * FragmentCenter pushes pages into it while it is current; a page started for another host is
 * picked up from the "ftag"/"launcherMode" extras. Each page is one back stack entry named with
 * its tag; back asks the top page first, then pops it, and finishes the activity with its last
 * page.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String EXTRA_FRAGMENT_TAG = "ftag";
    public static final String EXTRA_LAUNCHER_MODE = "launcherMode";

    private final FragmentManager.OnBackStackChangedListener mCoverUpdater =
        new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseActivity.this.onBackStackChanged();
            }
        };

    /** Called when the back stack changed; marks each page covered or not. A host may do more. */
    protected void onBackStackChanged() {
        updateCovered();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        if (env != null) {
            env.pushToActivityStackIfNeed(this);
        }
        getSupportFragmentManager().addOnBackStackChangedListener(mCoverUpdater);
        FrameworkConfig config = FrameworkFacade.getInstance().getConfig();
        if (config != null && config.isOpenStackDebugTool()) {
            new DebugStackTool().addStackView(this);
        }
        pushFragmentFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        pushFragmentFromIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings this activity back to the top of the environment's stack.
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        if (env != null) {
            env.pushToActivityStackIfNeed(this);
        }
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(mCoverUpdater);
        Environment env = FrameworkFacade.getInstance().getEnvironment();
        if (env != null) {
            env.removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * Takes the page FragmentCenter parked for this activity, once.
     */
    private void pushFragmentFromIntent(Intent intent) {
        String tag = intent == null ? null : intent.getStringExtra(EXTRA_FRAGMENT_TAG);
        if (tag == null) {
            return;
        }
        BaseFragment fragment = FragmentCenter.popCacheFragment(tag);
        if (fragment != null) {
            pushFragment(fragment, intent.getIntExtra(EXTRA_LAUNCHER_MODE, BaseFragment.LAUNCHER_MODE_DEFAULT));
        }
    }

    /**
     * Shows the page on top of this activity's pages. mode is a set of BaseFragment.LAUNCHER_MODE_*
     * bits: SINGLE_TOP hands the arguments to a top page of the same class, CLEAR_TOP pops back to
     * an earlier page of the same class, REPLACE_STACK removes every page first, START_WITH_POP
     * removes the top page first, START_WITH_HIDE hides the page below.
     */
    public void pushFragment(BaseFragment fragment, int mode) {
        FragmentManager fm = getSupportFragmentManager();
        if (FrameworkFacade.getInstance().getEnvironment() != null && fragment.getEnvironment() == null) {
            fragment.setEnvironment(FrameworkFacade.getInstance().getEnvironment());
        }
        BaseFragment top = getTopFragment();
        if ((mode & BaseFragment.LAUNCHER_MODE_SINGLE_TOP) != 0 && top != null
            && top.getClass() == fragment.getClass()) {
            deliverNewArguments(top, fragment);
            return;
        }
        if ((mode & BaseFragment.LAUNCHER_MODE_CLEAR_TOP) != 0) {
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                String name = fm.getBackStackEntryAt(i).getName();
                Fragment f = fm.findFragmentByTag(name);
                if (f != null && f.getClass() == fragment.getClass()) {
                    fm.popBackStack(name, 0);
                    deliverNewArguments((BaseFragment) f, fragment);
                    return;
                }
            }
        }
        if ((mode & BaseFragment.LAUNCHER_MODE_REPLACE_STACK) != 0 && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            top = null;
        } else if ((mode & BaseFragment.LAUNCHER_MODE_START_WITH_POP) != 0 && top != null) {
            fm.popBackStack();
            top = fm.getBackStackEntryCount() > 1 ? pageAt(fm, fm.getBackStackEntryCount() - 2) : null;
        }

        String tag = fragment.getName() + "@" + Integer.toHexString(System.identityHashCode(fragment));
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment.isUseAnim()) {
            ft.setCustomAnimations(fragment.mEnterAnimRes, fragment.mExitAnimRes,
                fragment.mPopEnterAnimRes, fragment.mPopExitAnimRes);
        }
        FrameworkConfig config = FrameworkFacade.getInstance().getConfig();
        if (top != null && ((mode & BaseFragment.LAUNCHER_MODE_START_WITH_HIDE) != 0
            || (config != null && config.isHideDeepFragment()))) {
            ft.hide(top);
        }
        ft.add(fragment.getContainer(), fragment, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    private static BaseFragment pageAt(FragmentManager fm, int index) {
        Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(index).getName());
        return f instanceof BaseFragment ? (BaseFragment) f : null;
    }

    private static void deliverNewArguments(BaseFragment target, BaseFragment launched) {
        Bundle bundle = launched.getBundleArguments();
        target.setBundleArguments(bundle);
        target.setResultListener(launched.getResultListener());
        target.onNewIntent(bundle);
    }

    /**
     * Every page but the top one is covered.
     */
    private void updateCovered() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            BaseFragment page = pageAt(fm, i);
            if (page != null) {
                page.setCovered(i != count - 1);
            }
        }
    }

    public void showDialogFragment(@Nullable DialogFragment dialog) {
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
        }
    }

    /**
     * The page on top of the back stack, or null.
     */
    public BaseFragment getTopFragment() {
        return FragmentHelper.getBackStackTopFragment(getSupportFragmentManager());
    }

    public BaseFragment getCurrentFragment() {
        return getTopFragment();
    }

    public BaseFragment getBizFragment() {
        return getTopFragment();
    }

    /**
     * Closes the top page; with its last page the activity finishes.
     */
    public void popFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            FragmentationMagician.popBackStackAllowingStateLoss(fm);
        } else {
            finish();
        }
    }

    public void popCurrentFragment() {
        popFragment();
    }

    /**
     * Removes the top page and keeps the activity, even when no page is left.
     */
    public void removeTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            FragmentationMagician.popBackStackAllowingStateLoss(fm);
        }
    }

    public void goBack() {
        onBackPressed();
    }

    /** True while the host is resumed (in front of the user). */
    public boolean isForeground() {
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    @Override
    public void onBackPressed() {
        BaseFragment top = getTopFragment();
        if (top != null) {
            if (top.onBackPressed()) {
                return;
            }
            top.hideKeyboard();
            popFragment();
            return;
        }
        super.onBackPressed();
    }
}
