/*
 * Bundles what a page shows for its loading, empty, error and network-error states: a loading
 * animation path and three drawable resource ids, fixed at construction. Each getter returns its
 * final field unless the static $ipChange dispatcher has a handler for that method's key. In that
 * case the handler's result is returned instead.
 */
package com.r2.diablo.live.export.base.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class PageStateResource {
    // Hot-patch dispatch hook
    public static transient IpChange $ipChange;

    @DrawableRes
    public final int mErrorRes;
    @DrawableRes
    public final int mNetworkErrorRes;
    @DrawableRes
    public final int mEmptyRes;
    @NonNull
    public final String mLoadingLottiePath;

    /**
     * The parameter order (path, empty, error, network) differs from the field declaration order,
     * so callers that pass the ints by position must follow this parameter list.
     */
    public PageStateResource(@NonNull String loadingLottiePath, int emptyRes, int errorRes, int networkErrorRes) {
        mLoadingLottiePath = loadingLottiePath;
        mEmptyRes = emptyRes;
        mErrorRes = errorRes;
        mNetworkErrorRes = networkErrorRes;
    }

    public int getEmptyRes() {
        IpChange change = $ipChange;
        // The dispatcher returns an Object, so the result is cast to Integer and unboxed to int.
        if (AndroidInstantRuntime.support(change, "-1860846933")) {
            return ((Integer) change.ipc$dispatch("-1860846933", new Object[]{this})).intValue();
        }
        return mEmptyRes;
    }

    public int getErrorRes() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "89935654")) {
            return ((Integer) change.ipc$dispatch("89935654", new Object[]{this})).intValue();
        }
        return mErrorRes;
    }

    public String getLoadingLottiePath() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2132560575")) {
            return (String) change.ipc$dispatch("-2132560575", new Object[]{this});
        }
        return mLoadingLottiePath;
    }

    public int getNetworkErrorRes() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-836412692")) {
            return ((Integer) change.ipc$dispatch("-836412692", new Object[]{this})).intValue();
        }
        return mNetworkErrorRes;
    }
}
