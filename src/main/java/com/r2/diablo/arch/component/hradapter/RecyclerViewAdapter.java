/*
 * Lays out adapter positions as headers, then the data list, then footers, and maps each position
 * back to a data position by subtracting the header count. Headers and footers get view types from
 * a counter, remembered per holder, and onCreateViewHolder hands back that same holder instead of
 * building one. The data list is either the caller's IObservableList, whose observer forwards its
 * changes shifted past the headers, or a private copy, for which the add and remove methods notify
 * the view themselves. Only data positions are bound.
 */
package com.r2.diablo.arch.component.hradapter;

import app.list.adapter.core.base.item.binding.ItemAdapter;
import com.gallafen.base.uikit.widget.LogViewHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.r2.diablo.arch.component.hradapter.model.IObservableList;
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider;
import com.r2.diablo.arch.component.hradapter.model.ListDataObserver;
import com.r2.diablo.arch.component.hradapter.model.TypeItem;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory;

import app.arch.core.framework.component.adapter.factory.listener.OnBindViewHolderListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a list of items, each through the holder that the factory builds for its view type, with
 * header holders before and footer holders after the items. Each header and footer gets a view
 * type of its own, far below any type the factory uses, and is shown through its own holder.
 */
public class RecyclerViewAdapter<D> extends RecyclerView.Adapter<ItemViewHolder> implements ItemAdapter<D> {

    /**
     * Counts up from Integer.MIN_VALUE / 2: the first header or footer asked about gets
     * -1073741824, the next -1073741823, and so on; a type is never handed out twice.
     */
    private int mNextSpecialType = Integer.MIN_VALUE / 2;
    /**
     * Keyed by holder identity, not equals; an entry stays after its holder is removed, so a
     * holder added again keeps its old type.
     */
    private final Map<ItemViewHolder<?>, Integer> mSpecialTypes = new IdentityHashMap<>();

    private final Context mContext;
    private final ItemViewHolderFactory<D> mFactory;
    /**
     * Either the caller's observable list, shared with it, or a private ItemList copy; the two
     * cases differ in who calls notify.
     */
    private final ItemListProvider<D> mDataList;
    private final List<ItemViewHolder<?>> mHeaders = new ArrayList<>();
    private final List<ItemViewHolder<?>> mFooters = new ArrayList<>();

    public RecyclerViewAdapter(Context context, ItemViewHolderFactory<D> factory) {
        this(context, new ArrayList<D>(), factory);
    }

