/*
 * Builds and manages a vertical staggered-grid list wrapped in pull-to-refresh and sticky-header
 * views. createView assembles the hierarchy: a relative layout with margins and padding holds the
 * refresh layout, which holds a frame with the list and a sticky container stacked over it, and
 * the list gets a sticky decoration and a spacing decoration. Settings live in fields that
 * createView reads, and applyConfig later pushes changed values onto whichever views already
 * exist. The object also answers the refresh layout's scroll-up query and re-adds the sticky
 * decoration when the sticky container reports a height change.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taobao.android.dinamicx.widget.recycler.nested.DXNestedScrollerView;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBSwipeRefreshLayout;
import com.taobao.android.dinamicx.widget.recycler.view.DXRecyclerView;

import com.taobao.uikit.feature.clip.ClipRadiusHandler;
import com.taobao.android.dinamicx.widget.recycler.OnHeightUpdateListener;

/**
 * createView must run before setAdapter and onHeightUpdate, because both use recyclerView and
 * stickyDecoration without null checks.
 */
public class WaterfallLayout implements OnHeightUpdateListener,
        TBSwipeRefreshLayout.OnChildScrollUpCallback {

    /**
     * Collects settings and hands them to the constructor; fields with no setter here keep their
     * defaults: columnCount 1, sizeHint -1, and zero, false or null for the rest.
     */
    public static class Builder {
        private int columnCount = 1;
        private int sizeHint = -1;
        private int horizontalSpace;
        private int verticalSpace;
        private int edgeSpace;
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        private int leftMargin;
        private int rightMargin;
        private boolean refreshEnabled;
        private boolean loadMoreEnabled;
        private String[] refreshTips;
        private String[] loadMoreTips;
        private boolean overScrollEnabled;
        private TBAbsRefreshHeader refreshHeader;
        private DXNestedScrollerView nestedScrollerView;
        private boolean edgeSpaceEnabled;
        private boolean extraEnabled;

        public Builder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public Builder setHorizontalSpace(int horizontalSpace) {
            this.horizontalSpace = horizontalSpace;
            return this;
        }

        public Builder setVerticalSpace(int verticalSpace) {
            this.verticalSpace = verticalSpace;
            return this;
        }

        public Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder setEdgeSpace(int edgeSpace) {
            this.edgeSpace = edgeSpace;
            return this;
        }

        public Builder setOverScrollEnabled(boolean overScrollEnabled) {
            this.overScrollEnabled = overScrollEnabled;
            return this;
        }

        public Builder setEdgeSpaceEnabled(boolean edgeSpaceEnabled) {
            this.edgeSpaceEnabled = edgeSpaceEnabled;
            return this;
        }

        public Builder setRefreshEnabled(boolean refreshEnabled) {
            this.refreshEnabled = refreshEnabled;
            return this;
        }

        public Builder setExtraEnabled(boolean extraEnabled) {
            this.extraEnabled = extraEnabled;
            return this;
        }

        public Builder setRefreshTips(String[] refreshTips) {
            this.refreshTips = refreshTips;
            return this;
        }

        public Builder setRefreshHeader(TBAbsRefreshHeader refreshHeader) {
            this.refreshHeader = refreshHeader;
            return this;
        }

        public Builder setNestedScrollerView(DXNestedScrollerView nestedScrollerView) {
            this.nestedScrollerView = nestedScrollerView;
            return this;
        }

        /**
         * Each call makes a new WaterfallLayout, and no views exist until createView is called on
         * it.
         */
        public WaterfallLayout build() {
            WaterfallLayout layout = new WaterfallLayout(columnCount, sizeHint, horizontalSpace, verticalSpace, edgeSpace,
                    paddingLeft, paddingRight, paddingTop, paddingBottom,
                    leftMargin, rightMargin, refreshEnabled, loadMoreEnabled,
                    refreshTips, loadMoreTips, overScrollEnabled, refreshHeader, nestedScrollerView, edgeSpaceEnabled, extraEnabled);

            return layout;
        }

    }

    /**
     * Replaced whenever createLayoutManager runs: in initRecyclerView, and in applyConfig when the
     * column count changes.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * These view fields are null until createView, which is what the null checks in applyConfig
     * and the other public methods test for.
     */
    protected TBSwipeRefreshLayout refreshLayout;
    protected WaterfallLayoutRelativeLayout contentLayout;

    protected RecyclerView recyclerView;
    protected SpaceItemDecoration spaceDecoration;
    protected StickyContainer stickyLayout;
    protected StickyItemDecoration stickyDecoration;

    /**
     * 列数
     */
    protected int columnCount = 1;
    /**
     * Read by canChildScrollUp; it starts true, so the answer is false until
     * setChildScrollBlocked(false).
     */
    private boolean childScrollBlocked = true;


    /**
     * 宽向间距
     */
    private int horizontalSpace;
    /**
     * 纵向间距
     */
    private int verticalSpace;
    /**
     * 边界间距
     */
    private int edgeSpace;
    /**
     * 左边界
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int leftMargin;
    private int rightMargin;
    private TBSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener;
    private TBSwipeRefreshLayout.OnPushLoadMoreListener loadMoreListener;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private String[] refreshTips;
    private String[] loadMoreTips;
    private boolean overScrollEnabled;
    private TBAbsRefreshHeader refreshHeader;
    private DXNestedScrollerView nestedScrollerView;
    private boolean edgeSpaceEnabled;
    private RecyclerView.OnScrollListener scrollListener;


    /**
     * Only stores values; no view is built here.
     */
    public WaterfallLayout(int columnCount, int sizeHint, int horizontalSpace, int verticalSpace, int edgeSpace,
                           int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
                           int leftMargin, int rightMargin, boolean refreshEnabled, boolean loadMoreEnabled,
                           String[] refreshTips, String[] loadMoreTips, boolean overScrollEnabled,
                           TBAbsRefreshHeader refreshHeader, DXNestedScrollerView nestedScrollerView, boolean edgeSpaceEnabled, boolean extraEnabled) {
        this.columnCount = columnCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.edgeSpace = edgeSpace;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
        this.refreshTips = refreshTips;
        this.loadMoreTips = loadMoreTips;
        this.overScrollEnabled = overScrollEnabled;
        this.refreshHeader = refreshHeader;
        this.nestedScrollerView = nestedScrollerView;
        this.edgeSpaceEnabled = edgeSpaceEnabled;
    }

    /**
     * Compares each incoming value with the stored one before overwriting it, so the stored fields
     * must keep their old values until the assignments at the end. Margin and padding reach the
     * view only if contentLayout exists; otherwise they are just stored for a later createView.
     */
    public void applyConfig(int columnCount, int sizeHint, int horizontalSpace, int verticalSpace, int edgeSpace,
                            int paddingLeft, int paddingRight, int paddingTop, int paddingBottom,
                            int leftMargin, int rightMargin, boolean refreshEnabled, boolean loadMoreEnabled,
                            String[] refreshTips, String[] loadMoreTips, boolean overScrollEnabled, boolean edgeSpaceEnabled) {
        if (contentLayout != null) {
            if (this.leftMargin != leftMargin || this.rightMargin != rightMargin) {

                // -1 is MATCH_PARENT for width and height, and a new params object replaces
                // whatever params the view had.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(-1, -1);
                marginParams.leftMargin = leftMargin;
                marginParams.rightMargin = rightMargin;
                contentLayout.setLayoutParams(marginParams);
            }
            if (this.paddingLeft != paddingLeft || this.paddingBottom != paddingBottom || this.paddingRight != paddingRight || this.paddingTop != paddingTop) {
                contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }


        // Refresh and load-more flags and both tip arrays are pushed on every call, changed or
        // not.
        if (refreshLayout != null) {
            if (refreshEnabled) {
                refreshLayout.enablePullRefresh(true);
            } else {
                refreshLayout.enablePullRefresh(false);
            }

            if (loadMoreEnabled) {
                refreshLayout.enableLoadMore(true);
            } else {
                refreshLayout.enableLoadMore(false);
            }
            refreshLayout.setLoadMoreTips(loadMoreTips);
            refreshLayout.setRefreshTips(refreshTips);
        }

        if (recyclerView != null) {
            // Sticky reports are cleared on every config call while the list exists, even when
            // nothing else changes.
            if (stickyDecoration != null) {
                stickyDecoration.clearReported();
            }
            // The spacing decoration is built with the column count, so going from 2 to 3 columns
            // with the same spacing still swaps in a new decoration.
            if (this.horizontalSpace != horizontalSpace || this.verticalSpace != verticalSpace
                    || this.edgeSpace != edgeSpace || this.columnCount != columnCount
                    ) {

                recyclerView.removeItemDecoration(spaceDecoration);
                spaceDecoration = new SpaceItemDecoration(horizontalSpace, verticalSpace, edgeSpace, columnCount, edgeSpaceEnabled);
                recyclerView.addItemDecoration(spaceDecoration);
            }


            if (overScrollEnabled) {
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            } else {
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
            }
            // The field is set before createLayoutManager because that method reads columnCount.
            if (this.columnCount != columnCount) {
                this.columnCount = columnCount;
                layoutManager = createLayoutManager();
                recyclerView.setLayoutManager(layoutManager);
            }
        }


        // Stored whether or not views exist, so a later createView builds with these values.
        this.columnCount = columnCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.edgeSpace = edgeSpace;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.refreshEnabled = refreshEnabled;
        this.loadMoreEnabled = loadMoreEnabled;
        this.refreshTips = refreshTips;
        this.loadMoreTips = loadMoreTips;
        this.overScrollEnabled = overScrollEnabled;
    }


    /**
     * Takes effect on the refresh layout's next canChildScrollUp query.
     */
    public void setChildScrollBlocked(boolean childScrollBlocked) {
        this.childScrollBlocked = childScrollBlocked;
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Does nothing before createView, since the refresh layout does not exist yet.
     */
    public void startAutoRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setAutoRefreshing(true);
        }
    }


    /**
     * Empty; the active flag is ignored.
     */
    public void setActive(boolean isActive) {

    }

    /**
     * Each call builds a fresh hierarchy and overwrites contentLayout, refreshLayout,
     * recyclerView, both decorations and stickyLayout.
     */
    public View createView(Context context) {
        contentLayout = new WaterfallLayoutRelativeLayout(context);
        contentLayout.setTranslationY(-1);
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(-1, -1);
        marginParams.leftMargin = leftMargin;
        marginParams.rightMargin = rightMargin;
        contentLayout.setLayoutParams(marginParams);
        contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        refreshLayout = new TBSwipeRefreshLayout(context);
        // Routes the refresh layout's scroll-up question to canChildScrollUp.
        refreshLayout.setOnChildScrollUpCallback(this);
        if (refreshHeader != null) {
            refreshLayout.setHeaderView(refreshHeader);
        }

        // Only switches features on; unlike applyConfig, a false flag leaves the refresh layout's
        // own default.
        if (refreshEnabled) {
            refreshLayout.enablePullRefresh(true);
        }
        if (loadMoreEnabled) {
            refreshLayout.enableLoadMore(true);
        }
        // Listeners set before the views existed are attached here; setPullRefreshListener covers
        // the case where the view already exists.
        if (loadMoreListener != null) {
            refreshLayout.setOnPushLoadMoreListener(loadMoreListener);
        }
        if (pullRefreshListener != null) {
            refreshLayout.setOnPullRefreshListener(pullRefreshListener);
        }
        refreshLayout.setLoadMoreTips(loadMoreTips);
        refreshLayout.setRefreshTips(refreshTips);
        RecyclerView recyclerView = new DXRecyclerView(context);


        // The sticky decoration is added before the spacing decoration, so it comes first in the
        // list's decoration order.
        stickyDecoration = new StickyItemDecoration();
        recyclerView.addItemDecoration(stickyDecoration);

        spaceDecoration = new SpaceItemDecoration(horizontalSpace, verticalSpace, edgeSpace, columnCount, edgeSpaceEnabled);
        recyclerView.addItemDecoration(spaceDecoration);


        this.recyclerView = recyclerView;

        // A scroll listener registered before this call is attached to the new list now.
        if (this.scrollListener != null && this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(scrollListener);
        }
        // Also stores the list again and installs the layout manager; the decorations above are
        // already in place.
        initRecyclerView(recyclerView, context);

        // The frame lets the sticky container sit over the list inside the refresh layout.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(recyclerView);


        refreshLayout.addView(frameLayout);

        contentLayout.addView(refreshLayout, -1, -1);

        stickyLayout = new StickyContainer(context);
        stickyLayout.setRecyclerView(this.recyclerView);

        // Added after the list, so the sticky container is drawn above it and fills the frame.
        frameLayout.addView(stickyLayout, -1, -1);
        // The decoration and container point at each other: the decoration renders into the
        // container, and the container calls back onHeightUpdate.
        stickyDecoration.setContainer(stickyLayout);
        stickyLayout.setHeightUpdateListener(this);


        // no nested scroller, or it already has a root: the content view is returned as is
        if (nestedScrollerView == null || nestedScrollerView.getmRootList() != null) {
            // When the scroller already has a root but no child list, this list becomes its
            // current child.
            if (nestedScrollerView != null && nestedScrollerView.getmChildList() == null) {
                nestedScrollerView.setCurrentChild(recyclerView);
            }
            return contentLayout;
        }

        // Otherwise the scroller wraps the content and takes this list as its root, and the
        // scroller, not contentLayout, is what the caller gets back.
        nestedScrollerView.addView(contentLayout);
        nestedScrollerView.setRoot(recyclerView);
        return nestedScrollerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    /**
     * The list and the sticky decoration get the same adapter, so sticky items are looked up in
     * the data the list shows.
     */
    public void setAdapter(BaseStickyAdapter adapter) {
        recyclerView.setAdapter(adapter);
        stickyDecoration.setAdapter(adapter);
    }


    /**
     * Public, so it can be given another list; it replaces the stored recyclerView but adds no
     * decorations or scroll listener.
     */
    public void initRecyclerView(RecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        // With no item animator, data changes show up at once without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

        if (overScrollEnabled) {
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
        layoutManager = createLayoutManager();
        // The list takes focus before any of its children.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setLayoutManager(layoutManager);

        // Items may be drawn into the list's padding area instead of being clipped at it.
        recyclerView.setClipToPadding(false);
        // The framework neither saves nor restores this list's state.
        recyclerView.setSaveEnabled(false);
    }


    /**
     * A vertical staggered grid with columnCount spans; this object is passed so the manager can
     * reach it.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        ScrollStaggeredGridLayoutManager layoutManager = new ScrollStaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL, this);
        return layoutManager;
    }


    /**
     * Called by the sticky container registered in createView.
     */
    @Override
    public void onHeightUpdate() {
        // re-adding the sticky decoration makes the list lay it out again
        recyclerView.removeItemDecoration(stickyDecoration);
        recyclerView.addItemDecoration(stickyDecoration);
    }


    /**
     * Stored so a later createView attaches it, and applied at once when the refresh layout
     * already exists.
     */
    public void setPullRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener listener) {
        pullRefreshListener = listener;
        if (refreshLayout != null) {
            refreshLayout.setOnPullRefreshListener(pullRefreshListener);
        }
    }

    /**
     * Clears every scroll listener on the list, including any added elsewhere, then adds this one;
     * storing it lets createView attach it to a list built later.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        if (this.recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(scrollListener);
        }

    }

    /**
     * Ignores its argument and depends only on childScrollBlocked: false while blocked, which is
     * the default, and true after setChildScrollBlocked(false).
     */
    @Override
    public boolean canChildScrollUp(TBSwipeRefreshLayout swipeRefreshLayout) {
        return !childScrollBlocked;
    }


    /**
     * Reports clipping as unsupported when Build.MODEL equals the listed model string, and
     * otherwise defers to the base check.
     */
    public static class CompatClipRadiusHandler extends ClipRadiusHandler {
        @Override
        public boolean isSupported() {
            return super.isSupported() && !"VTR-AL00".equals(Build.MODEL);
        }
    }

    /**
     * Does nothing before createView, so a handler set earlier is dropped.
     */
    public void setClipRadiusHandler2(CompatClipRadiusHandler mCompatClipRadiusHandler) {
        if (contentLayout != null) {
            contentLayout.setClipRadiusHandler(mCompatClipRadiusHandler);
        }
    }

    /**
     * Returns null before createView or when no handler has been set.
     */
    public ClipRadiusHandler getClipRadiusHandler() {
        if (contentLayout != null) {
            return contentLayout.getCLipRadiusHandler();
        }
        return null;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return this.scrollListener;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to its WaterfallLayout.
     */
    public class WaterfallLayoutRelativeLayout extends RelativeLayout {

        private ClipRadiusHandler clipRadiusHandler;

        public WaterfallLayoutRelativeLayout(Context context) {
            super(context);
        }

        /**
         * Children are drawn between the handler's before and after calls so it can clip them;
         * with no handler, or when the handler asks to skip, they are drawn normally.
         */
        @Override
        public void dispatchDraw(Canvas canvas) {
            if (clipRadiusHandler == null) {
                super.dispatchDraw(canvas);
                return;
            }
            if (clipRadiusHandler.shouldSkipClip()) {
                super.dispatchDraw(canvas);
                return;
            }
            clipRadiusHandler.beforeDispatchDraw(this, canvas);
            super.dispatchDraw(canvas);
            clipRadiusHandler.afterDispatchDraw(this, canvas);
        }


        public ClipRadiusHandler getCLipRadiusHandler() {
            return this.clipRadiusHandler;
        }

        public void setClipRadiusHandler(ClipRadiusHandler handler) {
            this.clipRadiusHandler = handler;
        }


    }
}
