/*
 * Turns fragment class names into instances by reflection, configures each one with the
 * environment, arguments, result listener and animation choice, and shows it. A fragment goes into
 * the current BaseActivity when that activity can host it. Otherwise a host activity is launched
 * by Intent, and the fragment waits in a static cache under its name, passed as the "ftag" extra,
 * until popCacheFragment takes it out. setEnv must be called before any start, since mEnv is used
 * without a check.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.r2.diablo.arch.componnent.gundamx.core.tools.ReflectHelper;

import java.util.HashMap;

public class FragmentCenter {

    private Environment mEnv;

    /**
     * Shared across instances; a second launch under the same name before the first is popped
     * replaces the waiting fragment.
     */
    private static HashMap<String, BaseFragment> gSwitchCache = new HashMap<String, BaseFragment>(2);

    public FragmentCenter() {
    }

    public void setEnv(Environment env) {
        mEnv = env;
    }

    public void startFragmentForResult(String targetFragmentName,
        Bundle bundle, IResultListener listener) {
        // Loaded through the environment; an unknown or empty name makes the start a silent no-op,
        // and the listener is never called.
        BaseFragment toFragment = mEnv.loadFragment(targetFragmentName);
        if (toFragment == null) {
            return;
        }

        toFragment.setEnvironment(mEnv);

        if (bundle != null) {
            toFragment.setBundleArguments(bundle);
        }
        toFragment.setResultListener(listener);

        toFragment.hideKeyboard();
        int mode = 0;
        if (bundle != null) {
            // An explicit "extra_ba_anim" wins over the global setting, which is also used when
            // there is no bundle.
            toFragment.setUseAnim(bundle.getBoolean("extra_ba_anim",
                FrameworkFacade.getInstance().getConfig().isOpenGlobalAnim()));
            // The mode defaults to 0 and reaches the host either through pushFragment directly or
            // as the "launcherMode" extra.
            mode = bundle.getInt("extra_ba_mode", 0);
        } else {
            toFragment.setUseAnim(FrameworkFacade.getInstance().getConfig().isOpenGlobalAnim());
        }
        pushFragment(mEnv.getCurrentActivity(), toFragment, mode);
    }

    public void startDialogFragment(String targetFragmentName,
        Bundle bundle, IResultListener listener) {
        // Dialogs are shown only over a BaseActivity. Otherwise the request is dropped and the
        // listener is not called.
        // A finishing one (a closed screen the environment still names as current) counts as none.
        if (!checkActivityAvailable(mEnv.getCurrentActivity())) {
            return;
        }

        // Loaded directly here, not through the environment as fragments are.
        BaseDialogFragment toFragment = loadDialogFragment(targetFragmentName);
        if (toFragment == null) {
            return;
        }
        toFragment.setEnvironment(mEnv);
        if (bundle != null) {
            toFragment.setBundleArguments(bundle);
        }
        toFragment.setResultListener(listener);
        ((BaseActivity)mEnv.getCurrentActivity()).showDialogFragment(toFragment);
    }

    public BaseFragment loadFragment(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // A loaded object that is not a BaseFragment makes this cast throw ClassCastException.
        BaseFragment iFragment = (BaseFragment)ReflectHelper.loadClass(name);
        if (iFragment != null) {
            iFragment.setEnvironment(mEnv);
        }
        return iFragment;
    }

    public BaseDialogFragment loadDialogFragment(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        BaseDialogFragment appDialogFragment = (BaseDialogFragment)ReflectHelper.loadClass(name);
        if (appDialogFragment != null) {
            appDialogFragment.setEnvironment(mEnv);
        }
        return appDialogFragment;
    }

    /**
     * The int parameter name carries the launch mode. There are four cases. A usable current
     * activity with a different required host starts that host. A usable activity otherwise takes
     * the fragment itself. With no usable activity, the fragment's host, or else the configured
     * default host, is started from the application context. With neither host, a RuntimeException
     * is thrown.
     */
    private void pushFragment(Activity currentActivity, BaseFragment toFragment, int name) {
        Class toFragmentHost = toFragment.getHostActivity();
        if (checkActivityAvailable(currentActivity)) {
            if (toFragmentHost != null && currentActivity.getClass() != toFragmentHost) {
                toFragment.setUserActivityAnim(true);
                gSwitchCache.put(toFragment.getName(), toFragment);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(currentActivity, toFragmentHost);
                intent.putExtra("ftag", toFragment.getName());
                intent.putExtra("launcherMode", name);
                currentActivity.startActivity(intent);
                // The fragment's own enter and exit animations replace the activity transition;
                // otherwise the transition is disabled with 0, 0.
                if (toFragment.isUseAnim()) {
                    currentActivity.overridePendingTransition(toFragment.mEnterAnimRes,
                        toFragment.mExitAnimRes);
                } else {
                    currentActivity.overridePendingTransition(0, 0);
                }
            } else {
                // The cast holds because checkActivityAvailable accepts only a BaseActivity.
                BaseActivity baseActivity = (BaseActivity)currentActivity;
                baseActivity.pushFragment(toFragment, name);
            }
        } else {
            if (toFragmentHost != null) {
                gSwitchCache.put(toFragment.getName(), toFragment);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(mEnv.getApplicationContext(), toFragmentHost);
                intent.putExtra("ftag", toFragment.getName());
                intent.putExtra("launcherMode", name);
                // Needed because the start comes from the application context rather than from an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mEnv.getApplicationContext().startActivity(intent);
            } else {
                if (FrameworkFacade.getInstance().getConfig().getDefaultHostActivity() == null) {
                    throw new RuntimeException(
                        "Framework can't handle startFragment: baseActivity == null && hostActivity == null, fragment name = "
                            + toFragment.getName());
                } else {
                    gSwitchCache.put(toFragment.getName(), toFragment);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClass(mEnv.getApplicationContext(),
                        FrameworkFacade.getInstance().getConfig().getDefaultHostActivity());
                    intent.putExtra("ftag", toFragment.getName());
                    intent.putExtra("launcherMode", name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mEnv.getApplicationContext().startActivity(intent);
                }
            }
        }
    }

    private boolean checkActivityAvailable(Activity activity) {
        // A finishing activity counts as unusable, so a start made while it closes launches a host
        // from the application context instead.
        return activity != null && !activity.isFinishing() && activity instanceof BaseActivity;
    }

    /**
     * Removal means each cached fragment can be taken only once; an unknown name gives null.
     */
    static BaseFragment popCacheFragment(String name) {
        return gSwitchCache.remove(name);
    }
}
