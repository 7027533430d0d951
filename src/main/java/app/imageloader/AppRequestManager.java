/*
 * Creates Glide request managers that return AppRequestBuilder instead of the plain builder. The
 * override of as(Class) builds the subclass. The asDrawable and asBitmap overrides then cast the
 * parent's result back to it. Default options set through setRequestOptions are always stored as
 * AppRequestOptions.
 */
package app.imageloader;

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

/**
 * 请求管理器
 *
 */

public class AppRequestManager extends RequestManager {
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> asDrawable() {
        // The parent's asDrawable goes through as(Class), which is overridden below. That is why
        // the cast can succeed.
        return (AppRequestBuilder)super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This builds the subclass directly, so builders made here are AppRequestBuilders. The
        // casts in asDrawable, asBitmap and loadModel throw ClassCastException unless the parent also returns
        // one.
        return new AppRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The parent's asBitmap also starts from as(Class), so the cast holds under the same rule
        // as asDrawable.
        return (AppRequestBuilder)super.asBitmap();
    }

    /**
     * A new name keeps the parent's load(Object) as it is, while handing callers a builder typed
     * as AppRequestBuilder.
     */
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadModel(@Nullable Object model) {
        return (AppRequestBuilder)super.load(model);
    }

    /**
     * 设置请求配置，不是AppRequestOptions时先转换
     * @param requestOptions 配置信息
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A fresh AppRequestOptions takes in every setting from the given options through
            // apply, so the stored defaults keep the same values but use the subclass.
            super.setRequestOptions((new AppRequestOptions()).apply(requestOptions));
        }

    }
}
