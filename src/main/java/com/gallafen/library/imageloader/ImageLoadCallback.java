package com.gallafen.library.imageloader;

import android.graphics.Bitmap;

/**
 * The end of an image load: the bitmap, or the failure. Callers name the two answers in one of two
 * ways (onLoadSuccess/onLoadFailed or onImageLoaded/onImageLoadFailed) and implement that pair;
 * each form hands on to the other.
 */
public interface ImageLoadCallback {
    default void onLoadSuccess(Bitmap bitmap) {
        onImageLoaded(bitmap);
    }

    default void onLoadFailed() {
        onImageLoadFailed();
    }

    default void onImageLoaded(Bitmap bitmap) {
        onLoadSuccess(bitmap);
    }

    default void onImageLoadFailed() {
        onLoadFailed();
    }
}
