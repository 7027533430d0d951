/*
 * Walks a list of interceptors one step per proceed call. Each call hands the action to the
 * interceptor at this chain's index, along with a new chain for the next index, so calling proceed
 * inside an interceptor advances. Example: with [A, jump], chain 0 calls A with chain 1; when A
 * proceeds, chain 1 calls the jump interceptor with chain 2.
 */
package com.r2.diablo.arch.component.navigation;

import androidx.annotation.Nullable;

import java.util.List;

class NavigationInterceptorChain implements Navigation.Interceptor.Chain {

    /**
     * Lets each chain object proceed only once; a second call reports failure and returns false.
     */
    private int mCalls = 0;

    private List<Navigation.Interceptor> mInterceptors;
    private int mIndex = 0;
    private Navigation.Action mAction;

    public NavigationInterceptorChain(List<Navigation.Interceptor> interceptors, int index, Navigation.Action action) {
        this.mInterceptors = interceptors;
        this.mIndex = index;
        this.mAction = action;
    }

    @Override
    public Navigation.Action action() {
        return mAction;
    }

    @Override
    public boolean proceed(Navigation.Action action, @Nullable final NavigationActionCallback callback) {
        if (mIndex >= 0 && mIndex < mInterceptors.size()) {
            mCalls++;
            if (mCalls > 1) {
                if (callback != null) {
                    callback.onFailure(RuntimeException.class.getName(),
                            "If we already have a stream, confirm that this is the only call to chain.proceed()");
                }
                return false;
            }

            NavigationInterceptorChain next = new NavigationInterceptorChain(mInterceptors, mIndex + 1, action);
            Navigation.Interceptor interceptor = mInterceptors.get(mIndex);

            // Wrapping gives every interceptor a non-null callback that forwards only when the
            // caller supplied one.
            return interceptor.intercept(next, new NavigationActionCallback() {

                @Override
                public void onFailure(String code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        }

        // Reached when an interceptor proceeds past the last entry of the list.
        if (callback != null) {
            callback.onFailure(RuntimeException.class.getName(), "index is out of length");
        }
        return false;
    }
}
