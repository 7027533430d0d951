package app.pool;

/** An object an ObjectPool hands out again; recycle clears it before it goes back. */
public interface Poolable {
    void recycle();
}
