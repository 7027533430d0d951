/*
 * Returns the Glide request manager for a context, cast to AppRequestManager so callers get the
 * subclass's builders.
 */
package app.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 请求管理器的获取入口
 *
 */

public final class RequestManagers {

    @NonNull
    public static AppRequestManager with(@NonNull Context context) {
        return (AppRequestManager)com.bumptech.glide.Glide.with(context);
    }
}
