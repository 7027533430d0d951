/*
 * Shows the image of one ItemBean as a fixed-size banner and, on tap, opens the item's target URL
 * and reports a click event. setItem only stores the item and bindImage loads its image, so
 * callers must call setItem with a non-null item before bindImage. All three constructors install
 * the same crop mode and click listener. The listener reads the item field at tap time, so a later
 * setItem changes what a tap opens and reports.
 */
package com.gallafen.mall.main3.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.imageloader.ImageLoadView;
import com.gallafen.mall.main3.bean.ItemBean;

import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.util.DisplayUtil;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.mall.res.Drawables;
import com.gallafen.mall.stat.StatTracker;
import lib.shop.mall.home.stat.TrackParams;
import app.tracking.SpmUtils;

public class BannerImageView extends ImageLoadView {
    /**
     * When AndroidInstantRuntime.support reports a handler for a method's string id, that method
     * passes its arguments to ipc$dispatch and skips its own body; every method in these files
     * starts with this check.
     */
    public static transient IpChange $ipChange;

    // Banner spans the screen width minus 30dp of margins, with a fixed aspect ratio.
    public static final int mBannerWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dpToPx(AppContextHolder.getInstance().getContext(), 30.0f);
    /**
     * Both sizes are computed once, when the class loads. AppContextHolder must already hold a context
     * by then, and later screen-size changes are not picked up. The value is truncated to int: a
     * 1050px width gives 1050 * 0.3768116 = 395.65, so 395px.
     */
    public static final int mBannerHeight = (int) (mBannerWidth * 0.3768116f);
    /**
     * Null until setItem is called; while it is null a tap does nothing and bindImage fails.
     */
    public ItemBean item;

    public BannerImageView(Context context) {
        super(context);
        // CENTER_CROP scales the image to cover the whole view and crops the overflow, so images
        // of another aspect ratio leave no empty bands.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setOnClickListener(new View.OnClickListener() {

            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1178252694")) {
                    ipChange.ipc$dispatch("1178252694", new Object[]{this, v});
                } else if (item != null) {
                    // Navigation happens only for a non-empty target URL, but the click event
                    // below is still reported when the URL is empty.
                    if (!TextUtils.isEmpty(item.getTargetUrl())) {
                        // The spm tag comes from "banner" and the item's position, so position 2
                        // gives buildSpm("banner", "2"), and SpmUtils adds it to the target URL.
                        Navigation.jumpTo(SpmUtils.appendSpm(item.getTargetUrl(), StatTracker.buildSpm("banner", String.valueOf(item.getPosition()))), null);
                    }
                    // Built from the same inputs as the tag added to the URL, so the opened page
                    // and the reported event carry the same spm.
                    String spm = StatTracker.buildSpm("banner", String.valueOf(item.getPosition()));
                    TrackParams eventEntity = new TrackParams();
                    eventEntity.setSpm(spm);
                    eventEntity.setItemId(String.valueOf(item.getId()));
                    eventEntity.setTitle(item.getTitle());
                    eventEntity.setPosition(item.getPosition());
                    eventEntity.setTargetUrl(item.getTargetUrl());
                    eventEntity.setTaskId(item.getTaskId());
                    eventEntity.setDavinciId(item.getDavinciId());
                    eventEntity.setDavinciName(item.getDavinciName());
                    StatTracker.report(false, eventEntity, item.hashCode());
                }
            }
        });
    }

    /**
     * Only stores the item and starts no image load; call bindImage afterwards to show it.
     */
    public void setItem(ItemBean item) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-866380055")) {
            ipChange.ipc$dispatch("-866380055", new Object[]{this, item});
        } else {
            this.item = item;
        }
    }

    /**
     * Loads item's image URL with a transparent placeholder during loading and the default banner
     * drawable on error, sized to the static banner width and height rather than the view's
     * measured size; it dereferences item, so a null item throws NullPointerException.
     */
    public void bindImage() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1366132869")) {
            ipChange.ipc$dispatch("1366132869", new Object[]{this});
        } else {
            ImageHelper.INSTANCE.loadImage(this, this.item.getImgUrl(), ImageHelper.INSTANCE.newOptions().setPlaceholder(Drawables.background_transparent).setError(Drawables.img_default_banner).setSize(mBannerWidth, mBannerHeight));
        }
    }

    /**
     * Same setup as the single-argument constructor; a change to the click behaviour has to be
     * made in all three constructors.
     */
    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setOnClickListener(new View.OnClickListener() {

            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1178252694")) {
                    ipChange.ipc$dispatch("1178252694", new Object[]{this, v});
                } else if (item != null) {
                    if (!TextUtils.isEmpty(item.getTargetUrl())) {
                        Navigation.jumpTo(SpmUtils.appendSpm(item.getTargetUrl(), StatTracker.buildSpm("banner", String.valueOf(item.getPosition()))), null);
                    }
                    String spm = StatTracker.buildSpm("banner", String.valueOf(item.getPosition()));
                    TrackParams eventEntity = new TrackParams();
                    eventEntity.setSpm(spm);
                    eventEntity.setItemId(String.valueOf(item.getId()));
                    eventEntity.setTitle(item.getTitle());
                    eventEntity.setPosition(item.getPosition());
                    eventEntity.setTargetUrl(item.getTargetUrl());
                    eventEntity.setTaskId(item.getTaskId());
                    eventEntity.setDavinciId(item.getDavinciId());
                    eventEntity.setDavinciName(item.getDavinciName());
                    StatTracker.report(false, eventEntity, item.hashCode());
                }
            }
        });
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setOnClickListener(new View.OnClickListener() {

            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1178252694")) {
                    ipChange.ipc$dispatch("1178252694", new Object[]{this, v});
                } else if (item != null) {
                    if (!TextUtils.isEmpty(item.getTargetUrl())) {
                        Navigation.jumpTo(SpmUtils.appendSpm(item.getTargetUrl(), StatTracker.buildSpm("banner", String.valueOf(item.getPosition()))), null);
                    }
                    String spm = StatTracker.buildSpm("banner", String.valueOf(item.getPosition()));
                    TrackParams eventEntity = new TrackParams();
                    eventEntity.setSpm(spm);
                    eventEntity.setItemId(String.valueOf(item.getId()));
                    eventEntity.setTitle(item.getTitle());
                    eventEntity.setPosition(item.getPosition());
                    eventEntity.setTargetUrl(item.getTargetUrl());
                    eventEntity.setTaskId(item.getTaskId());
                    eventEntity.setDavinciId(item.getDavinciId());
                    eventEntity.setDavinciName(item.getDavinciName());
                    StatTracker.report(false, eventEntity, item.hashCode());
                }
            }
        });
    }
}
