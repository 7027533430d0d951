/*
 * Lays out a list as one optional header row, then either the empty view or the data rows followed
 * by an optional load-more row, then one optional footer row. getItemCount and getItemViewType
 * derive this order from the header and footer counts, showsEmptyView and getLoadMoreViewCount.
 * onCreateViewHolder builds or reuses the view for each kind of row. onBindViewHolder binds data
 * rows through convert and the load-more row through the LoadMoreView. Positions given to
 * listeners and to getItem are data indexes, found by subtracting the header count from the
 * adapter position. The mLoading and mLoadMoreEnd flags hold back load-more requests until the
 * page reports back.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.uikit.recyclerview.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each item is bound in {@link #convert}; with an empty list and
 * an empty view set, the empty view is the only row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types of the four non-data rows; isDataRow treats every other type as a data row.
     */
    public static final int EMPTY_VIEW = 0x00000555;
    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int LOADING_VIEW = 0x00000222;

    /**
     * The list passed in is kept, not copied, so addData and remove change the caller's list.
     */
    protected List<T> mData;
    public Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    private FrameLayout mEmptyLayout;
    private RequestLoadMoreListener mLoadMoreListener;
    /**
     * True from a load-more request until loadMoreComplete, loadMoreFail, loadMoreEnd or
     * setNewData clears it.
     */
    private boolean mLoading;
    /**
     * Set by loadMoreEnd. It blocks further requests until setNewData clears it.
     */
    private boolean mLoadMoreEnd;
    private LinearLayout mHeaderLayout;
    private LoadMoreView mLoadMoreView;
    private LinearLayout mFooterLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemExposeListener<T> mOnItemExposeListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    /**
     * On by default; turning it off stops requests but keeps the listener and the load-more row.
     */
    private boolean mLoadMoreEnable = true;

    /** Asked for the next page when the last row is bound. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** A tap on a data row; position is the index in getData(). */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** A data row came on screen. */
    public interface OnItemExposeListener<T> {
        void onItemExpose(T item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** A tap on a child view of a data row that the row's holder registered (addOnClickListener). */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** Passes a tap on a registered child view of the holder's row to the child click listener. */
    void onChildClick(BaseViewHolder holder, View view) {
        // getAdapterPosition gives -1 for a row that is being removed. That makes the position
        // negative, so the tap is dropped.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && position >= 0 && position < mData.size()) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    public void setOnItemExposeListener(OnItemExposeListener<T> listener) {
        mOnItemExposeListener = listener;
    }

    /** Adds a view to the header row, which sits above the data rows. */
    public void addHeaderView(View header) {
        // The first header view creates the header row, which then holds every header view stacked
        // vertically.
        mHeaderLayout = addToLayout(mHeaderLayout, header);
    }

    /** Adds a view to the footer row, which sits below the data rows. */
    public void addFooterView(View footer) {
        mFooterLayout = addToLayout(mFooterLayout, footer);
    }

    public void removeAllHeaderView() {
        // Nothing happens when the header row is already empty.
        if (getHeaderLayoutCount() == 1) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 1) {
            // If the removed view was the footer's last one, the footer row disappears, so the
            // whole list is refreshed.
            mFooterLayout.removeView(footer);
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 1) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    private LinearLayout addToLayout(LinearLayout layout, View view) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view that still has a parent cannot be added to another one, so it is taken out of its
        // old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
        // Adding the first view turns the row's count from 0 to 1, so every position after it
        // shifts.
        notifyDataSetChanged();
        return layout;
    }

    /** 1 while the header row holds a view, else 0. */
    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        // A null list becomes a new empty list, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds a data row; rows implement this or its short form a(helper, item). */
    protected void convert(@NonNull K helper, T item) {
        // Subclasses override either this or a(helper, item). If they override neither, rows are
        // left unbound.
        a(helper, item);
    }

    protected void a(@NonNull K helper, T item) {
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // A new list clears the loading and end flags, so it can ask for a page again.
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** Shows this adapter in the given list. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void addData(@NonNull List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        // Example: 10 items plus 5 more gives notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(start, data.size());
    }

    public void addData(@NonNull java.util.Collection<? extends T> data) {
        int start = mData.size();
        mData.addAll(data);
        // Example: with a header row, 10 items plus 5 more notifies 5 rows starting at position
        // 11.
        notifyItemRangeInserted(getHeaderLayoutCount() + start, data.size());
    }

    public void addData(@NonNull T item) {
        mData.add(item);
        // The new row comes after the header row and the items before it: with a header and 4
        // earlier items it is position 5.
        notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
    }

    public void addData(int position, @NonNull T item) {
        mData.add(position, item);
        notifyItemInserted(getHeaderLayoutCount() + position);
    }

    public void remove(int position) {
        // Positions outside the data are ignored.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(getHeaderLayoutCount() + position);
        }
    }

    /** Off: binding the last row no longer asks for the next page. */
    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        // The adapter is attached only when the list has no adapter yet.
        if (recyclerView.getAdapter() == null) {
            bindToRecyclerView(recyclerView);
        }
    }

    /** The page asked for failed: binding the last row (or tapping the load-more row) asks again. */
    public void loadMoreFail() {
        mLoading = false;
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    /** Shows a load-more row after the data rows while a load-more listener is set. */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        // There is no load-more row for an empty list, so an empty page never shows one.
        return mLoadMoreView != null && mLoadMoreListener != null && !mData.isEmpty() ? 1 : 0;
    }

    private void setLoadMoreStatus(int status) {
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(status);
            if (getLoadMoreViewCount() == 1) {
                // The load-more row comes right after the data rows: with a header and 10 items it
                // is position 11.
                notifyItemChanged(getHeaderLayoutCount() + mData.size());
            }
        }
    }

    /** The page asked for has come (or failed): the next bind of the last row asks again. */
    public void loadMoreComplete() {
        mLoading = false;
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** Called when a row is bound: binding the last row asks the listener for the next page once. */
    protected void autoLoadMore(int position) {
        // Example: with 20 items, position 19 asks once. Nothing is asked while mLoading is true,
        // after loadMoreEnd, with load more disabled, or for an empty list.
        if (mLoadMoreListener != null && mLoadMoreEnable && !mLoading && !mLoadMoreEnd && !mData.isEmpty()
                && position >= mData.size() - 1) {
            mLoading = true;
            if (mLoadMoreView != null) {
                // The status changes without a notify, so the row shows LOADING only when it is
                // next bound.
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            }
            mLoadMoreListener.onLoadMoreRequested();
        }
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Returns null for a position outside the data instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            // One empty layout is made and kept; later calls swap its single child.
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 items, a load-more view with a listener, and a footer give 6 rows.
        // An empty list with an empty view gives the header, the empty view and the footer, 3
        // rows.
        return getHeaderLayoutCount() + (showsEmptyView() ? 1 : mData.size() + getLoadMoreViewCount()) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int rows = showsEmptyView() ? 1 : mData.size();
        // Any row after the data rows is the load-more row if it comes right after them and that
        // row exists, and the footer otherwise. In the 6-row example, position 4 is LOADING_VIEW
        // and position 5 is FOOTER_VIEW.
        if (position >= headers + rows) {
            return position == headers + rows && !showsEmptyView() && getLoadMoreViewCount() == 1 ? LOADING_VIEW : FOOTER_VIEW;
        }
        // Data rows pass their data index to getDefItemViewType, so subclasses see positions
        // within getData().
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position - headers);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // mContext follows the parent of the row created most recently.
        mContext = parent.getContext();
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        if (viewType == EMPTY_VIEW && mEmptyLayout != null) {
            // The empty layout is one shared view, so it is removed from its previous parent
            // before a new holder gets it. The header and footer rows below are reused the same
            // way.
            ViewGroup old = (ViewGroup) mEmptyLayout.getParent();
            if (old != null) {
                old.removeView(mEmptyLayout);
            }
            return createBaseViewHolder(mEmptyLayout);
        }
        if (viewType == LOADING_VIEW) {
            K holder = createBaseViewHolder(mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap retries only after a failure. autoLoadMore gets the last data index so
                    // its position test passes, and the row is redrawn with its new status.
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        autoLoadMore(mData.size() - 1);
                        notifyItemChanged(getHeaderLayoutCount() + mData.size());
                    }
                }
            });
            return holder;
        }
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
            LinearLayout layout = viewType == HEADER_VIEW ? mHeaderLayout : mFooterLayout;
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            return createBaseViewHolder(layout);
        }
        // Data rows inflate the layout getLayoutId picks for their view type. That is mLayoutResId
        // unless a subclass maps types to layouts.
        final K holder = createBaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
        bindItemClick(holder);
        return holder;
    }

    /** Passes taps on a data row to the item click listener, if one is set. */
    protected void bindItemClick(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        // Fires each time a data row is attached, so a row scrolled away and back reports again.
        // Header, footer, empty and load-more rows never report.
        if (mOnItemExposeListener != null && isDataRow(holder.getItemViewType()) && position >= 0 && position < mData.size()) {
            mOnItemExposeListener.onItemExpose(mData.get(position));
        }
    }

    private static boolean isDataRow(int viewType) {
        return viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW && viewType != LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast is not checked at run time here. An adapter whose K is a subclass of
        // BaseViewHolder has to override this to make that holder.
        K holder = (K) new BaseViewHolder(view);
        // The holder keeps a reference to the adapter that made it.
        holder.adapter = this;
        return holder;
    }

    /** Rebinds a row for a partial change; rows that don't override this are bound in full. */
    protected void convertPayloads(@NonNull K helper, T item, @NonNull List<Object> payloads) {
        a(helper, item, payloads);
    }

    /** The short form of convertPayloads (the legacy goods list's rows override it). */
    protected void a(@NonNull K helper, T item, @NonNull List<Object> payloads) {
        convert(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads, or any row that is not a data row, get a full bind.
        if (payloads.isEmpty() || !isDataRow(getItemViewType(position))) {
            onBindViewHolder(holder, position);
        } else {
            // Data rows with payloads go to convertPayloads, which by default ends in a full
            // convert.
            convertPayloads(holder, getItem(position - getHeaderLayoutCount()), payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = getItemViewType(position);
        if (isDataRow(viewType)) {
            // Header, footer and empty rows bind nothing; their views are filled when they are
            // added.
            convert(holder, getItem(position - getHeaderLayoutCount()));
        } else if (viewType == LOADING_VIEW) {
            // The load-more row shows the LoadMoreView's current status.
            mLoadMoreView.convert(holder);
        }
    }

    // The short names some list pages call these members by.

    /** Item click listener (setOnItemClickListener). */
    public interface g {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Child view click listener (setOnItemChildClickListener). */
    public interface f_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Next page listener (setOnLoadMoreListener). */
    public interface i {
        void a();
    }

    public List<T> a() {
        return getData();
    }

    public void a(@Nullable List<T> data) {
        setNewData(data);
    }

    @SuppressWarnings("unchecked")
    public void a(@NonNull java.util.Collection<? extends T> data) {
        // The collection is copied into a new list before it is appended.
        addData(new ArrayList<T>(data));
    }

    public void a(int position, @NonNull T item) {
        addData(position, item);
    }

    public void a(@NonNull T item) {
        addData(item);
    }

    /** The rows' load animation setting (1 fades rows in); rows here appear at once. */
    public void openLoadAnimation(int animationType) {
    }

    public void d(int animationType) {
        openLoadAnimation(animationType);
    }

    public void e(View footer) {
        addFooterView(footer);
    }

    public void e(int position) {
        remove(position);
    }

    public void b(boolean enable) {
        setEnableLoadMore(enable);
    }

    public void o() {
        loadMoreComplete();
    }

    public void p() {
        loadMoreEnd();
    }

    public void q() {
        loadMoreFail();
    }

    public void a(final g listener) {
        // A null listener clears the item click listener. Any other listener is wrapped, so its a
        // method gets each tap with the data index.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.a(adapter, view, position);
            }
        });
    }

    public void a(final f_2 listener) {
        // As with a(g), null clears the child click listener.
        setOnItemChildClickListener(listener == null ? null : new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                listener.a(adapter, view, position);
            }
        });
    }

    public void a(final i listener, RecyclerView recyclerView) {
        // As with setOnLoadMoreListener(listener, recyclerView), the list is attached only if it
        // has no adapter yet.
        setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                listener.a();
            }
        }, recyclerView);
    }

    // The short names of another build of the list library (the legacy goods list calls these).

    /** Item click listener (setOnItemClickListener). */
    public interface e_2 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    /** Next page listener (setOnLoadMoreListener). */
    public interface g_2 {
        void a();
    }

    public void a(final e_2 listener) {
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.a(adapter, view, position);
            }
        });
    }

    public void a(final g_2 listener) {
        // Unlike a(i, recyclerView), this only sets the listener and never attaches the adapter.
        setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                listener.a();
            }
        });
    }

    public List<T> b_4() {
        return getData();
    }

    public void a(RecyclerView recyclerView) {
        bindToRecyclerView(recyclerView);
    }

    public void b(View header) {
        addHeaderView(header);
    }

    public void g_4() {
        removeAllHeaderView();
    }

    public void b() {
        loadMoreEnd();
    }

    protected void a(K holder) {
        bindItemClick(holder);
    }

    public void f_5() {
        removeAllFooterView();
    }

    public void a_13(View footer) {
        addFooterView(footer);
    }

    public void c_3() {
        loadMoreFail();
    }

    public void a_8() {
        loadMoreComplete();
    }

    /** No more pages; the end row shows either way here. */
    public void a(boolean gone) {
        loadMoreEnd();
    }

    public void a(LoadMoreView loadMoreView) {
        setLoadMoreView(loadMoreView);
    }

    public void b(@NonNull List<T> data) {
        addData(data);
    }
}
