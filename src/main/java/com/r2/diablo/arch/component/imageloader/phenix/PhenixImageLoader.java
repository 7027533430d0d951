/*
 * Implements the AbsImageLoader interface on top of Phenix. init configures Phenix and Pexode once
 * per instance, guarded by mHasInit, and the three-argument form first stores a custom HTTP loader
 * for that setup. loadImage with an ImageView goes to loadImageInternal. There, AGImageView
 * targets are reconfigured and handed the URL, and other views get a PhenixCreator with either
 * custom listeners or a plain into(). loadImage without a view goes to requestImage, which fetches
 * and reports only through the Options callback, rendering animated images to a still bitmap.
 */
package com.r2.diablo.arch.component.imageloader.phenix;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.r2.diablo.arch.component.imageloader.AGUrlInspector;
import com.r2.diablo.arch.component.imageloader.AbsImageLoader;
import com.r2.diablo.arch.component.imageloader.DefaultUrlInspector;
import com.r2.diablo.arch.component.imageloader.LoadImageCallback;
import com.r2.diablo.arch.component.imageloader.Options;
import com.r2.diablo.arch.component.imageloader.StatSetting;
import com.r2.diablo.arch.library.base.GlobalConfig;
import com.r2.diablo.arch.library.base.log.L;
import com.taobao.pexode.Pexode;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.compat.mtop.MtopHttpLoader;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.MemCacheMissPhenixEvent;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.ProgressPhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tcommon.log.FLog;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * phenix wrapper
 */

public class PhenixImageLoader implements AbsImageLoader {
    /**
     * Set at the end of init even when setup throws, so a failed setup is not attempted again.
     */
    private boolean mHasInit = false;
    private AGUrlInspector mUrlInspector = new DefaultUrlInspector();
    /** The http loader handed to Phenix by init; null: an MtopHttpLoader of the app. */
    private MtopHttpLoader mHttpLoader;

    /**
     * The loader is stored before delegating, so it takes effect only if this is the first init
     * call.
     */
    @Override
    public void init(@NonNull Application context, StatSetting setting, MtopHttpLoader httpLoader) {
        mHttpLoader = httpLoader;
        init(context, setting);
    }

