/*
 * Request manager whose as, asBitmap, asDrawable and load hand out GlideRequest builders instead
 * of plain ones, and which stores request options as GlideOptions. as is the only method here that
 * constructs a GlideRequest; the other typed methods cast what the superclass returns, so they
 * rely on it building through as.
 */
package com.gallafen.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import app.imageloader.AppRequestManager;

/**
 * GlideRequests
 * <p>
 * 仅仅是为了扩展类库使用
 * <p>
 * The app's one request manager: it is also the AppRequestManager that RequestManagers.with casts to, so
 * the Glide module builds this class and both GlideApp.with and RequestManagers.with get it.
 */
public class GlideRequests extends AppRequestManager {
    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // GlideType overrides.

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are inherited fields; passing this ties the new builder to this
        // manager.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds only if the superclass builds the Bitmap request through the as override
        // above.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    // Util overrides.

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    // Options.

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Plain RequestOptions are copied onto a fresh GlideOptions, so the stored options are
            // GlideOptions either way; a RequestOptions with a placeholder set yields a
            // GlideOptions with that same placeholder.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
