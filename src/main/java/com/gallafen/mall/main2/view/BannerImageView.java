/*
 * An image view for one banner item, with the size derived from the screen width and the image
 * stretched by FIT_XY. A caller stores the item with setItem and then calls loadImage to fetch its
 * picture. Every constructor installs the same click handler. When an item is set, that handler
 * opens the item's target URL with a "banner" spm appended, then reports a click event carrying
 * the item's ids, titles, game fields, position and tracking fields. setItem only stores the item,
 * so the image does not change until loadImage is called again.
 */
package com.gallafen.mall.main2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gallafen.common.imageloader.ImageLoadView;
import com.gallafen.mall.main2.bean.ItemBean;

import com.gallafen.common.imageloader.ImageHelper;
import app.tracking.SpmUtils;
import com.gallafen.mall.res.ResDrawables;
import com.gallafen.mall.stat.StatTracker;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

public class BannerImageView extends ImageLoadView {
    /**
     * Screen width minus 30dp of margin, computed once when the class is loaded, so it does not
     * follow later changes in screen size.
     */
    public static final int bannerWidth = DeviceUtil.getScreenWidth() - DeviceUtil.dpToPx(EnvironmentSettings.get().getContext(), 30.0F);
    /**
     * Example: a 1080px-wide screen at 3x density gives a width of 1080 - 90 = 990 and a height of
     * (int)(990 * 0.3768116) = 373.
     */
    public static final int bannerHeight = (int) (bannerWidth * 0.3768116F);
    /**
     * The item that is shown and reported; it is null until setItem is called, and clicks do
     * nothing while it stays null.
     */
    public ItemBean item;

    public BannerImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_XY);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    // An empty URL skips navigation, but the click is still reported below.
                    if(!TextUtils.isEmpty(item.getTargetUrl())) {
                        String url = item.getTargetUrl();
                        // The spm's last segment is the value returned by getPosition, used
                        // without adjustment.
                        url = SpmUtils.append(url, buildSpm(String.valueOf(item.getPosition())));
                        Navigation.open(url, null);
                    }

                    //点击上报
                    String spm = buildSpm(String.valueOf(item.getPosition()));
                    // Uses the same spm string that was appended to the URL, so the opened page
                    // and the click event carry the same spm.
                    StatTracker.StatEventBuilder builder = new StatTracker.StatEventBuilder();
                    builder.setSpm(spm);
                    builder.setItemId(String.valueOf(item.getId()));
                    builder.setItemTitle(item.getTitle());
                    builder.setPosition(item.getPosition());
                    builder.setGameId(item.getGameId());
                    builder.setGameName(item.getGameName());
                    builder.setTargetUrl(item.getTargetUrl());
                    // track, taskId and slotId are read directly as fields of the item rather than
                    // through getters.
                    builder.setTrack(item.track);
                    builder.setTaskId(item.taskId);
                    builder.setSlotId(item.slotId);
                    StatTracker.instance.reportClick(builder);
                }
            }
        });
    }

    /**
     * Installs the same click handler as the single-argument constructor, so behaviour does not
     * depend on how the view is created.
     */
    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_XY);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    if(!TextUtils.isEmpty(item.getTargetUrl())) {
                        String url = item.getTargetUrl();
                        url = SpmUtils.append(url, buildSpm(String.valueOf(item.getPosition())));
                        Navigation.open(url, null);
                    }

                    //点击上报
                    String spm = buildSpm(String.valueOf(item.getPosition()));
                    StatTracker.StatEventBuilder builder = new StatTracker.StatEventBuilder();
                    builder.setSpm(spm);
                    builder.setItemId(String.valueOf(item.getId()));
                    builder.setItemTitle(item.getTitle());
                    builder.setPosition(item.getPosition());
                    builder.setGameId(item.getGameId());
                    builder.setGameName(item.getGameName());
                    builder.setTargetUrl(item.getTargetUrl());
                    builder.setTrack(item.track);
                    builder.setTaskId(item.taskId);
                    builder.setSlotId(item.slotId);
                    StatTracker.instance.reportClick(builder);
                }
            }
        });
    }

    /**
     * Same setup as the other constructors: FIT_XY scaling and the shared click and report logic.
     */
    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.FIT_XY);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    if(!TextUtils.isEmpty(item.getTargetUrl())) {
                        String url = item.getTargetUrl();
                        url = SpmUtils.append(url, buildSpm(String.valueOf(item.getPosition())));
                        Navigation.open(url, null);
                    }

                    //点击上报
                    String spm = buildSpm(String.valueOf(item.getPosition()));
                    StatTracker.StatEventBuilder builder = new StatTracker.StatEventBuilder();
                    builder.setSpm(spm);
                    builder.setItemId(String.valueOf(item.getId()));
                    builder.setItemTitle(item.getTitle());
                    builder.setPosition(item.getPosition());
                    builder.setGameId(item.getGameId());
                    builder.setGameName(item.getGameName());
                    builder.setTargetUrl(item.getTargetUrl());
                    builder.setTrack(item.track);
                    builder.setTaskId(item.taskId);
                    builder.setSlotId(item.slotId);
                    StatTracker.instance.reportClick(builder);
                }
            }
        });
    }

    /**
     * Call only after setItem with a non-null item, because item is read directly. The request is
     * sized to bannerWidth by bannerHeight, with a transparent background and the default banner
     * placeholder shown until the image arrives.
     */
    public void loadImage() {
        ImageHelper.INSTANCE.load(this, item.getImgUrl(),
                ImageHelper.INSTANCE.options()
                        .background(ResDrawables.background_transparent)
                        .placeholder(ResDrawables.img_default_banner)
                        .size(bannerWidth, bannerHeight));
    }

    /**
     * Adds the "banner" section to the given position to form the spm used for both the URL and
     * the click report.
     */
    public final String buildSpm(String spm) {
        return StatTracker.buildSpm("banner", spm);
    }

    /**
     * Only stores the item; call loadImage afterwards to show its image.
     */
    public void setItem(ItemBean item) {
        this.item = item;
    }
}
