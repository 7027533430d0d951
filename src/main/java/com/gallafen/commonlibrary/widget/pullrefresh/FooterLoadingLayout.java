/*
 * Footer view for a pull-to-refresh list that shows a progress bar and a hint text whose content
 * follows the loading state. The layout is inflated in createLoadingView, its two child views are
 * looked up by id in init, and the state hooks then switch their visibility and text. Hint strings
 * come from the pull-up tips array when it has exactly four entries (index 0 pulling, 1 release, 2
 * loading), otherwise from fixed string resources. The hasMoreData flag is cleared by onNoMoreData
 * and set again only by onReset, and while it is false onRefreshing shows the no-more-data view
 * instead of the spinner.
 */
package com.gallafen.commonlibrary.widget.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallafen.mall.res.LayoutIds;
import app.res2.StringRes;
import app.res2.ViewIds;

public class FooterLoadingLayout extends LoadingLayout {

    public static final String TAG = "FooterLoadingLayout";

    public TextView mHintView;
    public ProgressBar mProgressBar;
    /**
     * True until onNoMoreData runs; onReset restores it, so a RESET must come before the loading
     * spinner can show again.
     */
    public boolean hasMoreData = true;
    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after the superclass constructor has finished; the final setState puts the footer into
     * RESET so the hint text is set from the start.
     */
    private void init(Context context) {
        mProgressBar = (ProgressBar) findViewById(ViewIds.pull_to_load_footer_progressbar);
        mHintView = (TextView) findViewById(ViewIds.pull_to_load_footer_hint_textview);
        setState(State.RESET);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the root's layout_ attributes are not applied at this
        // point.
        View container = LayoutInflater.from(context).inflate(LayoutIds.pull_to_load_footer_lib, null);
        return container;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // 什么也不干
    }

    @Override
    public int getContentSize() {
        View view = findViewById(ViewIds.pull_to_load_footer_content);
        if (null != view) {
            return view.getHeight();
        }

        // Fallback of 40dp in pixels when the content view is missing: density 1.5 gives 60, and
        // density 1.33 gives 53 after the int cast truncates 53.2.
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    public void onStateChanged(State curState, State oldState) {
        // Both views are hidden first; each state method below turns on only the views that state
        // shows.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    public void onReset() {
        Log.d(TAG,"onReset");
        if(getPullUpTips()!=null && getPullUpTips().length>3){
            mHintView.setText(getPullUpTips()[0]);
        }else{
            mHintView.setText(StringRes.pull_to_refresh_header_hint_loading);
        }
        hasMoreData = true;
    }


    @Override
    public void onPullToRefresh() {
        Log.d(TAG,"onPullToRefresh");
        mHintView.setVisibility(View.VISIBLE);
        String[] pullUpTips = getPullUpTips();
        if(pullUpTips!=null && pullUpTips.length==4){
            mHintView.setText(pullUpTips[0]);
        }else{
            mHintView.setText(StringRes.pull_to_refresh_header_hint_normal2);
        }

    }

    @Override
    public void onReleaseToRefresh() {
        Log.d(TAG,"onReleaseToRefresh");
        mHintView.setVisibility(View.VISIBLE);
        String[] pullUpTips = getPullUpTips();
        if(pullUpTips!=null && pullUpTips.length==4){
            mHintView.setText(pullUpTips[1]);
        }else{
            mHintView.setText(StringRes.pull_to_refresh_header_hint_ready);
        }

    }

    @Override
    public void onRefreshing() {
        // Once no more data is flagged, a refresh request shows the end-of-list message rather
        // than the spinner.
        if(!hasMoreData){
            onNoMoreData();
            return;
        }

        Log.d(TAG,"onRefreshing");
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        String[] pullUpTips = getPullUpTips();
        if(pullUpTips!=null && pullUpTips.length==4){
            mHintView.setText(pullUpTips[2]);
        }else{
            mHintView.setText(StringRes.pull_to_refresh_header_hint_loading);
        }

    }

    @Override
    public void onNoMoreData() {
        hasMoreData =false;
        Log.d(TAG,"onNoMoreData");
        setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.VISIBLE);
        String[] pullUpTips = getPullUpTips();
        if(pullUpTips!=null && pullUpTips.length==4){
            mHintView.setText(StringRes.pushmsg_center_no_more_msg);
        }else{
            mHintView.setText(StringRes.pushmsg_center_no_more_msg);
        }
    }
    @Override
    public void setProgressBarDrawable(Drawable drawable) {
        super.setProgressBarDrawable(drawable);
        // mProgressBar is null until init runs after the superclass constructor; the check skips
        // the indeterminate drawable in that window.
        if (mProgressBar != null) {
            mProgressBar.setIndeterminateDrawable(drawable);
        }
    }
}
