package com.r2.diablo.base.links;

import androidx.annotation.Nullable;

import router.sdk.base.core.common.util.callback.ResultCallback;

/**
 * One step in an interception chain over LinksPostcard requests. The callback may be null.
 */
public interface LinksInterceptor {

    /**
     * Gives a step access to the current request and a way to hand a postcard onward.
     */
    interface Chain {
        /**
         * target action
         *
         * @return action
         */
        LinksPostcard action();

        /**
         * @param postcard RouterAction
         */
        boolean proceed(LinksPostcard postcard, @Nullable ResultCallback<LinksPostcard> resultCallback);
    }

    /**
     * @param chain    chain
     * @param callback cb
     */
    boolean intercept(Chain chain, @Nullable ResultCallback<LinksPostcard> callback);
}
