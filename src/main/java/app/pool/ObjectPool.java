package app.pool;

import java.util.ArrayDeque;

/**
 * Keeps up to capacity released objects for reuse: acquire hands out a kept one or a new one from
 * the factory; release recycles the object and keeps it if there is room.
 */
public class ObjectPool<T extends Poolable> {
    private final int capacity;
    private final ObjectFactory<T> factory;
    private final ArrayDeque<T> free = new ArrayDeque<>();

    public ObjectPool(int capacity, ObjectFactory<T> factory) {
        this.capacity = capacity;
        this.factory = factory;
    }

    public synchronized T acquire() {
        T object = free.poll();
        return object != null ? object : factory.create();
    }

    public synchronized void release(T object) {
        if (object == null) {
            return;
        }
        object.recycle();
        if (free.size() < capacity && !free.contains(object)) {
            free.push(object);
        }
    }
}
