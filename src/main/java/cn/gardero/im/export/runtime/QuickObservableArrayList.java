/*
 * Keeps a HashMap from each element's identity, as getIdentity gives it, alongside an
 * ObservableArrayList, so an element can be looked up by identity without scanning the list. Each
 * add, set, remove and clear override updates the map as well as delegating to the list, and bulk
 * adds skip null elements for the map. retainAll changes neither the list nor the map.
 */
package cn.gardero.im.export.runtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gardero.im.export.runtime.reactive.ObservableArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于 {@link ObservableArrayList}的一种可以快速根据 key 获取 value 的实现
 * 适用于 list 数据量中等情况
 */
public abstract class QuickObservableArrayList<K, V> extends ObservableArrayList<V> {
    /**
     * Holds one element per identity; when two added elements share an identity, the one put later
     * replaces the other here.
     */
    public final Map<K, V> map = new HashMap<>();

    /**
     * 根据 value 取出 key
     */
    public abstract K getIdentity(V target);

    public QuickObservableArrayList(Comparator<V> comparator) {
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
     * The result follows the order of keys and leaves out probes whose identity is not stored; for
     * example, three probes with one miss give two values.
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

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        // Reports no change and does nothing, so the list and the map both stay as they were.
        return false;
    }

    @Override
    public V set(int index, V element) {
        if (element != null) {
            map.put(getIdentity(element), element);
        }
        // The new element is put again after the old identity is removed, because both can share
        // one: replacing X with a newer X would otherwise leave X missing from the map.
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
