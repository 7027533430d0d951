/*
 * Shows a list of images full screen in a swipeable, zoomable pager. onCreate reads the url list,
 * start page, long-press flag, description and delete flag from the launching intent. A subclass
 * then sets a layout holding view_pager and calls setupViewPager, whose adapter builds each page
 * on demand: it turns the url into a Uri, loads it with Glide at original size and hides the
 * page's spinner once the bitmap arrives. A long press opens a dialog that copies the page's url
 * to the clipboard, and a single tap closes the page. Back presses and taps both go through
 * closePage, which subclasses override to set a result.
 */
package com.gallafen.mall.browserpic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.mall.common.ui.CustomActionBar;

import java.util.ArrayList;

public class BaseBrowsePicActivity extends BaseActivity {
    /**
     * Self reference set in onCreate; the adapter's long-press listener uses it as the owner of
     * the copy dialog.
     */
    private BaseBrowsePicActivity activity;
    /**
     * The adapter keeps this same list object, so a subclass that removes entries from it changes
     * what the pager shows after notifyDataSetChanged.
     */
    public ArrayList<String> urls;
    /**
     * Index of the page on screen, from the "position" extra (default 0); titles show it
     * one-based.
     */
    public int position;
    public boolean canLongPress;
    /**
     * Size of the list at creation; stays 0 when the intent carries no "urls" extra and is not
     * updated afterwards.
     */
    protected int itemCount = 0;
    public PreviewViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * When true, the adapter makes the pager rebuild every page on notifyDataSetChanged.
     */
    protected boolean showDelete;
    protected PicPagerAdapter adapter;
    /**
     * Most recent long-press dialog, kept so onDestroy can dismiss it if it is still showing.
     */
    private JymDialog dialog;
    public String desc;


    public void closePage() {
        finish();
    }

    /**
     * Needs a layout with view_pager already set and urls already filled by onCreate; inflater
     * must be assigned before the adapter can build pages.
     */
    public void setupViewPager() {
        viewPager = findViewById(R.id.view_pager);
        inflater = getLayoutInflater();
        adapter = new PicPagerAdapter(urls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    /**
     * 更新标题栏
     */
    public void updateTitleBar(boolean visibility) {
        // With position 2 of 5 urls the title reads "3/5"; an empty list leaves the title as it
        // was.
        if(visibility) {
            CustomActionBar actionBar = getCustomActionBar();
            if(ObjectUtils.isNotEmptyList(urls)) {
                actionBar.setTitle((position + 1) + "/" + urls.size());
            }
            actionBar.setBackEnable(true);
        } else {
            hideTitleBar();
            hideActionBar(false);
        }

    }

    class PicPagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;

        public PicPagerAdapter(ArrayList<String> path) {
            this.urls = path;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so after a removal each page binds to its shifted url.
            return showDelete ? POSITION_NONE : super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup view, int position) {
            // Inflated without a parent; it is added to the container at the end of this method.
            View v = inflater.inflate(R.layout.layout_dialog_picloading, null);
            String url = urls.get(position);
            // local paths get a file scheme; http urls and base64 data urls are loaded as they are
            if(ObjectUtils.isNotEmpty(url) && !url.startsWith("http")
                    && !(url.startsWith("data:") && url.contains("base64"))) {
                url = "file://" + url;
            }
            Uri uri = Uri.parse(url);
            LogUtil.d("BrowsePicActivity", "img url: " + url);

            final ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.pb_loading);
            progressBar.setVisibility(View.VISIBLE);
            final ImageViewTouch imageView = (ImageViewTouch)v.findViewById(R.id.zoom_image_view);
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            // Keeps the url actually loaded, including any added file scheme, so the long-press
            // copy gives that exact string.
            imageView.setTag(R.id.origin, url);
            // Returning false leaves the long click unconsumed.
            imageView.setOnLongClickListener(vi->{
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    Utility.copyToClipboard(BaseBrowsePicActivity.this, String.valueOf(vi.getTag(R.id.origin)));
                    try {

                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        LogUtil.e(e);
                    }

                };
                dialog = DialogHelper.showDialog(activity,"", listener);
                return false;
            });

            // Routed through closePage so a subclass's result handling also runs when a page is
            // tapped.
            imageView.setSingleTapListener(()->closePage());


            // Only the success callback is handled, so if a load fails the spinner stays visible
            // on that page.
            Glide.with(context).asBitmap().load(uri).priority(Priority.HIGH)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                    progressBar.setVisibility(View.GONE);

                }
            });


            // Always true for a fresh inflation with a null parent, so the page is added here.
            if(v.getParent() == null) {
               view.addView(v);
            }

            return v;
        }


    }


    public void setCanLongPress(boolean canLongPress) {
        this.canLongPress = canLongPress;
    }

    protected void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        Intent intent = getIntent();
        // All fields stay at their defaults when there is no intent.
        if(intent != null) {
            urls = intent.getStringArrayListExtra("urls");
            position = intent.getIntExtra("position", 0);
            canLongPress =  intent.getBooleanExtra("mCanLongpres", true);
            desc = intent.getStringExtra("desc");

            if(urls != null) {
                itemCount = urls.size();
            } else {
                // A missing list becomes an empty one, so later size and emptiness checks work on
                // it.
                urls = new ArrayList<>();
            }

            setCanLongPress(canLongPress);

            // Set after the adapter-related fields; the adapter reads it each time the pager asks
            // for item positions.
            setShowDelete(intent.getBooleanExtra("showdelete", false));
        }
    }


    @Override
    protected void onDestroy() {
        if(viewPager != null) {
            viewPager = null;
        }

        // Dismissed before super.onDestroy so the dialog is not left attached to a finished
        // activity.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
