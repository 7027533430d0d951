package com.taobao.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The start or end layout of a PtrBase: a PtrLayout that follows the state PtrBase sends to its side.
 * Pulled, it shows the pull label, or the release label once pulled past its size (the refresh
 * threshold); while the refresh runs, its pull view is out and its delegate shows the refresh; the
 * refresh ends with the message PtrBase gives.
 */
public class LoadingLayout extends PtrLayout implements PtrStateListener {

    public LoadingLayout(Context context, PullBase.Mode mode, int pullDirection, AttributeSet attrs) {
        super(context, mode, pullDirection, attrs);
    }

    /** No size is known while the refresh runs (the pull view is out). */
    public boolean b_4() {
        return isLoading();
    }

    /** The size along the pull direction: pulling past it makes a release refresh. */
    public int a_7(int pullDirection) {
        return getLoadingSize(pullDirection);
    }

    public final float scaleOf(float offset) {
        int size = getLoadingSize(getScrollDirection());
        return size == 0 ? 0f : Math.abs(offset) / size;
    }

    public final void endRefresh() {
        if (isLoading()) {
            setRefreshing(false);
            loader.setRefreshing(false);
        }
    }

    @Override
    public void a(boolean refreshed, CharSequence label) {
        if (refreshed) {
            setLabel(label);
        } else {
            onReset();
        }
    }

    @Override
    public void c() {
        setVisibility(VISIBLE);
    }

    @Override
    public void d() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void a(int pullDirection) {
        updateMode(getMode(), pullDirection);
    }

    @Override
    public void b() {
        endRefresh();
        onReset();
    }

    @Override
    public void a() {
        setRefreshing(true);
        loader.setRefreshing(true);
    }

    @Override
    public void b(float offset) {
        float scale = scaleOf(offset);
        setArrowLabel(scale >= 1f, scale >= 1f ? getReleaseLabel() : getPullLabel());
        onPullScale(scale);
    }

    @Override
    public void a(float offset) {
        onReleaseScale(scaleOf(offset));
    }

    @Override
    public void a(CharSequence label) {
        endRefresh();
        setLabel(label);
        onComplete();
    }
}
