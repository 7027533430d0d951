/*
 * Feeds a ViewPager with zoomable image pages built from a list of image URLs and an optional
 * parallel list of thumbnail URLs. instantiateItem inflates each page, wires long-press saving and
 * single-tap back, and calls loadImage. loadImage picks either an inline listener or the
 * ImageLoadCallback chain, depending on whether a thumbnail URL exists for that position.
 * Successful loads call reportLoadComplete, which notifies the fragment if it is a
 * BaseBizFragment. removeAt keeps both lists aligned by index, and needsRefresh decides whether
 * existing pages are rebuilt after notifyDataSetChanged.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.base.winqueue.JymWindowQueue;
import com.gallafen.common.adapter.gundamx.BaseBizFragment;
import com.gallafen.mall.picture.matisse.internal.ui.SaveImageDialogFragment;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment;

import com.gallafen.common.imageloader.ImageHelper;
import lib.app.core.stat.LoadTracker;
import lib.app.module.picture.base.R;
import com.r2.diablo.arch.component.imageloader.ImageLoadListener;
import lib.framework.platform.component.imageloader.api.ImageRequest;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.ExceptionUtils;

import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class SamplePagerAdapter extends PagerAdapter {

    /**
     * When AndroidInstantRuntime.support accepts this hook for a method's id, the call is
     * forwarded to ipc$dispatch and the method's own body is skipped.
     */
    public static transient IpChange $ipChange;


    /**
     * The adapter's own copy of the image URLs; page count and page positions come from this list.
     */
    public final ArrayList<String> urls;

    /**
     * Parallel to urls by index, and may be null or shorter; a missing entry means no thumbnail,
     * so loadImage uses the direct-load path.
     */
    public final ArrayList<String> thumbUrls;

    public final BaseFragment fragment;
    /**
     * Read by getItemPosition; while true, every page is reported as POSITION_NONE.
     */
    public boolean needsRefresh;


    /**
     * Both lists are copied so later changes by the caller do not shift pages; a null thumbUrls
     * stays null rather than becoming empty.
     */
    public SamplePagerAdapter(BaseFragment fragment, @NonNull ArrayList<String> imageUrls, @Nullable ArrayList<String> thumbUrls) {
        urls = new ArrayList<>(imageUrls);
        this.thumbUrls = thumbUrls == null ? null : new ArrayList<>(thumbUrls);
        this.fragment = fragment;
    }

    /**
     * Static entry point the callback classes use to reach reportLoadComplete.
     */
    public static void notifyLoadComplete(SamplePagerAdapter adapter) {
        adapter.reportLoadComplete();
    }

    /**
     * Returns "" for a null list or any position outside it. For example, with 2 thumbnails,
     * position 2 yields "", which loadImage treats as no thumbnail.
     */
    public final String getThumbUrl(int position) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1455290194")) {
            return (String) ipChange.ipc$dispatch("1455290194", new Object[]{this, new Integer(position)});
        } else if (thumbUrls != null && position >= 0 && thumbUrls.size() > position) {
            return thumbUrls.get(position);
        }
        return "";

    }

    /**
     * Same bounds rule as getThumbUrl, so an out-of-range position yields "" rather than throwing.
     */
    public final String getUrl(int position) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "423748256")) {
            return (String) ipChange.ipc$dispatch("423748256", new Object[]{this, new Integer(position)});
        } else if (urls != null && position >= 0 && urls.size() > position) {
            return urls.get(position);
        }
        return "";

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1589085409")) {
            ipChange.ipc$dispatch("-1589085409", new Object[]{this, container, new Integer(position), object});
            return;
        }

        // The object is the page View itself, as returned by instantiateItem.
        View view = (View) object;

        ImageView image = view.findViewById(R.id.zoom_image_view);
        // The drawable is cleared before the page is removed, so the detached view no longer holds
        // the image.
        image.setImageDrawable(null);
        Logger.debug("destroyItem" + object);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1335516554")) {
            return ((Integer) ipChange.ipc$dispatch("-1335516554", new Object[]{this})).intValue();
        }
        return urls.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "686695499")) {
            return ((Integer) ipChange.ipc$dispatch("686695499", new Object[]{this, object})).intValue();
        }

        // POSITION_NONE makes ViewPager destroy and re-create each page on the next
        // notifyDataSetChanged, so pages are rebuilt after a removal; POSITION_UNCHANGED keeps the
        // existing pages.
        if (needsRefresh) {
            return PagerAdapter.POSITION_NONE;
        }
        return PagerAdapter.POSITION_UNCHANGED;
    }

    public ArrayList<String> getUrls() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2019166792")) {
            return (ArrayList) ipChange.ipc$dispatch("2019166792", new Object[]{this});
        }
        // Returns a copy, so callers cannot change the adapter's list through it.
        return new ArrayList<>(urls);
    }

    public void removeAt(int index) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-386353461")) {
            ipChange.ipc$dispatch("-386353461", new Object[]{this, new Integer(index)});
            return;
        }

        // Out-of-range indexes are ignored without notifying. The thumbnail is removed only if
        // that index exists: with 3 urls and 2 thumbnails, removeAt(2) drops only the URL.
        if (index < urls.size() && index >= 0) {
            urls.remove(index);
            if (thumbUrls != null && index < thumbUrls.size()) {
                thumbUrls.remove(index);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same bounds check as getUrl, without the null test on urls.
     */
    public String getSafeUrl(int index) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "780186700")) {
            return (String) ipChange.ipc$dispatch("780186700", new Object[]{this, new Integer(index)});
        }

        if (index < urls.size() && index >= 0) {
            return urls.get(index);
        }
        return "";
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1526771445")) {
            return (View) ipChange.ipc$dispatch("1526771445", new Object[]{this, container, new Integer(position)});
        }

        // Inflated without a parent; it is attached below only if it has no parent yet.
        View view  = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_dialog_picloading_1,null);
        String url = getUrl(position);
        Logger.debug("img url: " + url);
        final ProgressBar progressBar = view.findViewById(R.id.pb_loading);
        progressBar.setVisibility(View.VISIBLE);
        ImageViewTouch imageView = view.findViewById(R.id.zoom_image_view);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The tag holds the full URL so the save action can read it back from the long-pressed
        // view.
        imageView.setTag(R.id.origin, url);
        imageView.setOnLongClickListener(view1 -> {
            IpChange ipChange1 = $ipChange;
            if (AndroidInstantRuntime.support(ipChange1, "753069031")) {
                return (Boolean) ipChange1.ipc$dispatch("753069031", new Object[]{this, view1});
            }
            DialogInterface.OnClickListener onSaveListener = (dialog, which) -> {
                IpChange ipChange2 = $ipChange;
                if (AndroidInstantRuntime.support(ipChange2, "956574577")) {
                    ipChange2.ipc$dispatch("956574577", new Object[]{this, view1, dialog, Integer.valueOf(which)});
                    return;
                }
                // Saves from the tagged URL. An IllegalArgumentException from dismiss is logged
                // instead of propagating.
                ImageHelper.INSTANCE.saveImage(fragment.getActivity(), String.valueOf(view1.getTag(R.id.origin)));
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    Logger.error(e);
                }
            };
            SaveImageDialogFragment f = new SaveImageDialogFragment();
            f.setSaveListener(onSaveListener);
            // The dialog is queued through JymWindowQueue rather than shown directly; returning
            // false leaves the long press unconsumed.
            JymWindowQueue.Companion.getInstance().enqueue(f, fragment.getActivity(), false);
            return false;
        });
        // A single tap acts as back on the hosting fragment.
        imageView.setSingleTapListener(fragment::onActivityBackPressed);
        loadImage(url, imageView, progressBar, position);
        if (view.getParent() == null) {
            container.addView(view);
        }

        return view;
    }

    /**
     * Shows the progress bar, then chooses listeners by thumbnail. Without a thumbnail, an inline
     * listener tracks the load as image_large. With one, the request is given the thumbnail URL
     * and useThumbnail, and ImageLoadCallback receives a separate image_small tracker plus the
     * large one for later stages.
     */
    public final void loadImage(final String url, ImageView imageView, final ProgressBar progressBar, final int position) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-945338734")) {
            ipChange.ipc$dispatch("-945338734", new Object[]{this, url, imageView, progressBar, Integer.valueOf(position)});
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        String imageOriginUrl = url;
        String imageThumbUrl = getThumbUrl(position);
        final ImageRequest request = new ImageRequest();
        final LoadTracker loadTracker = new LoadTracker("image_large");
        // Inline listener: cancel, failure and success each hide the progress bar and finish
        // loadTracker; only success reports completion.
        if (TextUtils.isEmpty(imageThumbUrl)) {
            request.setListener(new ImageLoadListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onStart(String s) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-196766161")) {
                        ipChange.ipc$dispatch("-196766161", new Object[]{this, s});
                        return;
                    }

                    loadTracker.start(s);
                }

                @Override
                public void onCancel(String s) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "1441992479")) {
                        ipChange.ipc$dispatch("1441992479", new Object[]{this, s});
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                    loadTracker.finish("cancel");
                }

                @Override
                public void onFailure(String s, Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-16767260")) {
                        ipChange.ipc$dispatch("-16767260", new Object[]{this, s, throwable});
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                    loadTracker.finish(ExceptionUtils.describe(throwable));
                }

                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-941424295")) {
                        ipChange.ipc$dispatch("-941424295", new Object[]{this, s, bitmap});
                        return;
                    }

                    progressBar.setVisibility(View.GONE);
                    SamplePagerAdapter.this.reportLoadComplete();
                    loadTracker.finish();
                }
            });
        } else {
            final LoadTracker preLoadTracker = new LoadTracker("image_small");
            request.url = imageThumbUrl;
            request.useThumbnail = true;
            request.setListener(new ImageLoadCallback(this, preLoadTracker, progressBar, imageThumbUrl, loadTracker, imageView, url));
        }
        // An empty origin URL is recorded as an image_empty tracker finished with "empty", but the
        // load below still runs.
        if (TextUtils.isEmpty(imageOriginUrl)) {
            LoadTracker loadTrackerEmpty = new LoadTracker("image_empty");
            loadTrackerEmpty.finish("empty");
        }
        ImageHelper.INSTANCE.load(imageView, url, request);
    }

    /**
     * Only a BaseBizFragment host gets loadComplete; any other fragment is not notified.
     */
    public final void reportLoadComplete() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1230391203")) {
            ipChange.ipc$dispatch("-1230391203", new Object[]{this});
            return;
        }

        if (fragment instanceof BaseBizFragment) {
            ((BaseBizFragment) fragment).loadComplete();
        }
    }

    /**
     * Set to true before notifyDataSetChanged to force pages to be rebuilt; it stays set until it
     * is cleared here.
     */
    public void setNeedsRefresh(boolean refresh) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "607949658")) {
            ipChange.ipc$dispatch("607949658", new Object[]{this, new Boolean(refresh)});
            return;
        }

        needsRefresh = refresh;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "378381326")) {
            return ((Boolean) ipChange.ipc$dispatch("378381326", new Object[]{this, view, object})).booleanValue();
        }

        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }
}
