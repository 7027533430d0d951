/*
 * Pairs an Android Bitmap with a native pointer and frees that pointer through the supplied
 * Releaser. release calls the Releaser only while the pointer is nonzero and then zeroes it, so
 * explicit calls and finalize together free it once.
 */
package app.image.memory;

import android.graphics.Bitmap;

/**
 * C++堆内存
 * value为native layer 分配的 {@link android.graphics.Bitmap}
 *  注意使用 finalize 释放堆内存
 *
 */

public class NativeBitmap {

    public final Bitmap bitmap;
    public long nativePtr;
    public final Releaser releaser;

    /*
     *  @param bitmap android bitmap
     *  release 释放 nativePtr 的时候调用 releaser接口
     */

    public NativeBitmap(Bitmap bitmap, long nativePtr, Releaser releaser) {
        this.bitmap = bitmap;
        this.nativePtr = nativePtr;
        this.releaser = releaser;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void finalize() {
        try {
            release();
            // Any error from release or the superclass finalize is swallowed, so finalization
            // never throws.
            super.finalize();
        } catch (Throwable err) {}
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public synchronized void release() {
        if (0L != nativePtr) {
            releaser.release(nativePtr);
            nativePtr = 0;
        }
    }

    public interface Releaser {
        void release(long nativePtr);
    }
}
