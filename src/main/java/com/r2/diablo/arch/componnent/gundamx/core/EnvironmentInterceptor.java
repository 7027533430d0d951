package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;
import android.os.Handler;

/**
 * Lets a fragment launch be diverted. When needInterceptFragment returns true, the matching
 * intercept method runs instead of the normal launch. The other abstract methods are
 * package-private, so subclasses must live in this package.
 */
public abstract class EnvironmentInterceptor implements Handler.Callback {

    abstract void setEnvironment(Environment env);

    /**
     * 判断Fragment 是否需要拦截
     *
     * @param fragmentName Fragment 名称
     * @param bundle 参数
     *
     * @return true or false
     */
    public abstract boolean needInterceptFragment(String fragmentName, Bundle bundle);

    /**
     * 拦截Fragment
     *
     * @param fragmentName Fragment 需要拦截的名称
     * @param bundle 参数
     * @param listener 拦截回调
     */
    abstract void interceptFragment(String fragmentName, Bundle bundle,
        IResultListener listener);

    /**
     * 拦截DialogFragment
     *
     * @param fragmentName DialogFragment 需要拦截的名称
     * @param bundle 参数
     * @param listener 拦截回调
     */
    abstract void interceptDialogFragment(String fragmentName,
        Bundle bundle, IResultListener listener);
}
