/*
 * Base navigation adapter that claims URIs by exact host and path, which subclasses supply, and
 * opens any target that names a loadable class as a gundamx fragment or dialog through the
 * framework environment. Actions pass through finalTransform unchanged.
 */
package com.r2.diablo.arch.component.navigation.gundam;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.BaseDialogFragment;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

public abstract class GundamNavigationAdapter implements Navigation.NavigationAdapter {

    public abstract String getHost();

    public abstract String getPath();

    @Override
    public boolean validUri(Uri uri, Bundle bundle) {
        if (uri == null) {
            return false;
        }
        // With getPath() returning "detail", a path of "/detail" matches while "/detail/" does
        // not.
        return TextUtils.equals(uri.getHost(), getHost())
            && TextUtils.equals(uri.getPath(), "/" + getPath());
    }

    @Override
    public boolean unknownTarget(String target, Bundle extras,
        Object resultListener) {
        boolean result = false;
        if (!TextUtils.isEmpty(target)) {
            IResultListener listener = null;
            Class<?> clazz = null;
            // A name that no class can be loaded for leaves clazz null, so the method returns
            // false instead of throwing.
            try {
                // Check target
                clazz = Class.forName(target);
            } catch (Exception ignore) {
            }
            if (clazz != null) {
                if (resultListener instanceof IResultListener) {
                    // A listener of any other type is dropped, and the start gets null instead.
                    listener = (IResultListener)resultListener;
                }
                // 将 launchMode 转为 Fragment 的启动模式参数
                if (extras.containsKey("launchMode")) {
                    // FragmentCenter reads the launch mode from "extra_ba_mode", so a value
                    // supplied as "launchMode" reaches it only through this copy; extras must be
                    // non-null here.
                    extras.putInt("extra_ba_mode", extras.getInt("launchMode"));
                }
                // Dialog types are tested first; a class of neither type returns false.
                if (BaseDialogFragment.class.isAssignableFrom(clazz)) {
                    FrameworkFacade.getInstance().getEnvironment().startDialogFragment(target, extras, listener);
                    result = true;
                } else if (BaseFragment.class.isAssignableFrom(clazz)) {
                    FrameworkFacade.getInstance().getEnvironment().startFragmentForResult(target, extras, listener);
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public Navigation.Action finalTransform(Navigation.Action action) {
        return action;
    }
}
