/*
 * Shows one advertisement card in the home waterfall feed: a single cover image in a 3:4 portrait
 * slot that opens the ad's target URL when tapped. bindData stores the FeedsBean that the click
 * listener and onExposure both read later, so a tap or an exposure before the first bind does
 * nothing. Taps and exposures both go through trackProduct, which fills one StatEventBuilder from
 * the ProductBean and hands it to HomeTrackLogger with a flag telling the two apart. A tap also
 * logs through AcLogger. getRecyclerView points the base class at the outer feed list when this
 * card sits inside a ChildRecyclerView.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.common.jump.JumpHelper;
import app.tracking.SpmUtils;
import com.gallafen.mall.stat.SpmUrlBuilder;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.adapter.HomeFeedsDataAdapter;
import com.gallafen.mall.ui.homepage.bean.FeedsBean;
import com.gallafen.mall.ui.homepage.view.ChildRecyclerView;

public class HomeFeedsAdvertisingViewHolder extends LogViewHolder {

    private final ImageView coverImage;
    private FeedsBean feeds;
    /**
     * Computed once in the constructor and reused in bindData, so the loader decodes the image to
     * the same size the view was given.
     */
    private final int imageHeight;

    public HomeFeedsAdvertisingViewHolder(View itemView) {
        super(itemView);

        coverImage = itemView.findViewById(IdRes.iv_advertising);
        // ITEM_WIDTH times about 4/3 gives a portrait slot; for example, ITEM_WIDTH 300 gives
        // (int) 400.00002 = 400.
        imageHeight = (int) (HomeFeedsDataAdapter.ITEM_WIDTH * 1.3333334F);
        ViewGroup.LayoutParams imageLayoutParams = coverImage.getLayoutParams();
        imageLayoutParams.height = imageHeight;
        coverImage.setLayoutParams(imageLayoutParams);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feeds stays null until bindData runs, so taps on an unbound card are ignored.
                if (feeds != null) {
                    // With no target URL the tap opens nothing, but it is still logged and tracked
                    // below.
                    if (!TextUtils.isEmpty(feeds.getProductBean().getTargetUrl())) {
                        String spm = SpmUtils.buildHomeSpm("waterfall", String.valueOf(feeds.getProductBean().getPosition()));
                        // The SPM for the 'waterfall' slot at this card's position is added to the
                        // target URL. The ProductBean's taskId and slotId are then appended as
                        // trace_id and recid.
                        SpmUrlBuilder builder = new SpmUrlBuilder(feeds.getProductBean().getTargetUrl()).addSpm(spm, true, false);
                        builder.append("trace_id", feeds.getProductBean().taskId);
                        builder.append("recid", feeds.getProductBean().slotId);
                        String url = builder.build();
                        JumpHelper.open(v.getContext(), url);
                    }
                    AcLogger.log(false, "home_goodsad_v2", feeds.getProductBean().getGameName(), String.valueOf(feeds.getProductBean().getId()), String.valueOf(feeds.getProductBean().getPosition()));

                    // false marks this event as a click rather than an exposure for
                    // HomeTrackLogger.logEvent.
                    trackProduct(false, feeds.getProductBean());
                }
            }
        });
    }


    @Override
    protected RecyclerView getRecyclerView() {
        // Inside a nested ChildRecyclerView this returns that list's parent, so the base class
        // works against the outer feed rather than the inner list.
        RecyclerView recyclerView = findRecyclerView();
        if(recyclerView instanceof ChildRecyclerView){
            return ((ChildRecyclerView)recyclerView).getParentRecyclerView();
        }
        return super.getRecyclerView();
    }

    @Override
    protected void onExposure() {
        super.onExposure();

        // An exposure before bind, or on a feed with no product, reports nothing.
        if (feeds == null || feeds.getProductBean() == null) {
            return;
        }

        trackProduct(true, feeds.getProductBean());
    }

    /**
     * Builds a 'reco_game' event from the product's game, id, position, slot, track and task
     * fields. The type is a fixed string. The event goes to HomeTrackLogger as an exposure or a
     * click, according to isExposure.
     */
    private void trackProduct(boolean isExposure, ProductBean productBean) {
        StatEventBuilder statEvent = new StatEventBuilder();
        statEvent.setSpm(HomeTrackLogger.buildRecoSpm(String.valueOf(productBean.getPosition())));
        statEvent.setModule("reco_game");
        statEvent.setGameId(productBean.getGameId());
        statEvent.setGameName(productBean.getGameName());
        statEvent.setProductId(String.valueOf(productBean.getId()));
        statEvent.setSubtitle("");
        statEvent.setType("\u5e7f\u544a");
        statEvent.setPosition(productBean.getPosition());
        statEvent.setSlotId(productBean.slotId);
        statEvent.setTrack(productBean.track);
        statEvent.setTaskId(productBean.taskId);
        // The hash of the ProductBean's string form is passed along with the event. Beans with
        // equal string forms give equal values.
        HomeTrackLogger.logEvent(isExposure, statEvent, feeds.getProductBean().toString().hashCode());
    }



    public void bindData(FeedsBean feedsBean) {
        // Binding a FeedsBean equal to the stored one returns early, so a rebind of the same card
        // does not restart the image request.
        if(this.feeds != null && this.feeds.equals(feedsBean)){
            return;
        }
        this.feeds = feedsBean;
        // With no image URL, no request is made and coverImage shows the default image.
        if (TextUtils.isEmpty(feedsBean.getProductBean().getImgUrl())) {
            coverImage.setImageResource(DrawableRes.img_default_3_4);
        } else {
            ImageLoader.RequestBuilder builder = new ImageLoader.RequestBuilder();
            builder.setPlaceholder(DrawableRes.img_default_3_4);
            builder.setErrorRes(DrawableRes.img_default_3_4);
            builder.setShape(2);
            builder.setRadius(Utility.dpToPx(10.0F));
            builder.into(coverImage);
            builder.load(feedsBean.getProductBean().getImgUrl());
            // Asks the loader for a bitmap of exactly the slot size, ITEM_WIDTH by imageHeight.
            builder.override(HomeFeedsDataAdapter.ITEM_WIDTH, imageHeight);
            builder.submit();
        }
    }
}
