package lib.framework.platform.component.imageloader.api;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.r2.diablo.arch.component.imageloader.ImageLoadListener;
import com.r2.diablo.arch.component.imageloader.LoadImageCallback;
import com.r2.diablo.arch.component.imageloader.Options;

/**
 * Options of one picture load with a listener of its start, end and failure: the picture browser
 * loads a thumbnail first (url, useThumbnail) and then the full picture over it (placeholder).
 */
public class ImageRequest extends Options {
    public String url;
    public boolean useThumbnail;
    public Drawable placeholder;

    public ImageRequest setListener(final ImageLoadListener listener) {
        setLoadImageCallback(listener == null ? null : new LoadImageCallback() {
            @Override
            public void onLoadingStarted(String url) {
                listener.onStart(url);
            }

            @Override
            public void onLoadingFailed(String url, Throwable e) {
                listener.onFailure(url, e);
            }

            @Override
            public void onLoadingCancelled(String url) {
                listener.onCancel(url);
            }

            @Override
            public void onLoadingComplete(String url, Bitmap loadedImage) {
                listener.onSuccess(url, loadedImage);
            }
        });
        return this;
    }
}
