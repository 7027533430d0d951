/*
 * Handles the thumbnail retry that ImageLoadCallback starts after its first load fails, then hands
 * off to the full image. On cancel, failure or success alike, displayBitmap starts a load of the
 * parent's url into the same view with a FullImageLoadCallback. On success, the thumbnail bitmap
 * becomes that request's placeholder. The small tracker is started here and finished with the
 * outcome, while the large tracker is left to FullImageLoadCallback.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.common.imageloader.ImageHelper;
import com.r2.diablo.arch.component.imageloader.ImageLoadListener;
import lib.framework.platform.component.imageloader.api.ImageRequest;
import com.r2.diablo.arch.library.base.util.ExceptionUtils;

public class ThumbnailLoadCallback implements ImageLoadListener {

    /**
     * When AndroidInstantRuntime.support accepts this hook for a method's id, the call goes to
     * ipc$dispatch and the method's own body is skipped.
     */
    public static transient IpChange $ipChange;


    /**
     * Source of the view, both URLs, the progress bar, the adapter and both trackers.
     */
    public final ImageLoadCallback parent;

    public ThumbnailLoadCallback(ImageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onStart(String s) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1895794813")) {
            ipChange.ipc$dispatch("1895794813", new Object[]{this, s});
            return;
        }

        parent.smallTracker.start(s);
    }

    @Override
    public void onCancel(String s) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1946573331")) {
            ipChange.ipc$dispatch("-1946573331", new Object[]{this, s});
            return;
        }

        // With no bitmap, the full load still runs, just without a placeholder; the progress bar
        // stays visible until FullImageLoadCallback ends.
        this.displayBitmap(null);
        parent.smallTracker.finish("cancel");
    }

    @Override
    public void onFailure(String s, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1407706674")) {
            ipChange.ipc$dispatch("1407706674", new Object[]{this, s, throwable});
            return;
        }

        this.displayBitmap(null);
        parent.smallTracker.finish(ExceptionUtils.describe(throwable));
    }

    @Override
    public void onSuccess(String s, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2011532839")) {
            ipChange.ipc$dispatch("2011532839", new Object[]{this, s, bitmap});
            return;
        }

        // The progress bar is hidden and completion is reported as soon as the thumbnail arrives,
        // before the full image finishes.
        parent.progressBar.setVisibility(View.GONE);
        this.displayBitmap(bitmap);
        SamplePagerAdapter.notifyLoadComplete(parent.adapter);
        parent.smallTracker.finish();
    }


    public final void displayBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1039123090")) {
            ipChange.ipc$dispatch("1039123090", new Object[]{this, bitmap});
            return;
        }

        // A new request carries its own listener; the placeholder is set only when a bitmap
        // exists, wrapped with the progress bar's Resources.
        ImageRequest request = new ImageRequest();
        request.url = parent.thumbUrl;
        if (bitmap != null) {
            request.placeholder = new BitmapDrawable(parent.progressBar.getResources(), bitmap);
        }
        request.setListener(new FullImageLoadCallback(this));
        ImageHelper.INSTANCE.load(parent.imageView, parent.url, request);
    }
}
