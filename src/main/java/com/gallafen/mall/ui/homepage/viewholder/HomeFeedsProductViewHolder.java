/*
 * Shows one product card in the home feed with price, title, category and server tags, a category
 * badge, a favorite count, and an optional cover image whose slot height follows the image's
 * orientation. bindData fills every view from the FeedsBean and keeps it in feeds, which the click
 * listener and onExposure read later. A tap opens the goods detail URL with SPM, trace_id and
 * recid attached, then logs through AcLogger and trackProduct. An exposure goes through
 * trackProduct alone. getPlatformLabel and setupTag both use the ProductBean's pId minus one as an
 * index into the AppContants category arrays.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.common.AppContants;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.mall.common.jump.JumpHelper;
import app.tracking.SpmUtils;
import com.gallafen.mall.stat.SpmUrlBuilder;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.adapter.HomeFeedsDataAdapter;
import com.gallafen.mall.ui.homepage.bean.FeedsBean;
import com.gallafen.mall.ui.homepage.view.AutoEllipsisTextView;
import com.gallafen.mall.ui.homepage.view.ChildRecyclerView;
import com.gallafen.mall.ui.publish.graphics.view.PriceTextView;
import com.r2.diablo.arch.component.imageloader.Options;

public class HomeFeedsProductViewHolder extends LogViewHolder {
    private FeedsBean feeds;
    private final FlowLayout flowLayout;
    private final PriceTextView priceView;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView tagView;
    private final TextView wantCountView;

    /**
     * Eight radii, an x/y pair for each corner, all 2dp, round the badge evenly. setupTag shares
     * this one shape across every ShapeDrawable it creates for this holder.
     */
    private RoundRectShape cornerShape = new RoundRectShape(new float[]{Utility.dpToPx(2.0F), Utility.dpToPx(2.0F), Utility.dpToPx(2.0F), Utility.dpToPx(2.0F), Utility.dpToPx(2.0F), Utility.dpToPx(2.0F), Utility.dpToPx(2.0F), Utility.dpToPx(2.0F)}, null, null);

    public HomeFeedsProductViewHolder(View itemView) {
        super(itemView);

        flowLayout = itemView.findViewById(IdRes.flow_layout);
        priceView = itemView.findViewById(IdRes.tv_price);
        imageView = itemView.findViewById(IdRes.iv_img);
        titleView = itemView.findViewById(IdRes.tv_title);
        tagView = itemView.findViewById(IdRes.tv_tag_name);
        wantCountView = itemView.findViewById(IdRes.tv_want_count);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before bind, or on a feed without attrs or a product, are ignored.
                if (feeds != null && feeds.getAttrs() != null && feeds.getProductBean() != null) {
                    if (!TextUtils.isEmpty(feeds.getProductBean().getGoodsDetailUrl())) {
                        // The SPM uses the 'reco_game' slot, the same module name that
                        // trackProduct reports.
                        String spm = SpmUtils.buildHomeSpm("reco_game", String.valueOf(feeds.getProductBean().getPosition()));
                        SpmUrlBuilder builder = new SpmUrlBuilder(feeds.getProductBean().getGoodsDetailUrl()).addSpm(spm, true, false);
                        builder.append("trace_id", feeds.getProductBean().taskId);
                        builder.append("recid", feeds.getProductBean().slotId);
                        String url = builder.build();
                        JumpHelper.open(v.getContext(), url);
                    }
                    // Logs the goods id, where the advertising card logs the product id.
                    AcLogger.log(false, "home_goods_v2", feeds.getProductBean().getGameName(), String.valueOf(feeds.getProductBean().getGoodsId()), String.valueOf(feeds.getProductBean().getPosition()));

                    trackProduct(false, feeds.getProductBean());
                }
            }
        });
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Inside a nested ChildRecyclerView this returns that list's parent, so the base class
        // works against the outer feed.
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
     * Fills one event with the goods id, title, price and a type label from getPlatformLabel, then
     * hands it to HomeTrackLogger. isExposure is true when called from onExposure and false when
     * called from a tap.
     */
    private void trackProduct(boolean isExposure, ProductBean productBean) {
        StatEventBuilder statEvent = new StatEventBuilder();
        statEvent.setSpm(HomeTrackLogger.buildRecoSpm(String.valueOf(productBean.getPosition())));
        statEvent.setModule("reco_game");
        statEvent.setGameId(productBean.getGameId());
        statEvent.setGameName(productBean.getGameName());
        statEvent.setGoodsId(String.valueOf(productBean.getGoodsId()));
        statEvent.setGoodsTitle(productBean.getRealTitle());
        statEvent.setSubtitle("");
        // pId counts from 1 here, so pId 1 maps to CategoryIds[0].
        statEvent.setType(getPlatformLabel(productBean.getPId() - 1));
        statEvent.setPrice(String.valueOf(productBean.getPrice()));
        statEvent.setPosition(productBean.getPosition());
        statEvent.setTrack(productBean.track);
        statEvent.setSlotId(productBean.slotId);
        statEvent.setTaskId(productBean.taskId);
        HomeTrackLogger.logEvent(isExposure, statEvent, productBean.toString().hashCode());
    }

    private String getPlatformLabel(int pid) {
        // Returns the CategoryIds entry for an in-range index, otherwise the number itself as
        // text. For example, pId 0 gives index -1 and the label "-1", so tracking gets a label
        // even for an unknown category.
        if (pid < 0 || pid > AppContants.CategoryIds.length - 1) {
            return "" + pid;
        }

        return AppContants.CategoryIds[pid];
    }

    /**
     * A null ProductBean uses index 0. An index outside AppContants.CategoryColors or names throws,
     * and the catch hides the tag rather than failing the bind.
     */
    private void setupTag() {

        try {
            ShapeDrawable drawable = new ShapeDrawable(cornerShape);
            // The same index, pId minus one, picks both the colour and the text, so the badge's
            // colour and name always come from one category.
            drawable.getPaint().setColor(AppContants.CategoryColors[feeds.getProductBean() == null ? 0 : feeds.getProductBean().getPId() - 1]);
            drawable.getPaint().setAntiAlias(true);
            drawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            tagView.setBackground(drawable);
            tagView.setText(AppContants.CategoryIds[feeds.getProductBean() == null ? 0 : feeds.getProductBean().getPId() - 1]);
            tagView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            LogUtil.e(e);
            tagView.setVisibility(View.GONE);
        }
    }


    public void bindData(FeedsBean feedsBean) {
        // Skips the bind only when the new bean equals the stored one and has a product; in every
        // other case all views are refilled.
        if (this.feeds != null && this.feeds.equals(feedsBean) && feedsBean.getProductBean() != null) {
            return;
        }
        this.feeds = feedsBean;
        // A recycled holder still carries the previous card's tags, so the layout is cleared
        // before new ones are added.
        flowLayout.removeAllViews();

        // Added first, the category tag is cut to five characters. The server tag after it keeps
        // its full text in an AutoEllipsisTextView (see addTag).
        addTag(feedsBean.getProductBean().getCategoryName(), false);

        addTag(feedsBean.getProductBean().getServerName(), true);

        priceView.setPrice(feedsBean.getProductBean().getPrice());

        // portrait images get a 3:4 slot, everything else 4:3
        boolean isLongPinc;
        int height;
        // A missing image DTO, or a square image, takes the 4:3 branch. For example, ITEM_WIDTH
        // 300 gives 400 for a portrait image and 225 otherwise.
        if (feeds.getProductBean().getGoodsImageDTO() != null && feeds.getProductBean().getGoodsImageDTO().getHeight() > feeds.getProductBean().getGoodsImageDTO().getWidth()) {
            isLongPinc = true;
            height = (int) (HomeFeedsDataAdapter.ITEM_WIDTH * 1.3333334F);
        } else {
            isLongPinc = false;
            height = (int) (HomeFeedsDataAdapter.ITEM_WIDTH * 0.75F);
        }

        titleView.setText(feedsBean.getProductBean().getRealTitle());
        setupTag();

        // The count is shown with a fixed text suffix only when it is above zero. Zero or less
        // hides the view, so a recycled holder shows no earlier count.
        if (feeds.getProductBean().getGoodsFavoriteCount() > 0) {
            wantCountView.setVisibility(View.VISIBLE);
            wantCountView.setText(feeds.getProductBean().getGoodsFavoriteCount() + "人想要");
        } else {
            wantCountView.setVisibility(View.GONE);
        }

        // Without an image the view is GONE and no image request is made.
        if (!feedsBean.getProductBean().getHasImage()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams imageLayoutParams = this.imageView.getLayoutParams();
            // The height is set before loading, so the placeholder already has the final slot
            // size.
            imageLayoutParams.height = height;
            this.imageView.setLayoutParams(imageLayoutParams);
            if (feedsBean.getProductBean().getGoodsImageDTO() != null) {
                String imgUrl = feedsBean.getProductBean().getGoodsImageDTO().getImgUrl();
                Options options = ImageHelper.INSTANCE.newOptions();
                // The placeholder's shape matches the slot's orientation: 3:4 for portrait, 4:3
                // otherwise.
                options.placeholderRes = isLongPinc ? DrawableRes.img_default_3_4 : DrawableRes.img_default_4_3;
                options.width = HomeFeedsDataAdapter.ITEM_WIDTH;
                options.height = height;
                ImageHelper.INSTANCE.load(imageView, imgUrl, options);
            }
        }
    }

    /**
     * When isWeight is true, an AutoEllipsisTextView gets the full text. Otherwise a one-line
     * TextView gets the text cut to five characters plus "...", so "ABCDEFG" becomes "ABCDE...".
     * Empty text adds no tag.
     */
    private void addTag(String text, boolean isWeight) {
        if (StringUtils.isEmpty(text)) {
            return;
        }

        TextView tag = null;
        if (isWeight) {
            tag = new AutoEllipsisTextView(itemView.getContext());
            tag.setText(text);
        } else {
            tag = new TextView(itemView.getContext());
            tag.setMaxLines(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setText(text.length() > 5 ? text.substring(0, 5) + "..." : text);
        }

        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tag.setTextColor(0xff05b4ff);
        tag.setPadding(Utility.dpToPx(2.0F), 0, Utility.dpToPx(2.0F), 0);
        tag.setBackgroundResource(DrawableRes.bg_05b4ff_2dp_5percent);
        // Width wraps the text and height fills the flow layout's row.
        flowLayout.addView(tag, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
