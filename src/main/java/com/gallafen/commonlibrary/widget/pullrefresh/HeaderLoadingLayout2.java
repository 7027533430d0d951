/*
 * Builds the refresh header's views: a centered row holding a small spinner and a hint text, and a
 * time line below it that shows only when a label is set. Each state hook from LoadingLayout maps
 * to one tip index and one default string, and the pull-down tips are used when at least three are
 * set. The views are made by createLoadingView during the base constructor, before this class's
 * constructor body runs; the body then sets RESET to show the first hint.
 */
package com.gallafen.commonlibrary.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res2.StringRes;

/**
 * Refresh header: a hint (pull / release / refreshing, or the pull-down tips when three are set)
 * with a spinner while refreshing, and the last update time under it.
 */
public class HeaderLoadingLayout2 extends LoadingLayout {

    /**
     * These fields must keep no initializer: createLoadingView assigns them during the base
     * constructor, and an initializer would run afterwards and overwrite them.
     */
    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private TextView mTimeView;

    public HeaderLoadingLayout2(Context context) {
        super(context);
        // The base state starts at NONE, so this change fires onReset and fills in the hint.
        setState(State.RESET);
    }

    public HeaderLoadingLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(State.RESET);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        // 12dp of vertical padding, which is 24px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, padding, 0, padding);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHintView = new TextView(context);
        row.addView(mProgressBar);
        row.addView(mHintView);
        mTimeView = new TextView(context);
        mTimeView.setVisibility(View.GONE);
        mContent.addView(row);
        mContent.addView(mTimeView);
        return mContent;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mTimeView.setText(label);
        mTimeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getContentSize() {
        if (mContent != null && mContent.getHeight() > 0) {
            return mContent.getHeight();
        }
        // Before the first layout the height is 0, so 60dp is assumed (180px at density 3);
        // PullToRefreshBase uses this size to hide the header with negative padding.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    private void showHint(int tipIndex, int defaultRes, boolean spinning) {
        mProgressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
        String[] tips = getPullDownTips();
        // Tip index 0 is the pull hint, 1 the release hint and 2 the refreshing hint; an array
        // shorter than three falls back to the string resources.
        if (tips != null && tips.length >= 3) {
            mHintView.setText(tips[tipIndex]);
        } else {
            mHintView.setText(defaultRes);
        }
    }

    @Override
    public void onReset() {
        showHint(0, StringRes.pull_to_refresh_header_hint_normal, false);
    }

    @Override
    public void onPullToRefresh() {
        // Pulling shows the same hint as the reset state.
        showHint(0, StringRes.pull_to_refresh_header_hint_normal, false);
    }

    @Override
    public void onReleaseToRefresh() {
        showHint(1, StringRes.pull_to_refresh_header_hint_ready, false);
    }

    @Override
    public void onRefreshing() {
        showHint(2, StringRes.pull_to_refresh_header_hint_loading, true);
    }
}
