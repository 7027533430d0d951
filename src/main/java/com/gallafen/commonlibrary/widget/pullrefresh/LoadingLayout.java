/*
 * Keeps the current and previous state of a refresh header or footer and turns each real state
 * change into one hook call, so subclasses only override the hooks they show. The constructor asks
 * the subclass for its content view and adds it at full width. REFRESHING and LOADING both lead to
 * onRefreshing. The tip arrays are only stored here, for subclasses to read.
 */
package com.gallafen.commonlibrary.widget.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the refresh header and the load-more footer: holds the view from createLoadingView and
 * turns each state change into one of the on... hooks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;
    private String[] mPullUpTips;
    private String[] mPullDownTips;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createLoadingView runs while the subclass is still being built, so it must not rely on
        // the subclass's field initializers or its constructor body.
        mContainer = createLoadingView(context, attrs);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract View createLoadingView(Context context, AttributeSet attrs);

    /** Shows or hides the loading content (the layout itself stays in place). */
    public void show(boolean show) {
        if (mContainer != null) {
            mContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These hooks do nothing by default; subclasses override the ones they display.
     */
    public void setLastUpdatedLabel(CharSequence label) {
    }

    public void setProgressBarDrawable(Drawable drawable) {
    }

    public String[] getPullUpTips() {
        return mPullUpTips;
    }

    public void setPullUpTips(String[] tips) {
        mPullUpTips = tips;
    }

    public String[] getPullDownTips() {
        return mPullDownTips;
    }

    public void setPullDownTips(String[] tips) {
        mPullDownTips = tips;
    }

    @Override
    public void setState(State state) {
        // Setting the current state again does nothing, so each hook runs once per change and
        // getPreState keeps the state from before the last real change.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    public State getPreState() {
        return mPreState;
    }

    @Override
    public void onPull(float scale) {
    }

    public void onStateChanged(State curState, State oldState) {
        // NONE, and any state not listed, fires no hook.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            // LOADING shares the refreshing hook.
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    public void onReset() {
    }

    public void onPullToRefresh() {
    }

    public void onReleaseToRefresh() {
    }

    public void onRefreshing() {
    }

    public void onNoMoreData() {
    }
}
