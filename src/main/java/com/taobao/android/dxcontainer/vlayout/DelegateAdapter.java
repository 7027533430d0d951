/*
 * Merges several sub-adapters into one RecyclerView adapter for the virtual layout. adapterEntries
 * pairs each sub-adapter with an AdapterDataObserver holding its first global position, and a
 * global position becomes a local one by subtracting that start. View types and ids are either
 * combined with the adapter key through ViewTypeCodec or, with isolateViewTypes, kept raw and
 * mapped back through viewTypeAdapters, which getItemViewType fills and onCreateViewHolder reads,
 * so a type must be requested before its holder is created. Observers keep itemCount, later start
 * positions and LayoutHelper counts in step with sub-adapter changes.
 */
package com.taobao.android.dxcontainer.vlayout;

import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dxcontainer.vlayout.LayoutHelper;
import com.taobao.android.dxcontainer.vlayout.ViewTypeCodec;

import java.util.LinkedList;
import java.util.List;

public class DelegateAdapter extends VirtualLayoutAdapter<RecyclerView.ViewHolder> {
    /**
     * Must stay in ascending order of startPosition for the binary search in findEntryForPosition.
     */
    @NonNull
    public List<Pair<AdapterDataObserver, Adapter>> adapterEntries;
    /**
     * Entries keyed by adapter key, the observer's adapterPosition; findEntryIndex and
     * getAdapterAt look up here.
     */
    public SparseArray<Pair<AdapterDataObserver, Adapter>> positionToEntry;
    /**
     * Sum of all sub-adapter counts; returned as is by getItemCount and recomputed by
     * updateOffsets.
     */
    public int itemCount;
    /**
     * Reused output of ViewTypeCodec.decode: index 0 holds the sub-adapter's view type, index 1
     * its adapter key.
     */
    public long[] decodedIds = new long[2];
    /**
     * When set, sub-adapter view types are used unchanged and mapped back to their adapter;
     * otherwise they are encoded together with the adapter index.
     */
    public boolean isolateViewTypes;
    /**
     * Raw view type to owning sub-adapter; if two sub-adapters use the same type, the latest
     * getItemViewType call wins.
     */
    public SparseArray<Adapter> viewTypeAdapters;
    /**
     * Base for sub-adapters; after the normal bind, the extra hooks get both the local and the
     * global position.
     */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public void bindWithPayloads(VH holder, int localPosition, int globalPosition, List<Object> payloads) {
            bindHolder(holder, localPosition, globalPosition);
        }

