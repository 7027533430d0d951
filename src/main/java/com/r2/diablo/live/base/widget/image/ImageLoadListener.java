package com.r2.diablo.live.base.widget.image;

import android.graphics.drawable.Drawable;

/**
 * Told by {@link LiveUrlImageView} when its image has loaded or failed.
 */
public interface ImageLoadListener {
    void onImageLoaded(Drawable drawable);

    void onImageLoadFailed();
}
