/*
 * Shows one banner item's image at a fixed size and, on tap, opens the item's target link with a
 * tracking parameter and records the click. setItem must be called before loadImage, which reads
 * the item's image URL without a null check; a click with no item does nothing.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.jump.JumpHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ItemBean;

import app.tracking.SpmUtils;

public class BannerImageView extends AppCompatImageView {

    ItemBean item;

    /**
     * Computed once when the class loads: the screen width minus 30 dp, and a height from a fixed
     * ratio. Example: a width of 1050 px gives a height of (int)(1050 * 0.3768116) = 395.
     */
    public static final int bannerWidth = Utility.getScreenWidth() - Utility.dp2px(30.0F);
    public static final int bannerHeight = (int) (bannerWidth * 0.3768116f);

    public BannerImageView(Context context) {
        this(context, null);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // The jump needs a non-empty target URL, but the logging below runs on every
                    // click that has an item.
                    if (!TextUtils.isEmpty(item.getTargetUrl())) {
                        JumpHelper.jump(v.getContext(), SpmUtils.appendSpm(item.getTargetUrl(), buildTrackedUrl(String.valueOf(item.getPosition()))));
                    }
                    AcLogger.log(false, "home_banner_v2", String.valueOf(item.getPosition()), String.valueOf(item.getId()), "");
                    StatEventBuilder event = new StatEventBuilder();
                    event.setSpot(HomeTrackLogger.spotForBanner(String.valueOf(item.getPosition())));
                    event.setType("banner");
                    event.setItemId(String.valueOf(item.getId()));
                    event.setTitle(item.getTitle());
                    event.setPosition(item.getPosition());
                    HomeTrackLogger.record(event);
                }
            }
        });
    }

    public void loadImage() {

        ImageLoader.RequestBuilder builder = new ImageLoader.RequestBuilder();
        builder.setTarget(this);
        builder.setPlaceholder(R.drawable.img_default_banner);
        builder.setUrl(item.getImgUrl());
        builder.setSize(bannerWidth, bannerHeight);
        builder.load();

    }

    /**
     * Builds the spm value from the "banner" block name and the item position; the click handler
     * appends it to the target URL.
     */
    private String buildTrackedUrl(String position) {
        return SpmUtils.buildHomeSpm("banner", position);
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }
}
