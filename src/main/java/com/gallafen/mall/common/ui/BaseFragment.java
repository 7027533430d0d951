package com.gallafen.mall.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.common.stat.BizLogPage;
import com.r2.diablo.arch.componnent.gundamx.core.BundleWrapper;

/**
 * Base of the home screen's tab pages. A page builds its view in {@link #onInitView} with
 * {@link #setContentView}, which puts the content under loading, load-error and no-data states;
 * the tab bar tells a page when it is left and shown again.
 */
public abstract class BaseFragment extends Fragment implements BizLogPage {

    protected Context context;
    protected LayoutInflater mLayoutInflater;
    protected View mRoot;
    protected View mContentView;
    protected View mLoadingView;
    protected View mLoadError;
    protected View mNoDataView;
    /** The older names of mNoDataView and mLoadError, set with them. */
    protected View emptyView;
    protected View errorView;
    private boolean mPageViewDone;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        onInitView(inflater);
        return mRoot;
    }

    /** Builds the page's view, usually through {@link #setContentView}. */
    public void onInitView(LayoutInflater inflater) {
        initView(inflater);
    }

    /** The older form of {@link #onInitView} that some pages override (old search, game zone). */
    public void initView(LayoutInflater inflater) {
    }

    /** The older form of {@link #setContentView}. */
    public void inflateContent(LayoutInflater inflater, int layoutId) {
        setContentView(inflater, layoutId);
    }

    /** Called by a page at the end of {@link #onInitView}, once its views are set up. */
    public void afterInitView() {
    }

    /** The older name of {@link #afterInitView}. */
    public void onInitFinished() {
        afterInitView();
    }

    /** Inflates the layout as the page content, with hidden loading, error and no-data views over it. */
    public void setContentView(LayoutInflater inflater, int layoutId) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        mContentView = inflater.inflate(layoutId, frame, false);
        frame.addView(mContentView);
        mLoadingView = new ProgressBar(inflater.getContext());
        mLoadError = tip(inflater.getContext(), "加载失败，点击重试");
        mNoDataView = tip(inflater.getContext(), "暂无数据");
        emptyView = mNoDataView;
        errorView = mLoadError;
        FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        frame.addView(mLoadingView, center);
        frame.addView(mLoadError, new FrameLayout.LayoutParams(center));
        frame.addView(mNoDataView, new FrameLayout.LayoutParams(center));
        showOnly(null);
        mRoot = frame;
    }

    private static View tip(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public View findViewById(int id) {
        return mRoot == null ? null : mRoot.findViewById(id);
    }

    public void showLoading() {
        showOnly(mLoadingView);
    }

    public void showError() {
        showOnly(mLoadError);
    }

    public void showNoData() {
        showOnly(mNoDataView);
    }

    /** The older forms of findViewById, showNoData and hideAllTips. */
    public View findView(int id) {
        return findViewById(id);
    }

    public void showEmpty() {
        showOnly(mNoDataView);
    }

    public void showContent() {
        showOnly(null);
    }

    /** The data came: hides the loading view and the tips of an earlier empty or failed load. */
    public void hideLoading() {
        showOnly(null);
    }

    public void hideAllTips() {
        showOnly(null);
    }

    private void showOnly(View shown) {
        for (View view : new View[]{mLoadingView, mLoadError, mNoDataView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The page's data is shown: reports the page view once. */
    public void loadComplete() {
        if (!mPageViewDone) {
            mPageViewDone = true;
            BizLogBuilder.makePage("page_view").withSpm(generateCurrentSpm(), this).commit();
        }
    }

    /** The tab bar moved away from this page. */
    public void onTabLeave() {
    }

    /** The tab bar shows this page again. */
    public void onTabComeBack() {
        onForeground();
    }

    /** The page became visible to the user. */
    public void onForeground() {
    }

    public String generateCurrentSpm() {
        return generateCurrentSpm(null);
    }

    /** spm of the page: gcmall.page.block.0, with 0 for what is missing. */
    public String generateCurrentSpm(String block) {
        String page = getBizLogPageName();
        return "gcmall." + (page == null ? "0" : page) + "." + (block == null ? "0" : block) + ".0";
    }

    @Override
    public String getBizLogPageName() {
        return null;
    }

    @Override
    public BundleWrapper getBizLogPageBundleWrapper() {
        return null;
    }
}
