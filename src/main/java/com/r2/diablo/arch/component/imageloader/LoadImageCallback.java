/*
 * Callbacks for one image load, each given the URL: start, failure with its cause, cancellation,
 * and completion with the loaded bitmap.
 */
package com.r2.diablo.arch.component.imageloader;

import android.graphics.Bitmap;

public interface LoadImageCallback {
    void onLoadingStarted(String url);

    void onLoadingFailed(String url, Throwable e);

    void onLoadingCancelled(String url);

    void onLoadingComplete(String url, Bitmap loadedImage);

    /**
     * Does nothing on every callback, so a subclass overrides only the events it needs.
     */
    class SimpleLoadImageCallback implements LoadImageCallback {
        @Override
        public void onLoadingStarted(String url) {

        }

        @Override
        public void onLoadingFailed(String url, Throwable e) {

        }

        @Override
        public void onLoadingCancelled(String url) {

        }

        @Override
        public void onLoadingComplete(String url, Bitmap loadedImage) {

        }

    }
}
