/*
 * Adapts the album picker's AlbumPickerEngine interface to the app's own helpers. Image loads go
 * through ImageLoader's Glide-based builders, while permission, compression and status-bar work go
 * to PermissionUtil, ImageUtils and StatusBarUtil. The methods share no state, and each call
 * builds and starts its own request. In the load methods, the listeners report to the optional
 * LoadCallback and then return false, so Glide still delivers the image or the failure to the
 * ImageView itself.
 */
package com.gallafen.mall.third.albumpicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gallafen.arch.albumPicker.engine.AlbumPickerEngine;
import com.gallafen.arch.albumPicker.engine.LoadCallback;
import com.gallafen.arch.albumPicker.engine.CameraCallback;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.PermissionUtil;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.common.imageloader.ImageUtils;

import java.io.File;
import java.util.List;

public class MyAlbumPickerEngine implements AlbumPickerEngine {

    /**
     * Returns null when the download throws. The exception is only logged, so callers must check
     * for null.
     */
    public File downLoadImage(Context context, String url) {
        File file = null;

        try {
            file = ImageLoader.downloadFile(context, url);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return file;
    }

    /**
     * Requests a square thumbnail, resize by resize, with the given placeholder.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ImageLoader.withBitmap(context)
                .a_7(uri)
                .a(placeholder)
                .a(resize, resize)
                .b_4()
                .a(imageView);
    }

    /**
     * Uses the same builder chain as loadThumbnail, so GIF thumbnails load the same way as still
     * ones.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ImageLoader.withBitmap(context)
                .a_7(uri)
                .a(placeholder)
                .a(resize, resize)
                .b_4()
                .a(imageView);
    }

    /**
     * callback may be null, and each listener checks it before reporting.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri, final LoadCallback callback) {
        ImageLoader.withBitmap(context)
                .a_7(uri)
                .a(resizeX, resizeY)
                .a(Priority.HIGH)
                .d_5()
                .b_5(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // Returning false leaves Glide to set the bitmap on the ImageView as
                        // usual. Returning true would mean the listener had handled it.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                        // Returning false lets Glide's normal failure handling for the target run
                        // after the callback.
                        return false;
                    }
                }).a(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri, final LoadCallback callback) {
        // Uses the GIF builder, so the listener receives a GifDrawable. Unlike loadImage, the
        // chain has no d_5 step.
        ImageLoader.withGif(context)
                .a_7(uri)
                .a(resizeX, resizeY)
                .a(Priority.HIGH)
                .b_5(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                        return false;
                    }
                }).a(imageView);
    }

    @Override
    public void loadRoundImage(Object object, int radius, ImageView imageView) {
        ImageLoader.loadRoundImage(object, radius, imageView);
    }

    /**
     * Asks through the application context rather than an Activity. onGranted runs only when the
     * result is true, so on denial the caller hears nothing. requestCameraCallback must not be
     * null.
     */
    @Override
    public void requestCameraPermission(final CameraCallback requestCameraCallback) {
        PermissionUtil.requestPermission(JymApplication.getInstance(), true, false, true, true, false, "takePhoto", new PermissionUtil.PermissionRequestCallback() {
            @Override
            public void onResult(boolean b, List<String> list) {
                if (b) {
                    requestCameraCallback.onGranted();
                }
            }
        }, Manifest.permission.CAMERA);
    }

    public boolean supportAnimatedGif() {
        return true;
    }

    @Override
    public String compressImage(String imagePath) {
        return ImageUtils.INSTANCE.compressImage(imagePath, 3 * 1024, 2000);
    }

    @Override
    public void setTranslateStatusBar(Activity activity, boolean lightText, int color) {
        StatusBarUtil.setTranslate(activity, false);
    }
}
