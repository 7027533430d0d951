package com.r2.diablo.arch.component.hradapter.template.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

/**
 * The load-more footer of a RecyclerViewAdapter list. When it comes into view while more pages
 * exist (and loading is enabled), it shows loading and asks the listener for the next page; the
 * page owner then shows has-more, no-more or error. Tapping the error view asks again.
 */
public class LoadMoreView extends ItemViewHolder<Object> {

    private static final int HAS_MORE = 0;
    private static final int LOADING = 1;
    private static final int NO_MORE = 2;
    private static final int ERROR = 3;
    private static final int HIDDEN = 4;

    private final FrameLayout container;
    private final LoadMoreListener listener;
    private View loadingView;
    private View noMoreView;
    private View errorView;
    private int state = HAS_MORE;
    private boolean enabled = true;
    private RecyclerViewAdapter<?> adapter;

    public static LoadMoreView create(RecyclerViewAdapter<?> adapter, LoadMoreListener listener) {
        LoadMoreView view = new LoadMoreView(new FrameLayout(adapter.getContext()), listener);
        view.adapter = adapter;
        adapter.addFooter(view);
        return view;
    }

    /** The footer goes at the end of the adapter's list shown by the recycler view. */
    public static LoadMoreView create(RecyclerView recyclerView, RecyclerViewAdapter<?> adapter, LoadMoreListener listener) {
        return create(adapter, listener);
    }

    public static LoadMoreView create(RecyclerView recyclerView, RecyclerViewAdapter<?> adapter, LoadMoreListener listener, String source) {
        return create(adapter, listener);
    }

    private LoadMoreView(FrameLayout container, LoadMoreListener listener) {
        super(container);
        this.container = container;
        this.listener = listener;
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLoadingView(createTextView(container.getContext(), "加载中…"));
        setNoMoreView(createTextView(container.getContext(), "没有更多了"));
        setErrorView(createTextView(container.getContext(), "加载失败，点击重试"));
        update();
    }

    private static TextView createTextView(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }

    private View replace(View old, View view) {
        if (old != null) {
            container.removeView(old);
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setLoadingView(View view) {
        loadingView = replace(loadingView, view);
        update();
    }

    public void setNoMoreView(View view) {
        noMoreView = replace(noMoreView, view);
        update();
    }

    public void setErrorView(View view) {
        errorView = replace(errorView, view);
        errorView.setOnClickListener(v -> requestLoadMore());
        update();
    }

    private void update() {
        if (loadingView != null) {
            // Loading also shows while more pages wait, so the footer has height to come into view.
            loadingView.setVisibility(state == LOADING || state == HAS_MORE ? View.VISIBLE : View.GONE);
        }
        if (noMoreView != null) {
            noMoreView.setVisibility(state == NO_MORE ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == ERROR ? View.VISIBLE : View.GONE);
        }
    }

    private void setState(int newState) {
        state = newState;
        update();
    }

    private void requestLoadMore() {
        if (!enabled || state == LOADING || state == NO_MORE || state == HIDDEN) {
            return;
        }
        setState(LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // The footer of a list with no items yet asks for nothing: its first page is still on its way.
        if (state == HAS_MORE && (adapter == null || adapter.getDataCount() > 0)) {
            requestLoadMore();
        }
    }

    public void showLoadingMore() {
        setState(LOADING);
    }

    public void showLoading() {
        showLoadingMore();
    }

    public void showHasMore() {
        setState(HAS_MORE);
        // Still in view after a short page: ask for the next one at once.
        if (itemView.isAttachedToWindow()) {
            itemView.post(() -> {
                if (state == HAS_MORE && itemView.isAttachedToWindow()) {
                    requestLoadMore();
                }
            });
        }
    }

    public void showNoMore() {
        setState(NO_MORE);
    }

    public void showLoadError() {
        setState(ERROR);
    }

    public void showError() {
        showLoadError();
    }

    /** Hides the footer until the next state. */
    public void hide() {
        setState(HIDDEN);
    }

    /** Back to the first page: more pages may come. */
    public void reset() {
        state = HAS_MORE;
        update();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLoadMoreEnable(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }
}
