/*
 * Reports the outcome of the last load in the thumbnail-first chain for one pager page. It reaches
 * all of its state through the ThumbnailLoadCallback that created it and, through that callback,
 * the ImageLoadCallback. It drives the large-image LoadTracker: the tracker starts in onStart and
 * finishes with "cancel", a described throwable, or no reason on success. Each of the three
 * outcomes hides the shared progress bar, and only success also tells the adapter that loading
 * completed.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.component.imageloader.ImageLoadListener;
import com.r2.diablo.arch.library.base.util.ExceptionUtils;

public class FullImageLoadCallback implements ImageLoadListener {

    /**
     * When AndroidInstantRuntime.support accepts this hook for a callback's id, that call is
     * handed to ipc$dispatch and the callback's own body is skipped.
     */
    public static transient IpChange $ipChange;


    /**
     * Link back to the chain; its parent supplies the progress bar, adapter and large tracker this
     * callback uses.
     */
    public final ThumbnailLoadCallback thumbnailCallback;

    public FullImageLoadCallback(ThumbnailLoadCallback thumbnailCallback) {
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public void onStart(String s) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1044074358")) {
            ipChange.ipc$dispatch("-1044074358", new Object[]{this, s});
            return;
        }

        thumbnailCallback.parent.largeTracker.start(s);
    }

    @Override
    public void onCancel(String s) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1072365894")) {
            ipChange.ipc$dispatch("-1072365894", new Object[]{this, s});
            return;
        }

        thumbnailCallback.parent.progressBar.setVisibility(View.GONE);
        // Cancel closes the large tracker with a fixed reason but does not report completion to
        // the adapter.
        thumbnailCallback.parent.largeTracker.finish("cancel");
    }

    @Override
    public void onFailure(String s, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "441288127")) {
            ipChange.ipc$dispatch("441288127", new Object[]{this, s, throwable});
            return;
        }

        thumbnailCallback.parent.progressBar.setVisibility(View.GONE);
        thumbnailCallback.parent.largeTracker.finish(ExceptionUtils.describe(throwable));
    }

    @Override
    public void onSuccess(String s, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1076269044")) {
            ipChange.ipc$dispatch("1076269044", new Object[]{this, s, bitmap});
            return;
        }

        thumbnailCallback.parent.progressBar.setVisibility(View.GONE);
        // Completion is reported before the tracker is finished.
        SamplePagerAdapter.notifyLoadComplete(thumbnailCallback.parent.adapter);
        thumbnailCallback.parent.largeTracker.finish();

    }

}
