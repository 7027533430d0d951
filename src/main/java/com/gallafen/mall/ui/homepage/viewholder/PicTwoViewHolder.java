/*
 * Shows up to two activity images side by side in one home page card, each opening its target URL
 * when tapped. When ComponentDiffUtil reports a change, bindData stores the component and, for
 * each of the first two items, sets a 1-based position, a click listener and an image request.
 * onExposure later walks the same two items. Clicks and exposures share trackItem, and both build
 * their SPM with buildBannerSpm and report the 'activity' module.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.common.jump.JumpHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.diff.ComponentDiffUtil;

import app.tracking.SpmUtils;

public class PicTwoViewHolder extends LogViewHolder {
    private ImageView imageOne;
    private ImageView imageTwo;

    private ComponentBean component;

    public PicTwoViewHolder(View itemView) {
        super(itemView);
        imageOne = itemView.findViewById(IdRes.iv_one);
        imageTwo = itemView.findViewById(IdRes.iv_two);

        // Same slot height as the four-image card: half the screen width less 35dp, scaled by the
        // fixed factor.
        int radioHeight = (int) ((Utility.getScreenWidth() - Utility.dpToPx(35.0F)) / 2 * 0.4117647F);
        imageOne.getLayoutParams().height = radioHeight;
        imageTwo.getLayoutParams().height = radioHeight;
    }


    @Override
    protected void onExposure() {
        super.onExposure();
        if (this.component != null && this.component.getAttrs() != null && !this.component.getAttrs().isEmpty()) {
            // Only two items have views, so items past two are never reported; positions are set
            // again as 1-based here.
            int itemCount = Math.min(this.component.getAttrs().size(), 2);
            for (int index = 0; index < itemCount; index++) {
                ItemBean item = this.component.getAttrs().get(index);
                item.setPosition(index + 1);
                trackItem(true, item);
            }
        }
    }

    public void bindData(ComponentBean component) {

        // Returns early when ComponentDiffUtil finds no change from the stored component, so a
        // repeated bind does not reload the images.
        if (!ComponentDiffUtil.needsUpdate(component, this.component)) {
            return;
        }

        this.component = component;
        // At most two items are bound, or fewer if attrs is shorter; this matches the cap in
        // onExposure.
        int itemCount = component.getAttrs().size() > 2 ? 2 : component.getAttrs().size();
        for (int index = 0; index < itemCount; index++) {
            ImageView imageView = null;
            // With at most two iterations, the else only ever receives index 1, which goes to
            // imageTwo.
            if (index == 0) {
                imageView = imageOne;
            } else {
                imageView = imageTwo;
            }

            // Each listener captures the final item from this bind, so a tap reports the item that
            // was shown.
            final ItemBean item = component.getAttrs().get(index);
            item.setPosition(index + 1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getTargetUrl())) {
                            // Uses buildBannerSpm, the same builder trackItem uses, so the click
                            // URL and the event carry matching SPM values.
                            JumpHelper.open(v.getContext(), SpmUtils.appendSpm(item.getTargetUrl(), HomeTrackLogger.buildBannerSpm(String.valueOf(item.getPosition()))));
                        }
                        AcLogger.log(false, "home_huodong_v2", String.valueOf(item.getPosition()), String.valueOf(item.getId()), "");

                        trackItem(false, item);
                    }
                }
            });
            ImageLoader.RequestBuilder builder = new ImageLoader.RequestBuilder();
            builder.setErrorRes(DrawableRes.img_default_long_pic);
            builder.setShape(1);
            builder.setRadius(Utility.dpToPx(10.0F));
            builder.into(imageView);
            builder.load(component.getAttrs().get(index).getImgUrl());
            // Decodes to half the screen width less 35dp, by a fixed 70dp.
            builder.override((Utility.getScreenWidth() - Utility.dpToPx(35.0F)) / 2, Utility.dpToPx(70.0F));
            builder.submit();
        }
    }

    /**
     * Builds an 'activity' event from the item's id, title and position, then sends it as an
     * exposure or a click according to isExposure.
     */
    private void trackItem(boolean isExposure, ItemBean item) {
        StatEventBuilder statEvent = new StatEventBuilder();
        statEvent.setSpm(HomeTrackLogger.buildBannerSpm(String.valueOf(item.getPosition())));
        statEvent.setModule("activity");
        statEvent.setProductId(String.valueOf(item.getId()));
        statEvent.setTitle(item.getTitle());
        statEvent.setPosition(item.getPosition());
        HomeTrackLogger.logEvent(isExposure, statEvent, item.toString().hashCode());
    }
}