    /**
     * An {@link IObservableList} is shown as it is and its changes are passed on; any other list
     * is copied.
     */
    public RecyclerViewAdapter(Context context, List<D> dataList, ItemViewHolderFactory<D> factory) {
        mContext = context;
        mFactory = factory;
        if (dataList instanceof IObservableList) {
            // The list's own changes reach the view through this observer, so the adapter's add,
            // addAll and remove skip their notify calls for this case.
            mDataList = (IObservableList<D>) dataList;
            ((IObservableList<D>) dataList).registerObserver(new ListDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    // Data positions shift by the header count: with 2 headers, a change at data
                    // position 0 is adapter position 2.
                    notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + mHeaders.size(), toPosition + mHeaders.size());
                }
            });
        } else {
            // A copy, so later changes to the caller's list are not seen; a null list gives an
            // empty one.
            mDataList = new ItemList<>();
            if (dataList != null) {
                mDataList.addAll(dataList);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    public ItemViewHolderFactory<D> getFactory() {
        return mFactory;
    }

    public ItemListProvider<D> getDataList() {
        return mDataList;
    }

    public ItemListProvider<D> a() {
        return mDataList;
    }

    public int getDataCount() {
        return mDataList.size();
    }

    public D getItem(int dataPosition) {
        return mDataList.get(dataPosition);
    }

    /** Replaces all items; null clears the list. */
    public void setAll(Collection<? extends D> items) {
        mDataList.clear();
        if (items != null) {
            mDataList.addAll(items);
        }
        // Notifies a full change for either kind of list, unlike add and remove.
        notifyDataSetChanged();
    }

    public void b(Collection<? extends D> items) {
        setAll(items);
    }

    public void setData(Collection<? extends D> items) {
        setAll(items);
    }

    public void setDataList(Collection<? extends D> items) {
        setAll(items);
    }

    public void setItems(Collection<? extends D> items) {
        setAll(items);
    }

    public void addAll(Collection<? extends D> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Taken before the add: with 1 header and 3 items, adding 2 items notifies insertion at
        // position 4, count 2.
        int start = mHeaders.size() + mDataList.size();
        mDataList.addAll(items);
        if (!(mDataList instanceof IObservableList)) {
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void a(Collection<? extends D> items) {
        addAll(items);
    }

    public void add(D item) {
        mDataList.add(item);
        if (!(mDataList instanceof IObservableList)) {
            // The new item is last in the data, so with 1 header and now 4 items it sits at
            // position 4.
            notifyItemInserted(mHeaders.size() + mDataList.size() - 1);
        }
    }

    public void a(D item) {
        add(item);
    }

    public void remove(int dataPosition) {
        mDataList.remove(dataPosition);
        if (!(mDataList instanceof IObservableList)) {
            notifyItemRemoved(mHeaders.size() + dataPosition);
        }
    }

    public void b(D item) {
        remove(item);
    }

    public void remove(D item) {
        // Only the first equal item is removed; an item not in the list is ignored.
        int index = mDataList.indexOf(item);
        if (index >= 0) {
            remove(index);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /** Rebinds the item at a position of the data list. */
    public void refreshItem(int dataPosition) {
        notifyItemChanged(mHeaders.size() + dataPosition);
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public List<ItemViewHolder<?>> getFooters() {
        return mFooters;
    }

    public void addHeader(View view) {
        addHeader(mHeaders.size(), new ItemViewHolder<>(view));
    }

    public void addHeader(ItemViewHolder<?> holder) {
        addHeader(mHeaders.size(), holder);
    }

    public void addHeader(int index, ItemViewHolder<?> holder) {
        // Headers come first, so a header's index in mHeaders is also its adapter position.
        mHeaders.add(index, holder);
        notifyItemInserted(index);
    }

    public void removeHeader(ItemViewHolder<?> holder) {
        int index = mHeaders.indexOf(holder);
        if (index >= 0) {
            mHeaders.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void removeHeader(View view) {
        for (ItemViewHolder<?> holder : mHeaders) {
            // Matched by view identity; only the first holder with this view is removed.
            if (holder.itemView == view) {
                removeHeader(holder);
                return;
            }
        }
    }

    public void addFooter(View view) {
        addFooter(new ItemViewHolder<>(view));
    }

    public void addFooter(ItemViewHolder<?> holder) {
        mFooters.add(holder);
        // Footers are always appended, so the new one is at the last position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeAllFooters() {
        int count = mFooters.size();
        if (count > 0) {
            mFooters.clear();
            // Footers start right after the headers and the data, so all of them go as one range.
            notifyItemRangeRemoved(mHeaders.size() + mDataList.size(), count);
        }
    }

    /** The list pages turn stable ids on (setHasStableIds): an item's id is its position. */
    @Override
    public long getItemId(int position) {
        // With 2 headers, the first data item has id 2, and id 3 once a header is added before it.
        return position;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mDataList.size() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Three ranges: with 2 headers, 3 items and 1 footer, positions 0-1 are headers, 2-4 data
        // positions 0-2, and 5 the footer at index 0; only data positions ask the factory.
        int headers = mHeaders.size();
        if (position < headers) {
            return specialType(mHeaders.get(position));
        }
        int dataPosition = position - headers;
        if (dataPosition >= mDataList.size()) {
            return specialType(mFooters.get(dataPosition - mDataList.size()));
        }
        return mFactory.getViewTypeConverter().convert(mDataList, dataPosition);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A linear scan of the types handed out; a match returns the header or footer holder
        // itself, so each one exists once and is never built by the factory.
        for (Map.Entry<ItemViewHolder<?>, Integer> entry : mSpecialTypes.entrySet()) {
            if (entry.getValue() == viewType) {
                return detach(entry.getKey());
            }
        }
        return mFactory.create(parent, viewType);
    }

    private int specialType(ItemViewHolder<?> holder) {
        // Made lazily: a holder gets its type the first time getItemViewType reaches its position,
        // and keeps it.
        Integer type = mSpecialTypes.get(holder);
        if (type == null) {
            type = mNextSpecialType++;
            mSpecialTypes.put(holder, type);
        }
        return type;
    }

    private static ItemViewHolder<?> detach(ItemViewHolder<?> holder) {
        View view = holder.itemView;
        // Android refuses to add a view that still has a parent, so the view is first taken out of
        // wherever it last was.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        int dataPosition = position - mHeaders.size();
        // Header and footer positions return here unbound; their holders keep whatever their views
        // already show.
        if (dataPosition < 0 || dataPosition >= mDataList.size()) {
            return;
        }
        D item = mDataList.get(dataPosition);
        // A typed entry (TypeEntry, HomeItem) is shown by a holder typed on what it wraps.
        Object data = item instanceof TypeItem ? ((TypeItem<?>) item).getEntry() : item;
        holder.setItemPosition(dataPosition);
        holder.setDataList(mDataList);
        holder.setData(data);
        if (holder instanceof LogViewHolder) {
            ((LogViewHolder) holder).bind(this, dataPosition, data);
        }
        holder.b(data);
        if (holder.getLifeCycleListener() instanceof OnBindViewHolderListener) {
            ((OnBindViewHolderListener) holder.getLifeCycleListener()).onBindViewHolder(holder, data);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder holder) {
        // Attach comes before visible, and on detach invisible comes before detached, so the two
        // calls nest; header and footer holders get them too.
        holder.onViewAttachedToWindow();
        holder.onVisibleToUser();
        if (holder.getLifeCycleListener() instanceof OnBindViewHolderListener) {
            ((OnBindViewHolderListener) holder.getLifeCycleListener()).onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder holder) {
        holder.onInvisibleToUser();
        holder.onViewDetachedFromWindow();
        if (holder.getLifeCycleListener() instanceof OnBindViewHolderListener) {
            ((OnBindViewHolderListener) holder.getLifeCycleListener()).onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        holder.onViewRecycled();
        if (holder.getLifeCycleListener() instanceof OnBindViewHolderListener) {
            ((OnBindViewHolderListener) holder.getLifeCycleListener()).onViewRecycled(holder);
        }
    }

    /**
     * An ArrayList that is not an IObservableList, so with it the adapter's own methods send the
     * notify calls.
     */
    private static class ItemList<D> extends ArrayList<D> implements ItemListProvider<D> {
    }
}
