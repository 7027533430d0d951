/*
 * Listener for the first load a pager page starts when a thumbnail URL exists, and holder of
 * everything later stages of the chain need. Success hides the progress bar and reports completion
 * to the adapter. Failure starts a second load of thumbUrl into the same view with a
 * ThumbnailLoadCallback, which in turn loads url with a FullImageLoadCallback; both read these
 * fields. The two trackers are only passed along here and are never started or finished by this
 * class.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.common.imageloader.ImageHelper;
import lib.app.core.stat.LoadTracker;
import com.r2.diablo.arch.component.imageloader.ImageLoadListener;
import lib.framework.platform.component.imageloader.api.ImageRequest;

public class ImageLoadCallback implements ImageLoadListener {

    /**
     * When AndroidInstantRuntime.support accepts this hook for a callback's id, that call goes to
     * ipc$dispatch and the callback's own body is skipped.
     */
    public static transient IpChange $ipChange;


    public final SamplePagerAdapter adapter;
    /**
     * Tracker for the thumbnail stage, used by ThumbnailLoadCallback.
     */
    public final LoadTracker smallTracker;
    public final ProgressBar progressBar;
    public final String thumbUrl;
    /**
     * Tracker for the full-image stage, used by FullImageLoadCallback.
     */
    public final LoadTracker largeTracker;
    public final ImageView imageView;
    /**
     * url is the full image address loaded last; thumbUrl is the preview address loaded when this
     * first load fails.
     */
    public final String url;

    public ImageLoadCallback(SamplePagerAdapter adapter, LoadTracker smallTracker, ProgressBar progressBar, String thumbUrl, LoadTracker largeTracker, ImageView imageView, String url) {
        this.adapter = adapter;
        this.smallTracker = smallTracker;
        this.progressBar = progressBar;
        this.thumbUrl = thumbUrl;
        this.largeTracker = largeTracker;
        this.imageView = imageView;
        this.url = url;


    }

    @Override
    public void onStart(String s) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2132426448")) {
            ipChange.ipc$dispatch("-2132426448", new Object[]{this, s});
            return;
        }
        // Do nothing.
    }

    @Override
    public void onCancel(String s) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "993295840")) {
            ipChange.ipc$dispatch("993295840", new Object[]{this, s});
            return;
        }

        // Cancel only hides the progress bar; no fallback load is started.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String s, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1183463579")) {
            ipChange.ipc$dispatch("-1183463579", new Object[]{this, s, throwable});
            return;
        }

        // A fresh request gives this retry its own listener; ThumbnailLoadCallback keeps a
        // reference to this object to reach the shared fields.
        ImageRequest request = new ImageRequest();
        request.setListener(new ThumbnailLoadCallback(this));
        ImageHelper.INSTANCE.load(imageView, thumbUrl, request);
    }

    @Override
    public void onSuccess(String s, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1549501158")) {
            ipChange.ipc$dispatch("-1549501158", new Object[]{this, s, bitmap});
            return;
        }

        progressBar.setVisibility(View.GONE);
        SamplePagerAdapter.notifyLoadComplete(adapter);
    }
}
