/*
 * Mirrors Glide's RequestOptions, with each setter overridden to return AppRequestOptions. Callers
 * can then chain settings without losing the subclass type. Every override calls the parent and
 * casts the returned object, except lock, which returns this. AppRequestManager.setRequestOptions
 * turns any other RequestOptions into this type before storing it. Because the class is final, the
 * casts only need the parent to return this instance or a copy of it.
 */
package app.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 请求选项
 *
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    public AppRequestOptions lock() {
        // The parent's result is ignored, and this same locked instance is returned. Once an
        // options object is locked, the parent refuses further changes to it, unless autoClone has
        // made changes go to a copy.
        super.lock();
        return (AppRequestOptions)this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions optionalCenterCrop() {
        // Each cast below needs the parent to return this object or a clone of it. Either one is
        // an AppRequestOptions.
        return (AppRequestOptions)super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions)super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions)super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions useAnimationPool(boolean flag) {
        // This flag picks which of Glide's executors runs the load.
        return (AppRequestOptions)super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions error(@DrawableRes int resourceId) {
        // A resource id passed here is shown when the load fails. ImageLoader treats an id of 0 as
        // "no error image" and skips the call.
        return (AppRequestOptions)super.error(resourceId);
    }

    @Override
    @CheckResult
    public AppRequestOptions clone() {
        // The copy has the same settings but is a separate object. Change the copy when this
        // instance is locked or shared.
        return (AppRequestOptions)super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // Values must lie between 0 and 1 inclusive. For example, 0.5 decodes at half the target
        // size.
        return (AppRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        return (AppRequestOptions)super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions)super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions placeholder(@DrawableRes int resourceId) {
        // A resource id passed here is shown while the load is running.
        return (AppRequestOptions)super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions)super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions override(int width, int height) {
        // Gives a fixed decode size in pixels, taken as given.
        return (AppRequestOptions)super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions signature(@NonNull Key signature) {
        return (AppRequestOptions)super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        // This stores a typed option value. A value stored later under the same option replaces
        // the earlier one.
        return (AppRequestOptions)super.set(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> clazz) {
        return (AppRequestOptions)super.decode(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestOptions)super.format(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions)super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> glideTransformation) {
        return (AppRequestOptions)super.transform(glideTransformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the given options into this one; settings made in the other object take over from
        // the ones here.
        return (AppRequestOptions)super.apply(options);
    }

    @Override
    @NonNull
    public AppRequestOptions autoClone() {
        // After this call, a change made to this object after it is locked is applied to a copy
        // instead of failing.
        return (AppRequestOptions)super.autoClone();
    }
}
