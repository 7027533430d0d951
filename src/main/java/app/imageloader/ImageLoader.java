/*
 * Gives static shortcuts that build Glide requests through RequestManagers and AppRequestBuilder.
 * They show an image in an ImageView, add rounded corners, load a thumbnail first, or deliver a
 * Bitmap to a callback. The fuller path runs through Params: callers set fields, then call
 * start(). start checks the context, model and target, then goes to loadWithParams and loadInto.
 * loadInto turns each field that is set (nonzero or true) into a builder call, adds a single
 * listener when a callback is present, picks a disk cache strategy, and ends by calling preload or
 * into. The Params integer codes, zero meaning unset, are how settings reach the builder.
 */
package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载入口：封装常用的加载方式
 *
 */

public class ImageLoader {

    /**
     * 判断上下文是否已销毁
     * @param context 上下文
     * @return true表示已销毁
     */
    public static boolean isContextDestroyed(Context context) {
        // This only delegates: a context counts as destroyed only when it is an Activity that has
        // been destroyed.
        return isActivityDestroyed(context);
    }

    /**
     * Does a simple async rounded corner load
     * @param activity 加载源
     * @param radius the rounded corner radius
     * @param margin 圆角类型
     * @param imageView the View to display in
     */
    public static void loadRoundedCorners(Object activity, int radius, int margin, ImageView imageView) {
        // Passes 0 for both placeholder and error ids.
        loadRoundedCornersSized(activity, radius, margin, 0, 0, imageView);
    }

    /**
     * Does a simple async rounded corner load
     * @param model 加载源
     * @param radius the rounded corner radius
     * @param margin 圆角类型
     * @param placeholderId 用来占位的图片
     * @param errorId 错误时显示的图片
     * @param imageView the View to display in
     */
    public static void loadRoundedCornersSized(Object model, int radius, int margin, int placeholderId, int errorId, ImageView imageView) {
        RoundedCornersTransformation.CornerType cornerType;
        // Codes 1 to 8 choose one side or corner. Any other value, including 0 or 9, rounds all
        // corners. This is the same table cornerTypeOf uses.
        switch (margin) {
            case 1:
                cornerType = RoundedCornersTransformation.CornerType.TOP;
                break;
            case 2:
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM;
                break;
            case 3:
                cornerType = RoundedCornersTransformation.CornerType.LEFT;
                break;
            case 4:
                cornerType = RoundedCornersTransformation.CornerType.RIGHT;
                break;
            case 5:
                cornerType = RoundedCornersTransformation.CornerType.TOP_LEFT;
                break;
            case 6:
                cornerType = RoundedCornersTransformation.CornerType.TOP_RIGHT;
                break;
            case 7:
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
                break;
            case 8:
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
                break;
            default:
                cornerType = RoundedCornersTransformation.CornerType.ALL;
                break;
        }
        loadRoundedCornersType(model, radius, cornerType, placeholderId, errorId, imageView);
    }

    /**
     * 以Bitmap形式加载的请求构建器
     * @param imageView 用于获取上下文的View
     * @return AppRequestBuilder
     */
    public static AppRequestBuilder<Bitmap> asBitmap(View imageView) {
        // The builder takes its manager from the view's context, so the load is tied to that
        // context's Glide lifecycle.
        return RequestManagers.with(imageView.getContext()).asBitmap();
    }


