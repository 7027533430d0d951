/* Stand-in for the Phenix image library (the maker's, not served): runs a request's bitmap processors in order as
 * one Glide transformation, drawing into bitmaps from Glide's pool. */
package com.taobao.phenix.intf;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.taobao.phenix.bitmap.BitmapProcessor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide keys and compares this transformation only by the processor ids joined after "phenix", so
 * ids a and b give "phenix|a|b"; a processor that returns null keeps the previous bitmap.
 */
class ProcessorTransformation extends BitmapTransformation {
    private final String key;
    private final BitmapProcessor[] processors;
    private final String id;

    ProcessorTransformation(String key, BitmapProcessor[] processors) {
        this.key = key;
        this.processors = processors;
        StringBuilder ids = new StringBuilder("phenix");
        for (BitmapProcessor processor : processors) {
            ids.append('|').append(processor.getId());
        }
        this.id = ids.toString();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = toTransform;
        for (BitmapProcessor processor : processors) {
            Bitmap processed = processor.process(key, pool::get, bitmap);
            if (processed != null) {
                bitmap = processed;
            }
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProcessorTransformation && ((ProcessorTransformation) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
