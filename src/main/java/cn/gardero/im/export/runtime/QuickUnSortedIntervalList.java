/*
 * Adds the same identity-to-element HashMap as QuickObservableArrayList to UnSortedIntervalList,
 * covering its interval operations as well. append, insert, insertAndWatch and insertBefore record
 * each non-null element before delegating, and removeInterval drops each element's entry before
 * delegating. MessageRuntimeProvider uses it with the localId as identity, so one call updates
 * both the intervals and the lookup map. retainAll does nothing and reports no change.
 */
package cn.gardero.im.export.runtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gardero.im.export.runtime.interval.impl.UnSortedIntervalList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class QuickUnSortedIntervalList<K, V> extends UnSortedIntervalList<V> {
    /**
     * Holds one element per identity; a later put under the same identity replaces the earlier
     * one.
     */
    public final Map<K, V> map = new HashMap<>();

    /**
     * 根据 value 取出 key
     */
    public abstract K getIdentity(V target);

    public QuickUnSortedIntervalList(Comparator<V> comparator) {
        super(comparator);
    }

    @Override
    public boolean add(V v) {
        map.put(getIdentity(v), v);
        return super.add(v);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends V> c) {
        for (V v : c) {
            if (v == null) {
                continue;
            }
            map.put(getIdentity(v), v);
        }
        return super.addAll(c);
    }

    /**
     * Records each incoming element before super.append places the list at the given interval
     * index.
     */
    @Override
    public boolean append(int index, List<V> list) {
        for (V v : list) {
            if (v == null) {
                continue;
            }
            map.put(getIdentity(v), v);
        }
        return super.append(index, list);
    }

    @Override
    public void clear() {
        map.clear();
        super.clear();
    }

    /**
     * 根据 v 的 Identity 去 map 中取值
     */
    public V get(V v) {
        if (v == null) {
            return null;
        }
        // Returns the stored element that shares v's identity, which can be a different object
        // from v.
        return map.get(getIdentity(v));
    }

    /**
     * The result follows the order of keys and skips probes that are not stored; for example,
     * three probes with one miss give two values.
     */
    public List<V> getAll(List<V> keys) {
        List<V> values = new ArrayList<>();
        for (V e : keys) {
            V v = get(e);
            if (v != null) {
                values.add(v);
            }
        }
        return values;
    }

    @Override
    public int insert(List<V> list) {
        for (V m : list) {
            if (m == null) {
                continue;
            }
            map.put(getIdentity(m), m);
        }
        // The map is filled first, and the int result of super.insert is passed straight through.
        return super.insert(list);
    }

    @Override
    public int insertAndWatch(List<V> newInterval) {
        for (V m : newInterval) {
            if (m == null) {
                continue;
            }
            map.put(getIdentity(m), m);
        }
        // Same as insert, but super.insertAndWatch also makes the new interval the watched one.
        return super.insertAndWatch(newInterval);
    }

    @Override
    public boolean insertBefore(int index, List<V> newInterval) {
        for (V v : newInterval) {
            if (v == null) {
                continue;
            }
            map.put(getIdentity(v), v);
        }
        return super.insertBefore(index, newInterval);
    }

    @Override
    public boolean remove(@Nullable Object o) {
        if (o != null) {
            map.remove(getIdentity((V) o));
        }
        return super.remove(o);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        for (Object k : c) {
            if (k == null) {
                continue;
            }
            map.remove(getIdentity((V) k));
        }
        return super.removeAll(c);
    }

    /**
     * Drops the map entry of each non-null element before super.removeInterval removes the
     * interval.
     */
    @Override
    public boolean removeInterval(List<V> interval) {
        for (V e : interval) {
            if (e == null) {
                continue;
            }
            map.remove(getIdentity(e));
        }
        return super.removeInterval(interval);
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        return false;
    }

    @Override
    public V set(int index, V element) {
        if (element != null) {
            map.put(getIdentity(element), element);
        }
        // Both elements can share an identity, so the new one is put again after the old identity
        // is removed; replacing X with a newer X keeps X in the map.
        V old = super.set(index, element);
        if (old != null) {
            map.remove(getIdentity(old));
            if (element != null) {
                map.put(getIdentity(element), element);
            }
        }
        return old;
    }

    @Override
    public void add(int index, V element) {
        if (element != null) {
            map.put(getIdentity(element), element);
        }
        super.add(index, element);
    }

    @Override
    public V remove(int index) {
        // The map entry is removed only after super.remove has returned the element that was
        // actually at index.
        V v = super.remove(index);
        if (v != null) {
            map.remove(getIdentity(v));
        }
        return v;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends V> c) {
        for (V v : c) {
            if (v == null) {
                continue;
            }
            map.put(getIdentity(v), v);
        }
        return super.addAll(index, c);
    }
}