        public void bindHolder(VH holder, int localPosition, int globalPosition) {
        }
    }
    /**
     * Watches data set changes of a sub-{@link Adapter}, shifts the start positions of the
     * following adapters and forwards the notification with global positions.
     */
    public class AdapterDataObserver extends RecyclerView.AdapterDataObserver {
        public int startPosition;
        /**
         * Adapter key in positionToEntry; a negative value turns every notification into a no-op.
         */
        public int adapterPosition;


        /**
         * Returns false, dropping the notification, when the key is negative or unknown. If the
         * sub-adapter's count differs from its helper's, it updates the helper and rebuilds starts
         * from here: with starts 0, 5, 9 and counts 5, 4, 3, growing the first adapter to 7 gives
         * starts 0, 7, 11 and itemCount 14. Helpers are matched to entries by list index, so both
         * lists must share one order.
         */
        public final boolean updateOffsets() {
            if(this.adapterPosition < 0) {
                return false;
            }
            int index = DelegateAdapter.this.findEntryIndex(this.adapterPosition);
            if(index < 0) {
                return false;
            }
            Pair<AdapterDataObserver, Adapter> entry = DelegateAdapter.this.adapterEntries.get(index);
            // Works on a copy and hands it back through setLayoutHelpers only when a count
            // changed.
            List<LayoutHelper> mLayoutHelpers = new LinkedList<>(DelegateAdapter.this.getLayoutHelpers());
            LayoutHelper helper = mLayoutHelpers.get(index);
            if(helper.getItemCount() != entry.second.getItemCount()) {
                helper.setItemCount(entry.second.getItemCount());
                DelegateAdapter.this.itemCount = this.startPosition + entry.second.getItemCount();
                for (int temp = index + 1; temp < DelegateAdapter.this.adapterEntries.size(); temp++) {
                    entry = DelegateAdapter.this.adapterEntries.get(temp);
                    entry.first.startPosition = DelegateAdapter.this.itemCount;
                    DelegateAdapter.this.itemCount = DelegateAdapter.this.itemCount + entry.second.getItemCount();
                }
                DelegateAdapter.this.setLayoutHelpers(mLayoutHelpers);
            }
            return true;
        }

        @Override
        public void onChanged() {
            // Each callback updates offsets first, so itemCount and the start positions already
            // match when the global notification goes out.
            if(!this.updateOffsets()) {
                return;
            }
            DelegateAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if(!this.updateOffsets()) {
                return;
            }
            // Local to global: local 2 in an adapter starting at 10 is reported as 12.
            DelegateAdapter.this.notifyItemRangeChanged(this.startPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if(!this.updateOffsets()) {
                return;
            }
            DelegateAdapter.this.notifyItemRangeInserted(positionStart + this.startPosition, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if(!this.updateOffsets()) {
                return;
            }
            // Sent as a single-item move with both ends shifted by startPosition.
            DelegateAdapter.this.notifyItemMoved(fromPosition + this.startPosition, this.startPosition + toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if(!this.updateOffsets()) {
                return;
            }
            DelegateAdapter.this.notifyItemRangeRemoved(this.startPosition + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if(!this.updateOffsets()) {
                return;
            }
            DelegateAdapter.this.notifyItemRangeChanged(positionStart + this.startPosition, itemCount, payload);
        }
    }
    /**
     * Binary search by start position for the entry whose range start to start plus count minus
     * one holds position; with starts 0, 5, 9 and counts 5, 4, 3, position 7 checks mid 1, range 5
     * to 8, and returns it. Returns null for an empty list or a position in no range.
     */
    @Nullable
    public Pair<AdapterDataObserver, Adapter> findEntryForPosition(int position) {
        if (adapterEntries.size() == 0) {
            return null;
        }
        Pair<AdapterDataObserver, Adapter> result = null;
        int low = 0, high = adapterEntries.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            result = adapterEntries.get(mid);
            int entryStart = result.first.startPosition;
            int entryEnd = entryStart + result.second.getItemCount() - 1;

            if (result.first.startPosition > position) {
                high = mid - 1;
            } else if (entryEnd < position) {
                low = mid + 1;
            } else if (result.first.startPosition <= position && entryEnd >= position) {
                return result;
            }
        }

        return null;
    }
    /**
     * Takes an adapter key, not an item position, and returns that entry's index in
     * adapterEntries, or -1 when absent.
     */
    public int findEntryIndex(int position) {
        Pair<AdapterDataObserver, Adapter> result = this.positionToEntry.get(position);
        return result == null ? -1 : adapterEntries.indexOf(result);
    }

    /**
     * Key as decoded from a combined view type in onCreateViewHolder.
     */
    public Adapter getAdapterAt(int position) {
        return this.positionToEntry.get(position).second;
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * A negative sub-adapter id becomes NO_ID; otherwise the adapter key and the local id are
     * combined through ViewTypeCodec.
     */
    @Override
    public long getItemId(int position) {
        Pair<AdapterDataObserver, Adapter> entry = findEntryForPosition(position);
        if (entry == null) {
            return RecyclerView.NO_ID;
        } else {
            final long id = entry.second.getItemId(position - entry.first.startPosition);
            if (id < 0) {
                return RecyclerView.NO_ID;
            } else {
                return ViewTypeCodec.encode(entry.first.adapterPosition, id);
            }
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Intentionally empty.
    }

    /**
     * Negative sub-adapter types pass through unchanged; others are recorded and returned raw in
     * isolated mode, or combined with the adapter key so onCreateViewHolder can decode the owner.
     * The cast keeps the low 32 bits of the encoded long.
     */
    @Override
    public int getItemViewType(int position) {
        Pair<AdapterDataObserver, Adapter> entry = findEntryForPosition(position);
        if (entry == null) {
            return RecyclerView.INVALID_TYPE;
        } else {
            final int type = entry.second.getItemViewType(position - entry.first.startPosition);
            if (type < 0) {
                return type;
            } else {
                if (isolateViewTypes) {
                    viewTypeAdapters.put(type, entry.second);
                    return type;
                }
                return (int) ViewTypeCodec.encode(type, entry.first.adapterPosition);
            }
        }
    }
    /**
     * The sub-adapter's own bind runs with the local position, then bindHolder with local and
     * global; positions in no entry are skipped.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Pair<AdapterDataObserver, Adapter> entry = findEntryForPosition(position);
        if (entry == null) {
            return;
        }
        entry.second.onBindViewHolder(holder, position - entry.first.startPosition);
        entry.second.bindHolder(holder, position - entry.first.startPosition, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position, List<Object> payload) {
        Pair<AdapterDataObserver, Adapter> entry = findEntryForPosition(position);
        if (entry == null) {
            return;
        }
        entry.second.onBindViewHolder(holder, position - entry.first.startPosition, payload);

        entry.second.bindWithPayloads(holder, position - entry.first.startPosition, position, payload);

    }

    /**
     * In isolated mode an unregistered type yields null; otherwise decode splits the type into the
     * sub-adapter's own type and its adapter key.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isolateViewTypes) {
            Adapter adapter = viewTypeAdapters.get(viewType);
            if (adapter != null) {
                return adapter.onCreateViewHolder(parent, viewType);
            } else {
                return null;
            }
        } else {
            ViewTypeCodec.decode(viewType, decodedIds);
            Adapter adapter = getAdapterAt((int) decodedIds[1]);
            if (adapter == null) {
                return null;
            } else {
                return adapter.onCreateViewHolder(parent, (int) decodedIds[0]);
            }
        }
    }

    /**
     * Forwarded only while the holder has a non-negative position inside some entry; otherwise
     * only the base class sees it. Detach and recycle route the same way.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final int pos = holder.getPosition();
        if (pos >= 0) {
            Pair<AdapterDataObserver, Adapter> entry = findEntryForPosition(pos);
            if (entry != null) {
                entry.second.onViewAttachedToWindow(holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        final int pos = holder.getPosition();
        if (pos >= 0) {
            Pair<AdapterDataObserver, Adapter> entry = findEntryForPosition(pos);
            if (entry != null) {
                entry.second.onViewDetachedFromWindow(holder);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        final int pos = holder.getPosition();
        if (pos >= 0) {
            Pair<AdapterDataObserver, Adapter> entry = findEntryForPosition(pos);
            if (entry != null) {
                entry.second.onViewRecycled(holder);
            }
        }
    }

}
