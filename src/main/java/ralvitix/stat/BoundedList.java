/*
 * Keeps the most recent items up to a fixed capacity, evicting the oldest first, and returns the
 * newest one or two. For example, with capacity 3, adding a, b, c, d leaves b, c, d, and getRecent
 * returns [d, c]. add and getRecent lock the instance, but get does not.
 */
package ralvitix.stat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class BoundedList<E> {
    public List<E> items = new LinkedList<E>();
    public int capacity;

    /**
     * Capacity must be positive. The field is assigned before the check, but a non-positive value
     * still aborts construction.
     */
    public BoundedList(int maxCapacity) {
        this.capacity = maxCapacity;
        if (maxCapacity <= 0) {
            throw new IllegalArgumentException();
        }
    }

    public synchronized void add(E e) {
        items.add(e);
        // New items go on the tail, so trimming from index 0 drops the oldest until the size fits
        // the capacity again.
        while (items.size() > capacity) {
            items.remove(0);
        }
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public final E get(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Newest first: index size-1, then size-2. An empty list gives an empty result.
     */
    public synchronized List<E> getRecent() {
        List<E> result = new ArrayList<>(2);
        int size = items.size();

        if (size >= 2) {
            result.add(get(size - 1));
            result.add(get(size - 2));
        } else if (size == 1) {
            result.add(get(size - 1));
        }
        return result;
    }
}