    public static void load(Object activity, ImageView imageView) {
        // Skipping the load for a destroyed Activity keeps a request from being started for a
        // screen that is already gone.
        if (isActivityDestroyed(imageView.getContext())) {
            return;
        }
        // The DATA strategy stores the fetched source data on disk, not the decoded or transformed
        // result.
        RequestManagers.with(imageView.getContext()).loadModel(activity).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    /**
     * 带占位图和错误图的加载
     * @param activity 加载源
     * @param placeholderId 预显示的图片
     * @param errorId 错误时显示的图片
     * @param imageView 显示的目标
     */
    public static void loadWithPlaceholder(Object activity, int placeholderId, int errorId, ImageView imageView) {
        if (isActivityDestroyed(imageView.getContext())) {
            return;
        }
        // No check is made on the ids here, so the caller must pass valid ones.
        RequestManagers.with(imageView.getContext()).loadModel(activity).placeholder(placeholderId).error(errorId).into(imageView);
    }

    /**
     * 判断上下文是否为已销毁的Activity
     * @param context 上下文
     * @return true表示已销毁
     */
    public static boolean isActivityDestroyed(Context context) {
        // Application and service contexts always give false, and so does null, because instanceof
        // fails on null.
        return context instanceof Activity && ((Activity)context).isDestroyed();
    }


    /**
     * The order of the steps matters: the builder type is chosen first, then optional settings,
     * then a transformation, the listener and the cache strategy, and the final call comes last.
     * Skipping each zero or false field keeps Glide's defaults for that setting.
     */
    public static void loadInto(final Params params) {
        AppRequestBuilder builder;
        if (Params.getAsBitmap(params)) {
            // The Bitmap builder is created before load, so resources arrive as Bitmap. The
            // listener's cast below depends on that.
            builder = RequestManagers.with((Context)Params.getContextRef(params).get()).asBitmap().load(Params.getModel(params));
        } else {
            builder = RequestManagers.with((Context)Params.getContextRef(params).get()).loadModel(Params.getModel(params));
        }

        AppRequestBuilder request;
        if (Params.getCrossFade(params)) {
            request = builder.crossFade();
        } else {
            request = builder;
        }

        // When either side is nonzero, both values go through as stored. For example, width 200
        // with height 0 calls override(200, 0).
        if (Params.getWidth(params) != 0 || Params.getHeight(params) != 0) {
            request = request.override(Params.getWidth(params), Params.getHeight(params));
        }

        if (Params.getPlaceholderResId(params) != 0) {
            request = request.placeholder(Params.getPlaceholderResId(params));
        }

        if (Params.getErrorResId(params) != 0) {
            request = request.error(Params.getErrorResId(params));
        }

        // A multiplier of 0 means no thumbnail request.
        if (!(Params.getThumbnailMultiplier(params) == 0.0F)) {
            request = request.thumbnailMultiplier(Params.getThumbnailMultiplier(params));
        }

        // Type 1 rounds only when the radius is nonzero. Type 2 center-crops first and then
        // rounds, even when the radius is 0. Any other value adds no transformation.
        switch(Params.getTransformType(params)) {
            case 1:
                if (Params.getCornerRadius(params) != 0) {
                    request = request.transform(new RoundedCornersTransformation(Params.getCornerRadius(params), 0, cornerTypeOf(Params.getCornerType(params))));
                }
                break;
            case 2:
                request = request.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(Params.getCornerRadius(params), 0, cornerTypeOf(Params.getCornerType(params)))));
        }

        // Only one listener is installed, and it sends results to both callbacks. Without either
        // callback, no listener is set.
        if (Params.getRequestListener(params) != null || Params.getBitmapCallback(params) != null) {
            request = request.listener(new RequestListener<Object>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                    // The BitmapCallback runs only for Bitmap loads, and it runs before the
                    // LoadListener.
                    if (Params.getAsBitmap(params) && Params.getBitmapCallback(params) != null) {
                        Params.getBitmapCallback(params).onFailed();
                    }

                    if (Params.getRequestListener(params) != null) {
                        Params.getRequestListener(params).onLoadFailed(e, model);
                    }

                    // Returning false lets Glide go on with its usual failure handling, such as
                    // showing the error drawable on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                    if (Params.getAsBitmap(params) && Params.getBitmapCallback(params) != null) {
                        // This cast is valid because asBitmap was set, so the builder produces
                        // Bitmap.
                        Params.getBitmapCallback(params).onLoaded((Bitmap)resource);
                    }

                    if (Params.getRequestListener(params) != null) {
                        Bitmap bitmap = null;
                        // Drawable results reach the LoadListener only when they are a
                        // BitmapDrawable. Other drawable types produce no success callback.
                        if (resource instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable)resource).getBitmap();
                        } else if (resource instanceof Bitmap) {
                            bitmap = (Bitmap)resource;
                        }

