package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import h.h.a.i_2;
import h.h.a.n.l_2;

/**
 * 请求管理器
 *
 */

public class AppRequestManager extends i_2 {
    public AppRequestManager(@NonNull h.h.a.e_2 glide, @NonNull h.h.a.n.g_2 lifecycle, @NonNull l_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> b_4() {
        return (AppRequestBuilder)super.b_4();
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // This builds the subclass directly, so builders made here are AppRequestBuilders. The
        // casts in b_4, a_5 and loadModel throw ClassCastException unless the parent also returns
        // one.
        return new AppRequestBuilder(this.a_8, this, resourceClass, this.a_12);
    }

    @Override
    @CheckResult
    @NonNull
    public AppRequestBuilder<Bitmap> a_5() {
        return (AppRequestBuilder)super.a_5();
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadModel(@Nullable Object model) {
        return (AppRequestBuilder)super.a(model);
    }

    /**
     * 设置请求配置，不是AppRequestOptions时先转换
     * @param requestOptions 配置信息
     */
    @Override
    public void a(@NonNull h.h.a.q.f_2 requestOptions) {
        // Options of any other class are copied into a fresh AppRequestOptions, so the parent is
        // always given this class.
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a((new AppRequestOptions()).a(requestOptions));
        }

    }
}
