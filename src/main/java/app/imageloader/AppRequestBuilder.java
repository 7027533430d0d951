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

import h.h.a.h_2;
import h.h.a.i_2;
import h.h.a.j_2;

/**
 * 请求构建器
 * @param <TranscodeType> 加载结果的类型
 */
public class AppRequestBuilder<TranscodeType> extends h_2<TranscodeType> implements Cloneable {
    /**
     * Arguments pass straight to the parent; AppRequestManager.a(Class) supplies itself and its
     * own context.
     */
    public AppRequestBuilder(@NonNull h.h.a.e_2 glide, @NonNull i_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each override only narrows the return type for chaining. The cast throws ClassCastException
     * if the parent ever returns a builder of another class.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> e() {
        return (AppRequestBuilder)super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> f() {
        return (AppRequestBuilder)super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> g_3() {
        return (AppRequestBuilder)super.g_3();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> b(boolean flag) {
        return (AppRequestBuilder)super.b(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> b(@DrawableRes int resourceId) {
        return (AppRequestBuilder)super.b(resourceId);
    }

    /**
     * This is a named entry to the parent's c(). ImageLoader uses it when Params.crossFade is set,
     * and in the rounded-corner, thumbnail and bitmap loads.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> crossFade() {
        return (AppRequestBuilder)super.c();
    }

    /**
     * Callers pass 0.25 or a nonzero Params value. The parent's result is dropped and this same
     * builder is returned.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> thumbnailMultiplier(float sizeMultiplier) {
        super.a_19(sizeMultiplier);
        return (AppRequestBuilder)this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (AppRequestBuilder)super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull h.h.a.m.k.h_2 cacheStrategy) {
        return (AppRequestBuilder)super.a(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull Priority priority) {
        return (AppRequestBuilder)super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@DrawableRes int resourceId) {
        return (AppRequestBuilder)super.a(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(boolean flag) {
        return (AppRequestBuilder)super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(int width, int height) {
        return (AppRequestBuilder)super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull h.h.a.m.c signature) {
        return (AppRequestBuilder)super.a(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestBuilder<TranscodeType> a(@NonNull h.h.a.m.e_2<Y> option, @NonNull Y y) {
        return (AppRequestBuilder)super.a(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull Class<?> clazz) {
        return (AppRequestBuilder)super.a(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestBuilder)super.a(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestBuilder)super.a(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull h.h.a.m.i_2<Bitmap> glideTransformation) {
        return (AppRequestBuilder)super.a(glideTransformation);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@NonNull h.h.a.q.a_2<?> options) {
        return (AppRequestBuilder)super.a(options);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> transitionOptions(@NonNull j_2<?, ? super TranscodeType> transitionOptions) {
        // This returns this builder rather than the parent's result. ImageLoader uses it for the
        // transition when cross fade is off.
        super.a(transitionOptions);
        return (AppRequestBuilder)this;
    }

    /**
     * requestListener may be null; as with the other listener and model setters here, this same
     * builder is returned.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@Nullable h.h.a.q.e_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return (AppRequestBuilder)this;
    }

    /**
     * model may be null. Params.start logs and returns before a null model reaches here, but other
     * callers get no such check.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<TranscodeType> a(@Nullable Object model) {
        super.a(model);
        return (AppRequestBuilder)this;
    }

    /**
     * The cast assumes the parent's clone keeps this runtime class.
     */
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder)super.clone();
    }
}