                        if (bitmap != null) {
                            // isFromNetwork is true only for DataSource.REMOTE. Memory-cache,
                            // disk-cache and local sources all report false.
                            Params.getRequestListener(params).onResourceReady(bitmap, model, dataSource == DataSource.REMOTE);
                        }
                    }

                    // Returning false lets Glide still hand the resource to the target.
                    return false;
                }
            });
        }

        AppRequestBuilder cachedRequest;
        // downsample 0 and any value outside 1 to 4 fall to AUTOMATIC. The values 1, 2, 3 and 4 pick
        // NONE, DATA, RESOURCE and ALL.
        switch(Params.getDownsample(params)) {
            default:
                cachedRequest = request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            case 1:
                cachedRequest = request.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 2:
                cachedRequest = request.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 3:
                cachedRequest = request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case 4:
                cachedRequest = request.diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        // A preload sends the request to preload() with no target, so imageViewRef and transformation
        // are not read.
        if (Params.getPreload(params)) {
            // With downsample 0, this applies the same AUTOMATIC strategy the default branch
            // already set.
            if (Params.getDownsample(params) == 0) {
                cachedRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).preload();
            } else {
                cachedRequest.preload();
            }
        } else {
            if (Params.getDrawableTarget(params)) {
                // With drawableTarget set, the result goes to the Target held in the field named
                // transformation, and imageViewRef is not read.
                cachedRequest.into(Params.getTransformation(params));
            } else {
                // If the view has been garbage collected, get() returns null here. When this runs
                // through start(), any exception thrown is caught and printed.
                cachedRequest.into((ImageView)Params.getImageViewRef(params).get());
            }
        }

    }

    /**
     * start() calls this inside a try block, so an exception from building the request is caught
     * there.
     */
    public static void loadWithParams(Params params) {
        ImageLoader.loadInto(params);
    }

    /**
     * 加载指定大小的图片
     * @param activity 加载源
     * @param width 宽
     * @param height 高
     * @param placeholderId 预显示的图片
     * @param errorId 错误时显示的图片
     * @param imageView 显示的目标
     */
    public static void loadSized(Object activity, int width, int height, int placeholderId, int errorId, ImageView imageView) {
        if (isActivityDestroyed(imageView.getContext())) {
            return;
        }
        // Unlike loadInto, this always calls placeholder, error and override, whatever their
        // values.
        RequestManagers.with(imageView.getContext()).loadModel(activity).placeholder(placeholderId).error(errorId).override(width, height).into(imageView);
    }


    /**
     * Does a simple async rounded corner load
     * @param model 加载源
     * @param radius the rounded corner radius
     * @param placeholderId 预显示的图片
     * @param errorId 错误时显示的图片
     * @param imageView the View to display in
     */
    public static void loadWithRadius(Object model, int radius, int placeholderId, int errorId, ImageView imageView) {
        // Margin 0 falls to the default case and rounds all four corners.
        loadRoundedCornersSized(model, radius, 0, placeholderId, errorId, imageView);
    }

    /**
     * 常规的圆角矩形加载
     * @param activity 加载源
     * @param radius 圆角半径
     * @param margin 圆角类型
     * @param placeholderId 预显示的图片
     * @param errorId 错误时显示的图片
     * @param imageView 显示的目标
     */
    public static void loadRoundedCornersType(Object activity, int radius, RoundedCornersTransformation.CornerType margin, int placeholderId, int errorId, ImageView imageView) {
        if (isActivityDestroyed(imageView.getContext())) {
            return;
        }
        // The second argument to RoundedCornersTransformation is its margin, fixed at 0 here.
        // crossFade is chained before the other settings.
        RequestManagers.with(imageView.getContext()).loadModel(activity).crossFade().placeholder(placeholderId).error(errorId).transform(new RoundedCornersTransformation(radius, 0, margin)).into(imageView);
    }

    /**
     * 先显示0.25倍的缩略图再加载
     * @param activity 加载源
     * @param errorId 错误时显示的图片
     * @param imageView 显示的目标
     */
    public static void loadThumbnail(Object activity, int errorId, ImageView imageView) {
        if (isActivityDestroyed(imageView.getContext())) {
            return;
        }
        // At 0.25, a 400x300 target first gets a 100x75 thumbnail, then the full image.
        RequestManagers.with(imageView.getContext()).loadModel(activity).thumbnailMultiplier(0.25F).error(errorId).crossFade().into(imageView);
    }

    /**
     * 预加载到缓存，不显示
     * @param context 上下文
     * @param model 加载源
     */
    public static void preload(Context context, Object model) {
        Params params = new Params();
        params.withContext(context);
        params.setModel(model);
        // The preload flag lets start() go ahead without an ImageView, and makes loadInto call
        // preload() instead of into.
        params.preload();
        params.start();
    }

    /**
     * Does a simple async rounded corner load for bitmaps
     * @param model 加载源
     * @param radius the rounded corner radius
     * @param imageView 用于获取上下文的View
     * @param callback 加载结果回调
     */
    public static void loadBitmap(Object model, int radius, View imageView, final BitmapCallback callback) {
        if (isActivityDestroyed(imageView.getContext())) {
            return;
        }
        // Corners are rounded after the center crop, so they sit on the cropped edges. A
        // CustomTarget made without sizes asks Glide for the original image size.
        asBitmap(imageView).load(model).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).crossFade().transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL))).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onFailed();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                callback.onLoaded(bitmap);
            }
        });
    }


    /**
     * 圆角类型的判断
     * @param corner 常量
     * @return 圆角类型
     */
    public static RoundedCornersTransformation.CornerType cornerTypeOf(int corner) {
        // Same code table as loadRoundedCornersSized: 1 to 8 pick a side or corner, and any other
        // value means ALL.
        RoundedCornersTransformation.CornerType cornerType;
        switch (corner) {
            case 1:
                cornerType = RoundedCornersTransformation.CornerType.TOP;
                break;
            case 2:
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM;
                break;
            case 3:
                cornerType = RoundedCornersTransformation.CornerType.LEFT;
                break;
            case 4:
                cornerType = RoundedCornersTransformation.CornerType.RIGHT;
                break;
            case 5:
                cornerType = RoundedCornersTransformation.CornerType.TOP_LEFT;
                break;
            case 6:
                cornerType = RoundedCornersTransformation.CornerType.TOP_RIGHT;
                break;
            case 7:
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
                break;
            case 8:
                cornerType = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
                break;
            default:
                cornerType = RoundedCornersTransformation.CornerType.ALL;
        }
        return cornerType;
    }


    /**
     * 参数打包结构
     */
    public static class Params {
        //加载源
        public Object model;

        //加载的目标
        public WeakReference<ImageView> imageViewRef;

        //用于获取请求管理器的上下文
        public WeakReference<Context> contextRef;

        /**
         * 0 means no placeholder. loadInto only sets one when this is nonzero.
         */
        public int placeholderResId;

        /**
         * 0 means no error image, with the same rule as placeholderResId.
         */
        public int errorResId;

        //选择磁盘缓存策略的类型，0为默认
        public int downsample;

        //是否需要转为Bitmap类型
        public boolean asBitmap;

        //为1时start()才会执行加载
        public int autoLoad = 1;

        /**
         * A fraction of the target size for a thumbnail load. 0 means none.
         */
        public float thumbnailMultiplier;

        //指定加载的宽高
        public int height;
        /**
         * loadInto calls override when either width or height is nonzero.
         */
        public int width;

        //变换类型：0为不变换，1为圆角，2为与另一变换组合的圆角
        public int transformType;

        //圆角半径与圆角类型
        public int cornerRadius;
        /**
         * Turned into a corner type by cornerTypeOf. The radius has an effect only when
         * transformType is 1 or 2.
         */
        public int cornerType;

        //以Bitmap加载时的回调
        public BitmapCallback bitmapCallback;
        /**
         * Receives success and failure from the single listener in loadInto. Successes are
         * forwarded only when the result is a Bitmap or BitmapDrawable.
         */
        public LoadListener requestListener;

        /**
         * Used as the target only when drawableTarget is true. In that case start() does not need
         * an ImageView.
         */
        public Target transformation;

        public boolean drawableTarget;

        /**
         * When true, loadInto calls the builder's crossFade().
         */
        public boolean crossFade;

        //只预加载到缓存，不显示
        public boolean preload;

        /**
         * These static getters read the fields directly. loadInto reads every setting through
         * them.
         */
        public static boolean getAsBitmap(Params params) {
            return params.asBitmap;
        }

        public static int getCornerType(Params params) {
            return params.cornerType;
        }

        public static int getDownsample(Params params) {
            return params.downsample;
        }

        public static boolean getCrossFade(Params params) {
            return params.crossFade;
        }

        public static int getHeight(Params params) {
            return params.height;
        }

        public static int getPlaceholderResId(Params params) {
            return params.placeholderResId;
        }

        public static int getErrorResId(Params params) {
            return params.errorResId;
        }

        public static int getTransformType(Params params) {
            return params.transformType;
        }

        public static Object getModel(Params params) {
            return params.model;
        }

        public static boolean getPreload(Params params) {
            return params.preload;
        }

        public static boolean getDrawableTarget(Params params) {
            return params.drawableTarget;
        }

        public static int getWidth(Params params) {
            return params.width;
        }

        public static int getCornerRadius(Params params) {
            return params.cornerRadius;
        }

        public static WeakReference getContextRef(Params params) {
            return params.contextRef;
        }

        public static LoadListener getRequestListener(Params params) {
            return params.requestListener;
        }

        public static BitmapCallback getBitmapCallback(Params params) {
            return params.bitmapCallback;
        }

        public static Target getTransformation(Params params) {
            return params.transformation;
        }

        public static WeakReference getImageViewRef(Params params) {
            return params.imageViewRef;
        }

        public static float getThumbnailMultiplier(Params params) {
            return params.thumbnailMultiplier;
        }

        public Params setTransformType(int transformType) {
            this.transformType = transformType;
            return this;
        }

        public Params setModel(Object model) {
            this.model = model;
            return this;
        }

        /**
         * Sets the target view and, as well, the context that start() checks and loadInto uses to
         * pick the request manager.
         */
        public Params into(ImageView imageView) {
            this.imageViewRef = new WeakReference(imageView);
            this.contextRef = new WeakReference(imageView.getContext());
            return this;
        }


        /**
         * Replaces only the context, as preload needs. imageViewRef is left unchanged.
         */
        public Params withContext(Context context) {
            this.contextRef = new WeakReference(context);
            return this;
        }

        /**
         * 指定加载图片的大小
         * @param width 宽
         * @param height 高
         * @return this
         */
        public Params setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 设置圆角半径
         * @param radius 圆角半径
         * @return this
         */
        public Params setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }


        //只加载到缓存，不显示
        public Params preload() {
            this.preload = true;
            return this;
        }

        /**
         * The checks run in order: context present, context not destroyed, model set, target
         * available. Each failure returns without loading. Only the missing-context, missing-model
         * and missing-target cases write to the log.
         */
        public void start() {
            // A null reference and a context that has already been collected both end in the
            // "context can't be empty" log.
            if (this.contextRef != null && this.contextRef.get() != null) {
                if (ImageLoader.isContextDestroyed(this.contextRef.get())) {
                    return;
                }
                if (this.model == null) {
                    Log.e("cpt", "targetUri can't be empty");
                    return;
                }

                // An ImageView is needed unless the load uses a drawable target or is a preload.
                // Only a null reference is checked here, so a view that has since been collected
                // passes this check.
                if (!this.drawableTarget && this.imageViewRef == null && !this.preload) {
                    Log.e("cpt", "imageView object can't be empty");
                    return;
                }

                // With autoLoad set to anything other than 1, the checks still run but no load
                // starts.
                if (this.autoLoad == 1) {
                    try {
                        ImageLoader.loadWithParams(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                Log.e("cpt", "context can't be empty");
            }
        }
    }
}
