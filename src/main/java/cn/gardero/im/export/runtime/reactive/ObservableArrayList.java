/*
 * An ArrayList that reports each structural change to registered OnListChangedCallback listeners
 * with the affected index range. Each mutating override takes the list's own monitor, performs the
 * ArrayList operation and notifies before releasing it, so listeners run inside the lock and see
 * the list right after that single change. removeAll and its helper find elements by binary search
 * with the supplied comparator, so they depend on the list being kept in comparator order. move
 * reports the shifted span as changed rather than as a moved range.
 */
package cn.gardero.im.export.runtime.reactive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    /**
     * Used by the binary searches in removeAll and collectModifyRange; the results are only
     * meaningful while the list is ordered by it.
     */
    public final Comparator<T> comparator;

    public ObservableArrayList(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    /**
     * A copy-on-write list lets callbacks be added or removed while a notification loop is
     * running, since each loop iterates a snapshot.
     */
    public transient CopyOnWriteArrayList<OnListChangedCallback> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Sends the {@link OnListChangedCallback#onChanged} notification
     */
    private void onChanged() {
        for (OnListChangedCallback callback : mListeners) {
            callback.onChanged(this);
        }
    }

    /**
     * Sends the {@link OnListChangedCallback#onItemRangeChanged}
     * notification to the notifiable.
     */
    private void onItemRangeChanged(int positionStart, int count) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeChanged(this, positionStart, count);
        }
    }


    /**
     * Sends the {@link OnListChangedCallback#onItemRangeInserted}
     * notification to the callback
     */
    private void onItemRangeInserted(int positionStart, int count) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeInserted(this, positionStart, count);
        }
    }

    /**
     * Sends the {@link OnListChangedCallback#onItemRangeMoved}
     * notification to the callback
     */
    private void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeMoved(this, fromPosition, toPosition, itemCount);
        }
    }

    /**
     * Sends the {@link OnListChangedCallback#onItemRangeRemoved}
     * notification to the callback
     */
    private void onItemRangeRemoved(int positionStart, int count) {
        for (OnListChangedCallback callback : mListeners) {
            callback.onItemRangeRemoved(this, positionStart, count);
        }
    }

    @Override
    public void add(int index, T element) {
        // Notifications fire while the monitor is held, so a callback that blocks also blocks
        // other threads mutating this list.
        synchronized (this) {
            super.add(index, element);
            onItemRangeInserted(index, 1);
        }
    }

    @Override
    public boolean add(T t) {
        synchronized (this) {
            super.add(t);
            // After the append the new element sits at size() - 1, e.g. a list of 3 grows to 4 and
            // reports an insertion at position 3.
            onItemRangeInserted(size() - 1, 1);
            return true;
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> c) {
        synchronized (this) {
            // The old size marks where the appended block starts, e.g. 5 elements plus 3 reports
            // onItemRangeInserted(5, 3); an empty collection returns false and nothing is
            // reported.
            int oldSize = size();
            boolean result = super.addAll(c);
            if (result) {
                onItemRangeInserted(oldSize, size() - oldSize);
            }
            return result;
        }
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> c) {
        synchronized (this) {
            boolean result = super.addAll(index, c);
            if (result) {
                // The count comes from c.size(), so it matches the number inserted only while c
                // does not change during the call.
                onItemRangeInserted(index, c.size());
            }
            return result;
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            int oldSize = size();
            super.clear();
            // Clearing an already empty list sends no notification.
            if (oldSize != 0) {
                onItemRangeRemoved(0, oldSize);
            }
        }
    }

    /**
     * Rotates one element to a new position by shifting every element between the two positions
     * one step toward the gap, using super.set so no per-element events fire. Equal positions
     * return false before any check or lock. E.g. moving from 1 to 3 in [a, b, c, d, e] shifts c
     * and d left, gives [a, c, d, b, e] and reports onItemRangeChanged(1, 3).
     */
    public boolean move(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return false;
        }
        synchronized (this) {
            // Only a negative fromPosition or a too-large toPosition is checked here; other bad
            // indices fail inside get or set.
            if (fromPosition < 0 || toPosition >= size()) {
                throw new IndexOutOfBoundsException(String.format("list size is %d, but fromPosition is %d, toPosition is %d",
                        size(), fromPosition, toPosition));
            }
            T now = get(fromPosition);
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    super.set(i, get(i + 1));
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    super.set(i, get(i - 1));
                }
            }
            super.set(toPosition, now);
            // The reported span always starts at the lower position and covers both ends
            // inclusively.
            if (fromPosition < toPosition) {
                onItemRangeChanged(fromPosition, toPosition - fromPosition + 1);
            } else {
                onItemRangeChanged(toPosition, fromPosition - toPosition + 1);
            }
        }
        return true;
    }

    @Override
    public T remove(int index) {
        synchronized (this) {
            T t = super.remove(index);
            onItemRangeRemoved(index, 1);
            return t;
        }
    }

    @Override
    public boolean remove(@Nullable Object o) {
        synchronized (this) {
            // indexOf matches by equals, not by the comparator, and the call to remove(int) sends
            // the notification under the same reentrant monitor.
            int index = indexOf(o);
            if (index >= 0) {
                remove(index);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        synchronized (this) {
            // Splits the found elements of c into runs of adjacent indices, then removes each run
            // separately and reports it as one range. The start index is searched again for every
            // run because earlier removals shift later positions. E.g. with [1, 2, 3, 5, 6] and c
            // = [2, 3, 6] the runs are [2, 3] and [6]: the first reports onItemRangeRemoved(1, 2)
            // and leaves [1, 5, 6], and 6 is then found at index 2, not 4, giving
            // onItemRangeRemoved(2, 1).
            List<List<T>> typePayload = collectModifyRange(c);
            if (!typePayload.isEmpty()) {
                for (List<T> payload : typePayload) {
                    // A run whose first element can no longer be found is skipped without a
                    // notification.
                    int startIndex = Collections.binarySearch(this, payload.get(0), comparator);
                    if (startIndex < 0) {
                        continue;
                    }
                    // ArrayList.removeAll drops every element equal to one in the run, wherever it
                    // sits in the list.
                    super.removeAll(payload);
                    onItemRangeRemoved(startIndex, payload.size());
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public T set(int index, T element) {
        synchronized (this) {
            T result = super.set(index, element);
            onItemRangeChanged(index, 1);
            return result;
        }
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> listener) {
        mListeners.remove(listener);
    }

    /**
     * Groups the elements of {@code c} found in this list into runs of adjacent indices.
     */
    private List<List<T>> collectModifyRange(Collection<?> c) {
        // Runs follow c's iteration order: an element extends the current run only when its index
        // is exactly one past the previous found element's index. So c must be in ascending list
        // order for neighbours to merge; [3, 2] yields two runs.
        List<List<T>> result = new ArrayList<>();
        if (c.isEmpty()) {
            return result;
        }
        List<T> payload = new ArrayList<>();
        T pre = null;
        int last = 0;
        Iterator<?> iterator = c.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Elements of c that are not in the list give a negative result and are skipped until
            // the first match, which opens the first run.
            last = Collections.binarySearch(this, (T) next, comparator);
            if (last < 0) {
                continue;
            } else {
                pre = (T) next;
                break;
            }
        }
        // No element of c was found, so there is nothing to remove.
        if (pre == null) {
            return result;
        }
        payload.add(pre);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int cur = Collections.binarySearch(this, (T) next, comparator);
            if (cur < 0) {
                continue;
            }
            if (last == cur - 1) {
                payload.add((T) next);
            } else {
                result.add(new ArrayList<>(payload));
                payload.clear();
                payload.add((T) next);
            }
            last = cur;
        }
        // The last open run is flushed here, since the loop only flushes when a run breaks.
        result.add(new ArrayList<>(payload));
        return result;
    }

    /**
     * Throws unless the element sorts strictly after its predecessor and strictly before its
     * successor, so an element equal to either neighbour is rejected.
     */
    private void checkPositionSorted(int position, T element) {
        if (position > 0 && comparator.compare(get(position - 1), element) >= 0) {
            throw new IllegalArgumentException("illegal order, element is smaller than pre element. element = " + element);
        }
        if (position < size() - 1 && comparator.compare(get(position + 1), element) <= 0) {
            throw new IllegalArgumentException("illegal order, element is larger than last element. element = " + element);
        }
    }
}
