/*
 * Shows up to four activity images in one home page card, each opening its target URL when tapped.
 * When ComponentDiffUtil reports a change, bindData stores the component and handles each of the
 * first four items in turn: it gives the item a 1-based position, sets its click listener and
 * starts its image request. onExposure later walks the same first four items. Clicks and exposures
 * share trackItem, and both build their SPM with buildActivitySpm from the same position.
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

public class PicFourViewHolder extends LogViewHolder {
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private ImageView imageFour;


    private ComponentBean component;

    public PicFourViewHolder(View itemView) {
        super(itemView);

        imageOne = itemView.findViewById(IdRes.iv_one);
        imageTwo = itemView.findViewById(IdRes.iv_two);
        imageThree = itemView.findViewById(IdRes.iv_three);
        imageFour = itemView.findViewById(IdRes.iv_four);

        // Each slot is half the screen width less 35dp, scaled by a fixed factor. For example, a
        // 1080px screen with 35dp as 105px gives (1080 - 105) / 2 = 487 and a height of about
        // 200px.
        int radioHeight = (int) ((Utility.getScreenWidth() - Utility.dpToPx(35.0F)) / 2 * 0.4117647F);
        imageOne.getLayoutParams().height = radioHeight;
        imageTwo.getLayoutParams().height = radioHeight;
        imageThree.getLayoutParams().height = radioHeight;
        imageFour.getLayoutParams().height = radioHeight;
    }


    @Override
    protected void onExposure() {
        super.onExposure();
        if (component != null && component.getAttrs() != null && !component.getAttrs().isEmpty()) {
            // Only the first four items have views, so items past four are never reported.
            int itemCount = Math.min(component.getAttrs().size(), 4);
            for (int index = 0; index < itemCount; index++) {
                ItemBean item = component.getAttrs().get(index);
                // Positions are set again here as 1-based, matching the ones bindData gave the
                // click listeners.
                item.setPosition(index + 1);

                trackItem(true, item);
            }
        }
    }

    public void bindData(ComponentBean componentBean) {
        // Returns early when ComponentDiffUtil finds no change from the stored component, so a
        // repeated bind does not reload the images.
        if (!ComponentDiffUtil.needsUpdate(componentBean, this.component)) {
            return;
        }

        this.component = componentBean;
        int itemCount = Math.min(componentBean.getAttrs().size(), 4);
        for (int index = 0; index < itemCount; index++) {
            ImageView imageView = null;
            // The loop bound keeps index below 4, so the final else only ever receives index 3.
            if (index == 0) {
                imageView = imageOne;
            } else if (index == 1) {
                imageView = imageTwo;
            } else if (index == 2) {
                imageView = imageThree;
            } else {
                imageView = imageFour;
            }

            // Each listener captures the final item from this bind, so a tap reports the item that
            // was shown.
            final ItemBean item = componentBean.getAttrs().get(index);
            item.setPosition(index + 1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getTargetUrl())) {
                            // The SPM appended to the URL comes from the same builder trackItem
                            // uses, so the click URL and the event carry matching SPM values.
                            JumpHelper.open(v.getContext(), SpmUtils.appendSpm(item.getTargetUrl(), HomeTrackLogger.buildActivitySpm(String.valueOf(item.getPosition()))));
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
            builder.load(componentBean.getAttrs().get(index).getImgUrl());
            // Decodes to half the screen width less 35dp, by a fixed 70dp.
            builder.override((Utility.getScreenWidth() - Utility.dpToPx(35.0F)) / 2, Utility.dpToPx(70.0F));
            builder.submit();
        }

    }

    /**
     * Builds an 'activity1' event from the item's id, title and position, then sends it as an
     * exposure or a click according to isExposure.
     */
    private void trackItem(boolean isExposure, ItemBean item) {
        StatEventBuilder statEvent = new StatEventBuilder();
        statEvent.setSpm(HomeTrackLogger.buildActivitySpm(String.valueOf(item.getPosition())));
        statEvent.setModule("activity1");
        statEvent.setProductId(String.valueOf(item.getId()));
        statEvent.setTitle(item.getTitle());
        statEvent.setPosition(item.getPosition());
        HomeTrackLogger.logEvent(isExposure, statEvent, item.toString().hashCode());
    }
}
