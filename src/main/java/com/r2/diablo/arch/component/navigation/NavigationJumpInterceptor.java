/*
 * Ends every chain by opening the chain's action through jumpToSync; it never calls proceed and
 * ignores the callback.
 */
package com.r2.diablo.arch.component.navigation;

import androidx.annotation.Nullable;

class NavigationJumpInterceptor implements Navigation.Interceptor {
    @Override
    public boolean intercept(Chain chain, @Nullable NavigationActionCallback callback) {
        return Navigation.jumpToSync(chain.action());
    }
}
