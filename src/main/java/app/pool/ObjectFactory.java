package app.pool;

/** Makes a new object when the pool has none to hand out. */
public interface ObjectFactory<T> {
    T create();
}
