package app.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import h.h.a.m.i_2;
import h.h.a.m.k.h_2;

/**
 * 请求选项
 *
 */
public final class AppRequestOptions extends h.h.a.q.f_2 implements Cloneable {

    /**
     * Each override only narrows the return type, so chained calls keep the AppRequestOptions
     * type. Every cast throws ClassCastException if the parent returns anything other than this
     * instance or an object of this class.
     */
    @Override
    @NonNull
    public AppRequestOptions d() {
        // The parent's return value is ignored, so this method always returns this same instance.
        super.d();
        return (AppRequestOptions)this;
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions e() {
        return (AppRequestOptions)super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions f() {
        return (AppRequestOptions)super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions g_3() {
        return (AppRequestOptions)super.g_3();
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions b(boolean flag) {
        return (AppRequestOptions)super.b(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions b(@DrawableRes int resourceId) {
        return (AppRequestOptions)super.b(resourceId);
    }

    /**
     * The cast assumes the parent's clone keeps the runtime class AppRequestOptions.
     */
    @Override
    @CheckResult
    public AppRequestOptions clone() {
        return (AppRequestOptions)super.clone();
    }

    /**
     * The annotation limits sizeMultiplier to 0 through 1 for lint only; nothing here checks it at
     * run time.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (AppRequestOptions)super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull h_2 cacheStrategy) {
        return (AppRequestOptions)super.a(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull Priority priority) {
        return (AppRequestOptions)super.a(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@DrawableRes int resourceId) {
        return (AppRequestOptions)super.a(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(boolean flag) {
        return (AppRequestOptions)super.a(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(int width, int height) {
        return (AppRequestOptions)super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull h.h.a.m.c signature) {
        return (AppRequestOptions)super.a(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> AppRequestOptions a(@NonNull h.h.a.m.e_2<Y> option, @NonNull Y y) {
        return (AppRequestOptions)super.a(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull Class<?> clazz) {
        return (AppRequestOptions)super.a(clazz);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestOptions)super.a(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions)super.a(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull i_2<Bitmap> glideTransformation) {
        return (AppRequestOptions)super.a(glideTransformation);
    }

    /**
     * AppRequestManager calls this on a fresh instance to copy options of another class into an
     * AppRequestOptions.
     */
    @Override
    @CheckResult
    @NonNull
    public AppRequestOptions a(@NonNull h.h.a.q.a_2<?> options) {
        return (AppRequestOptions)super.a(options);
    }

    @Override
    @NonNull
    public AppRequestOptions a() {
        return (AppRequestOptions)super.a();
    }
}
