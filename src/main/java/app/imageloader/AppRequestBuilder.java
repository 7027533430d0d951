/*
 * Lets callers chain Glide request settings while keeping the AppRequestBuilder type, so the app's
 * own calls stay available at each step. Most methods override a parent setter, call it, and cast
 * the result back to this class. A few call the parent setter, drop its result and return this.
 * Three methods are added under new names: crossFade, thumbnailMultiplier and transitionOptions.
 * AppRequestManager.as creates these builders, and ImageLoader chains them before it ends each
 * chain with into or preload.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * 请求构建器
 * @param <TranscodeType> 加载结果的类型
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Arguments pass straight to the parent; AppRequestManager.as(Class) supplies itself and its
     * own context.
     */
    public AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The cast only works when the parent hands back an object of this class. It does when the
        // parent returns this or a clone of it, because clone keeps the runtime class.
        return (AppRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder)super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder)super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (AppRequestBuilder)super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (AppRequestBuilder)super.error(resourceId);
    }

    /**
     * This is a named entry to the parent's dontAnimate(). ImageLoader uses it when Params.crossFade is set,
     * and in the rounded-corner, thumbnail and bitmap loads.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> crossFade() {
        return (AppRequestBuilder)super.dontAnimate();
    }

    /**
     * This gives Glide's thumbnail(float) a distinct name. For example, 0.25 asks for a thumbnail
     * at a quarter of the target size, shown until the full image arrives.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> thumbnailMultiplier(float sizeMultiplier) {
        // The parent's return value is ignored, and the method returns this so the chain keeps the
        // subclass type.
        super.thumbnail(sizeMultiplier);
        return (AppRequestBuilder)this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The annotation limits the multiplier to 0 through 1 inclusive. It scales the size the
        // resource is decoded at.
        return (AppRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        return (AppRequestBuilder)super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AppRequestBuilder)super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (AppRequestBuilder)super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (AppRequestBuilder)super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are taken as given, with no check here. ImageLoader.loadInto passes
        // both values even when only one of them is nonzero.
        return (AppRequestBuilder)super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (AppRequestBuilder)super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        // This sets one typed decoding or loading option on the request. The Y type parameter ties
        // the value to the option's type.
        return (AppRequestBuilder)super.set(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> clazz) {
        return (AppRequestBuilder)super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestBuilder)super.format(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder)super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> glideTransformation) {
        // Bitmap transformations such as RoundedCornersTransformation or a MultiTransformation
        // come in through here.
        return (AppRequestBuilder)super.transform(glideTransformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // This merges options from another options object into this request, then narrows the type
        // as the other setters do.
        return (AppRequestBuilder)super.apply(options);
    }

    /**
     * This gives the parent's transition(...) another name. Only transitions that accept the
     * transcode type are allowed.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> transitionOptions(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return (AppRequestBuilder)this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Glide's listener(...) replaces any listener set earlier instead of adding to it.
        // ImageLoader.loadInto relies on this and installs one combined listener.
        super.listener(requestListener);
        return (AppRequestBuilder)this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // This sets the model, such as a URL, file or resource, that the request will fetch. The
        // parent's result is dropped so the chain stays typed.
        super.load(model);
        return (AppRequestBuilder)this;
    }

    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        // Returns a copy that can be changed without touching this builder. The cast holds because
        // the copy keeps this runtime class.
        return (AppRequestBuilder)super.clone();
    }
}