    @Override
    public void init(@NonNull Application context, StatSetting setting) {
        if (mHasInit) {
            return;
        }
        try {
            // Logging uses a level chosen by GlobalConfig.DEBUG during setup and is set to a fixed
            // level once setup finishes.
            int debugLevel = GlobalConfig.DEBUG ? 2 : 6;
            FLog.setMinLevel(debugLevel);
            Phenix.instance().with(context);
            Alivfs4Phenix.setupDiskCache();
            // The HTTP loader is registered on the builder before build() is called.
            Phenix.instance().httpLoaderBuilder().with(mHttpLoader != null ? mHttpLoader : new MtopHttpLoader(context));
            Phenix.instance().build();
            // Pexode is given the byte pool from the Phenix instance built just above.
            Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());
            Pexode.prepare(context);

            // Flow monitoring is skipped entirely when no StatSetting is passed.
            if (setting != null) {
                StatMonitor4Phenix.setupFlowMonitor(context, null, setting.statCoverage, setting.imageWarningSize);
            }

            TUrlImageView.registerActivityCallback(context);
            FLog.setMinLevel(5);
        } catch (Exception e) {
            L.w(e);
        }
        mHasInit = true;
    }

    @Override
    public AGUrlInspector getUrlInspector() {
        return mUrlInspector;
    }

    @Override
    public void loadImage(String url, ImageView imageView, Options options) {
        loadImageInternal(url, imageView, null, options);
    }

    @Override
    public void loadImage(String url, Options options) {
        requestImage(url, options);
    }

    /**
     * Fetches without a target view; results reach the caller only through
     * options.loadImageCallback, so with null options the fetch runs with no listener output.
     */
    private void requestImage(String url, Options options) {
        PhenixCreator phenixCreator = Phenix.instance().load(url);
        final LoadImageCallback callback = options != null ? options.loadImageCallback : null;
        if (options != null) {
            options.applyToCreator(phenixCreator, true);
        }

        phenixCreator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                BitmapDrawable obj = succPhenixEvent.getDrawable();
                // A plain drawable is reported only when its bitmap exists and is not recycled.
                if (hasBitmap(obj)) {
                    if (callback != null) {
                        callback.onLoadingComplete(url, obj.getBitmap());
                    }
                } else if (obj instanceof AnimatedImageDrawable) {
                    // Draws the current frame to a new bitmap before stopping the animation. A
                    // null render, from zero size or out of memory, is reported as a failure.
                    Bitmap bit = renderBitmap(obj);
                    ((AnimatedImageDrawable) obj).stop();
                    if (bit != null) {
                        if (callback != null) {
                            callback.onLoadingComplete(url, bit);
                        }
                    } else {
                        if (callback != null) {
                            callback.onLoadingFailed(
                                    url,
                                    new RuntimeException("Phenix: Cannot fetch bitmap from AnimatedImageDrawable."));
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onLoadingFailed(url, new RuntimeException("Phenix: No valid bitmap."));
                    }
                }
                return false;
            }
        });
        phenixCreator.failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                if (callback != null) {
                    // The Phenix result code is included in the exception message.
                    String info = String.format("Phenix: [%d] load image fail.", failPhenixEvent.getResultCode());
                    callback.onLoadingFailed(url, new RuntimeException(info));
                }
                return false;
            }
        });
        phenixCreator.cancelListener(new IPhenixListener<PhenixEvent>() {
            @Override
            public boolean onHappen(PhenixEvent event) {
                if (callback != null) {
                    callback.onLoadingCancelled(url);
                }
                return false;
            }
        });
        phenixCreator.progressListener(1, new IPhenixListener<ProgressPhenixEvent>() {
            // Kept per listener, so onLoadingStarted fires at most once per request, on the first
            // progress above zero.
            boolean hasStarted = false;

            @Override
            public boolean onHappen(ProgressPhenixEvent progressPhenixEvent) {
                Log.i("ImageLoader", "progressPhenixEvent: " + progressPhenixEvent.getProgress());
                if (!hasStarted && progressPhenixEvent.getProgress() > 0) {
                    hasStarted = true;
                    if (callback != null) {
                        callback.onLoadingStarted(url);
                    }
                }
                return false;
            }
        });
        phenixCreator.fetch();
    }

    /**
     * bitmapProcessor is always null when called from loadImage.
     */
    private void loadImageInternal(String url, ImageView imageView, BitmapProcessor bitmapProcessor,
                                   final Options options) {
        // Center-crop is applied to the view directly, before either branch runs.
        if (options != null && options.centerCrop && imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Always null; it serves only as the fallback for listener below.
        final LoadImageCallback callback = null;
        if (imageView instanceof AGImageView) {
            AGImageView configableView = (AGImageView) imageView;

            // Clears the URL, listeners, fade and options left on the view by an earlier request
            // before applying the new ones.
            configableView.setImageUrl((String) null);
            configableView.succListener(null);
            configableView.failListener(null);
            configableView.setFadeIn(false);
            configableView.setPhenixOptions(null);

            // Without options, the view just loads the URL with the cleared defaults.
            if (options == null) {
                configableView.setImageUrl(url);
                return;
            }
            configableView.setFadeIn(options.fadeIn);
            configableView.setErrorImageResId(options.errorRes);
            configableView.setPlaceHoldImageResId(options.placeholderRes);

            // A placeholder drawable takes priority over the resource id set just above.
            final Drawable placeholderDrawable = options.placeholderDrawable;
            if (placeholderDrawable != null) {
                configableView.setPlaceHoldForeground(placeholderDrawable);
            } else {
                configableView.setPlaceHoldImageResId(options.placeholderRes);
            }
            final LoadImageCallback listener = options.loadImageCallback;
            if (listener != null) {
                configableView.succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        // Intermediate results are ignored; only the final image is reported, and
                        // a null drawable counts as failure.
                        if (!succPhenixEvent.isIntermediate()) {
                            BitmapDrawable obj = succPhenixEvent.getDrawable();
                            if (obj == null) {
                                listener.onLoadingFailed(url, new Exception("null drawable"));
                            } else {
                                listener.onLoadingComplete(url, obj.getBitmap());
                            }
                        }
                        return false;
                    }
                });
                configableView.failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                        listener.onLoadingFailed(url, new Exception("Image load failed"));
                        return false;
                    }
                });
            }
            // A circle overlay wins over rounded corners; corners are applied only if at least one
            // radius is positive.
            if (options.circle) {
                configableView.setCircleOverView(options.borderWidth, options.borderColor, options.gravity);
            } else {
                if (options.leftTopRadius > 0 || options.rightTopRadius > 0 || options.leftBottomRadius > 0 || options.rightBottomRadius > 0) {
                    configableView.setRoundedCornersOverView(options.leftTopRadius, options.rightTopRadius, options.leftBottomRadius, options.rightBottomRadius,
                            options.borderWidth, options.borderColor, options.gravity);
                }
            }
            PhenixOptions phenixOptions = options.toPhoenix(false);
            // 如果是gif的话，是不应该使用BitmapProcessor进行操作的，会破坏gif的动画效果，所以屏蔽掉
            if (bitmapProcessor != null && !isGif(url)) {
                // The replacement carries only the processor, not the options produced by
                // toPhoenix.
                phenixOptions = new PhenixOptions();
                phenixOptions.bitmapProcessors(bitmapProcessor);
            }
            configableView.setImageUrl(url, phenixOptions);
        } else {
            PhenixCreator creator = Phenix.instance().load(url);
            // Callbacks read the view through this weak reference; once the view is gone, they
            // report failure instead of drawing.
            final WeakReference<ImageView> intoImageRef = new WeakReference<>(imageView);
            if (options != null) {
                List<BitmapProcessor> processors = new ArrayList<>();
                if (bitmapProcessor != null) {
                    processors.add(bitmapProcessor);
                }
                options.applyToCreator(processors, creator, true);
                // Placeholder and error ids are set only when positive.
                if (options.placeholderRes > 0) {
                    creator.placeholder(options.placeholderRes);
                }
                if (options.errorRes > 0) {
                    creator.error(options.errorRes);
                }
            } else {
                if (bitmapProcessor != null) {
                    creator.bitmapProcessors(bitmapProcessor);
                }
            }
            // Since callback is null, the listener exists only when options is non-null, so the
            // listeners below can read options fields.
            final LoadImageCallback listener = options != null ? options.loadImageCallback : callback;
            if (listener != null) {
                creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                        ImageView currView = intoImageRef.get();
                        if (currView != null) {
                            BitmapDrawable obj = succPhenixEvent.getDrawable();
                            if (obj == null) {
                                listener.onLoadingFailed(url, new Exception("null drawable"));
                            } else {
                                listener.onLoadingComplete(url, obj.getBitmap());
                            }
                            // The drawable is set even when it is null, after the callback has
                            // run.
                            currView.setImageDrawable(obj);
                            return true;
                        } else {
                            listener.onLoadingFailed(url, new Exception("null ImageView"));
                            return false;
                        }
                    }
                });
                creator.failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent event) {
                        ImageView currView = intoImageRef.get();
                        if (currView != null) {
                            // An error image is shown only for a non-zero resource id; the failure
                            // is reported either way.
                            if (options.errorRes != 0) {
                                currView.setImageResource(options.errorRes);
                            }
                            listener.onLoadingFailed(url, new Exception("Image load failed"));
                            return true;
                        } else {
                            listener.onLoadingFailed(url, new Exception("Image load failed"));
                            return false;
                        }
                    }
                });
                creator.cancelListener(new IPhenixListener<PhenixEvent>() {
                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        listener.onLoadingCancelled(url);
                        return false;
                    }
                });
                creator.progressListener(1, new IPhenixListener<ProgressPhenixEvent>() {
                    boolean hasStarted = false;

                    @Override
                    public boolean onHappen(ProgressPhenixEvent progressPhenixEvent) {
                        if (!hasStarted && progressPhenixEvent.getProgress() > 0) {
                            hasStarted = true;

                            if (listener != null) {
                                listener.onLoadingStarted(url);
                            }
                        }
                        return false;
                    }
                });
                // On a memory-cache miss, shows the placeholder id if set, else the placeholder
                // drawable, else nothing.
                creator.memCacheMissListener(new IPhenixListener<MemCacheMissPhenixEvent>() {
                    @Override
                    public boolean onHappen(MemCacheMissPhenixEvent memCacheMissPhenixEvent) {
                        final ImageView iv = intoImageRef.get();
                        if (iv != null) {
                            if (options.placeholderRes != 0) {
                                iv.setImageResource(options.placeholderRes);
                            } else if (options.placeholderDrawable != null) {
                                iv.setImageDrawable(options.placeholderDrawable);
                            }
                            return true;
                        }
                        return false;
                    }
                });
                creator.fetch();
            } else {
                // With no callback, Phenix loads straight into the view.
                creator.into(imageView);
            }
        }
    }

    /**
     * True only for a non-null drawable whose bitmap is non-null and not recycled.
     */
    private boolean hasBitmap(BitmapDrawable obj) {
        if (obj != null) {
            Bitmap bitmap = obj.getBitmap();
            if (bitmap != null && !bitmap.isRecycled())
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Case-insensitive check for a ".gif" ending or ".gif?" anywhere. Example: "A.GIF?x=1" gives
     * true.
     */
    private boolean isGif(String url) {
        return (!TextUtils.isEmpty(url) && (url.toLowerCase().endsWith(".gif") || url.toLowerCase()
                .contains(".gif?")));
    }

    /**
     * Returns a new ARGB_8888 bitmap at the drawable's intrinsic size with the drawable drawn into
     * it. Returns null for a null drawable, a non-positive width or height, or an out-of-memory
     * error during allocation.
     */
    public Bitmap renderBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = null;
        if(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0){
            try {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() ,
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }catch (OutOfMemoryError err){
                return bitmap;
            }
            Canvas canvas = new Canvas(bitmap);
            // The bounds are saved and restored, so drawing at intrinsic size does not change the
            // drawable's layout for other users.
            Rect originalBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            drawable.setBounds(originalBounds);
        }

        return bitmap;
    }
}
