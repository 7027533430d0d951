/*
 * Gets Glide's request manager for a context as a GlideRequests; the cast throws
 * ClassCastException if Glide built another type.
 */
package com.gallafen.library.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * GlideApp
 * <p>
 * glide的扩展类
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
