/*
 * Runs each navigation through a fresh chain of interceptors, which always ends with
 * NavigationJumpInterceptor performing the jump.
 */
package com.r2.diablo.arch.component.navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class NavigationInterceptor {

    /**
     * Copied for every call, so changes made during a jump do not affect the chain already
     * running.
     */
    private List<Navigation.Interceptor> mInterceptors = new CopyOnWriteArrayList<>();
    private Navigation.Interceptor mNavigationJumpInterceptor = new NavigationJumpInterceptor();

    private static class SingleHolder {
        private final static NavigationInterceptor INSTANCE = new NavigationInterceptor();
    }

    public static NavigationInterceptor getInstance() {
        return SingleHolder.INSTANCE;
    }

    boolean execute(Navigation.Action action, NavigationActionCallback callback) {

        // A null action returns false before any interceptor runs, and the callback is not called.
        if (action == null) {
            return false;
        }

        List<Navigation.Interceptor> interceptors = new ArrayList<>(mInterceptors);
        // 将跳转拦截器最后添加, 不允许外部改变这个拦截器的位置
        interceptors.add(mNavigationJumpInterceptor);

        NavigationInterceptorChain chain = new NavigationInterceptorChain(interceptors, 0, action);
        return chain.proceed(action, callback);
    }
}
