package com.r2.diablo.arch.component.imageloader;

import android.graphics.Bitmap;

/**
 * Told about the stages of one image request, by url.
 */
public interface ImageLoadListener {
    void onStart(String url);

    void onCancel(String url);

    void onFailure(String url, Throwable throwable);

    void onSuccess(String url, Bitmap bitmap);
}
