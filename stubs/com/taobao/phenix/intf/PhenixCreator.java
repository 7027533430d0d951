/* Stand-in for the Phenix image library (the maker's, not served): one image request, handed on to Glide as a
 * bitmap load with the request's placeholder, error image, size limit and bitmap processors; Glide's callbacks
 * become the request's events (memory-cache miss when loading starts, progress and success when the bitmap
 * arrives, failure, cancel when cleared). */
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.ProgressPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class PhenixCreator {
    private final Phenix phenix;
    private final String url;
    private int placeholderResId;
    private Drawable placeholderDrawable;
    private int errorResId;
    private int limitWidth;
    private int limitHeight;
    private boolean fadeIn;
    private BitmapProcessor[] processors;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private IPhenixListener<PhenixEvent> cancelListener;
    private IPhenixListener<ProgressPhenixEvent> progressListener;
    private IPhenixListener<MemCacheMissPhenixEvent> memCacheMissListener;

    PhenixCreator(Phenix phenix, String url) {
        this.phenix = phenix;
        this.url = url;
    }

    public PhenixCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public PhenixCreator placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        return this;
    }

    public PhenixCreator error(int resId) {
        errorResId = resId;
        return this;
    }

    /** Loads at most width x height pixels (0 keeps that side unlimited); the view is not used. */
    public PhenixCreator limitSize(View view, int width, int height) {
        limitWidth = width;
        limitHeight = height;
        return this;
    }

    public PhenixCreator fadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... processors) {
        this.processors = processors;
        return this;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
        return this;
    }

    public PhenixCreator cancelListener(IPhenixListener<PhenixEvent> listener) {
        cancelListener = listener;
        return this;
    }

    /** The step is kept for callers; the progress is known only when the bitmap has arrived. */
    public PhenixCreator progressListener(int step, IPhenixListener<ProgressPhenixEvent> listener) {
        progressListener = listener;
        return this;
    }

    public PhenixCreator memCacheMissListener(IPhenixListener<MemCacheMissPhenixEvent> listener) {
        memCacheMissListener = listener;
        return this;
    }

    /** Loads the image without a view; the listeners get the result. */
    public void fetch() {
        Context context = phenix.applicationContext();
        if (context == null) {
            throw new IllegalStateException("Phenix.instance().with(context) was not called");
        }
        request(Glide.with(context).asBitmap()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                fire(memCacheMissListener, new MemCacheMissPhenixEvent());
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                fire(cancelListener, new PhenixEvent());
            }
        });
    }

    /** Loads the image into view, unless the success listener handles the image itself. */
    public void into(ImageView view) {
        request(Glide.with(view).asBitmap()).into(new BitmapImageViewTarget(view) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                fire(memCacheMissListener, new MemCacheMissPhenixEvent());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                fire(cancelListener, new PhenixEvent());
            }
        });
    }

    private RequestBuilder<Bitmap> request(RequestBuilder<Bitmap> builder) {
        Integer resId = com.taobao.phenix.request.SchemeInfo.resId(url);
        builder = resId != null ? builder.load(resId) : builder.load(url);
        if (placeholderDrawable != null) {
            builder = builder.placeholder(placeholderDrawable);
        } else if (placeholderResId != 0) {
            builder = builder.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            builder = builder.error(errorResId);
        }
        if (limitWidth > 0 || limitHeight > 0) {
            builder = builder.override(limitWidth > 0 ? limitWidth : Target.SIZE_ORIGINAL,
                    limitHeight > 0 ? limitHeight : Target.SIZE_ORIGINAL);
        }
        if (processors != null && processors.length > 0) {
            builder = builder.transform(new ProcessorTransformation(url, processors));
        }
        if (fadeIn) {
            builder = builder.transition(BitmapTransitionOptions.withCrossFade());
        }
        final Context context = phenix.applicationContext();
        return builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return fire(failListener, new FailPhenixEvent(statusCode(e)));
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {
                fire(progressListener, new ProgressPhenixEvent(1f));
                BitmapDrawable drawable = new BitmapDrawable(context != null ? context.getResources() : null, resource);
                return fire(succListener, new SuccPhenixEvent(drawable, false));
            }
        });
    }

    private static int statusCode(GlideException e) {
        if (e != null) {
            for (Throwable cause : e.getRootCauses()) {
                if (cause instanceof HttpException) {
                    return ((HttpException) cause).getStatusCode();
                }
            }
        }
        return -1;
    }

    private static <T extends PhenixEvent> boolean fire(IPhenixListener<T> listener, T event) {
        return listener != null && listener.onHappen(event);
    }
}
