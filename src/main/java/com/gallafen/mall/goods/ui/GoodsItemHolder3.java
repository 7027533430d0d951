/*
 * Binds one goods-list entry to a card view. bindData picks a show strategy once, stores the bean
 * and runs bindGoods, which calls the image, title, promo, live-icon, verify, bottom-hint and
 * seller-says binders, then hands tag rows, price cut, status and find-similar handling to the
 * strategy. Some binders read visibility that earlier ones set: bindTitle and bindLiveIcon check
 * the goods image that bindImages showed or hid. The tag line and favorite tags are filled in
 * posted callbacks so they can measure on-screen positions. Clicks and exposure go to the listener
 * as IViewholderItemCallback with goodsBean and the adapter position, and statistic args are
 * written back onto the bean.
 */
package com.gallafen.mall.goods.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goods.api.GoodsItemShowStrategy;
import com.gallafen.mall.goods.api.GoodsItemShowStrategyProvider;
import com.gallafen.mall.goods.api.IViewholderItemCallback;
import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.mall.goods.api.bean.IGoodsListBean;
import com.gallafen.mall.goods.api.bean.InspectReportInfo;
import com.gallafen.base.uikit.widget.LogViewHolder;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;

import com.gallafen.base.common.CollectionUtils;
import com.r2.diablo.arch.library.base.util.DpUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.mall.res.ResourceIds;
import com.gallafen.mall.res.ColorIds;
import com.gallafen.mall.res.DrawableIds;
import lib.shop.app.goods.GoodsPicsIds;
import com.gallafen.mall.goods.util.PriceFormatter;
import base.app.goods.text.TitleHelper;
import com.gallafen.mall.res.ViewIds;
import lib.shop.app.goods.guide.GuideRunnable;
import shared.mall.goods.list.Refreshable;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import com.gallafen.base.common.ColorUtils;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.r2.diablo.arch.library.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Card holder that is also Refreshable, so a list can ask it to report exposure again without
 * rebinding.
 */
public class GoodsItemHolder3 extends LogViewHolder<IGoodsListBean> implements Refreshable<IGoodsListBean> {
    public LinearLayout liveTagView;
    public final TextView titleView;
    public TextView verifyView;
    public TextView bottomHintView;
    public FlowLayout promoGroup;
    public TextView favoriteView;
    public GoodsItemShowStrategy showStrategy;

    /**
     * Bean of the most recent bind; every click lambda reads this field when the click happens,
     * not a value captured at bind time.
     */
    public GoodsListBean goodsBean;
    public TextView tagLineView;
    /**
     * Keys looked up in the bean's tagMap; they are public, static and not final, so any code can
     * reassign them.
     */
    public static String valuableTagKey = "valuableTag";
    public static String verifyAccountKey = "isVerifyAccount";
    public static String sellerTagKey = "sellerTag";
    public static String safeServiceTagKey="safeServiceTag";
    public static String sellPointsKey = "sellPoints";
    public static String titleTagKey = "titleTag";
    public static String shopLinkKey = "shopLink";
    private static List<String> safeServiceTagIdList= Arrays.asList("10115","10116","10113","10108");

    /**
     * Views are looked up once here and reused on every bind; the fields that are not final can be
     * replaced from outside.
     */
    public GoodsItemHolder3(View itemView) {
        super(itemView);
        titleView = (TextView) getViewHelper().getView(ViewIds.tv_title);
        liveTagView = (LinearLayout) getViewHelper().getView(ViewIds.live_tag);
        verifyView = (TextView) getViewHelper().getView(ViewIds.tvVerify);
        bottomHintView = getViewHelper().getRootView().findViewById(ViewIds.tv_bottom_hint);
        favoriteView = getViewHelper().getRootView().findViewById(ViewIds.tv_favorite);
        promoGroup = getViewHelper().getRootView().findViewById(ViewIds.promo_group);
        tagLineView = (TextView) getViewHelper().getView(ViewIds.tv_hint1);
    }

    @Override
    public void refresh() {
        onExposed();
    }

    @Override
    public void bindData(IGoodsListBean data) {
        super.bindData(data);
        // The strategy is resolved on the first bind only and kept for the holder's lifetime. A
        // listener that provides one wins; otherwise the default strategy is used.
        if (showStrategy == null) {
            if (getListener() instanceof GoodsItemShowStrategyProvider) {
                showStrategy = ((GoodsItemShowStrategyProvider) getListener()).providesGoodsItemShowStrategy();
            } else {
                showStrategy = new DefaultGoods3ItemShowStrategy();
            }
        }
        if (data != null) {
            goodsBean = data.getGoodListBean();
            bindGoods(data);
            // Runs after bindGoods so it sees the visibility bindBottomHint just set; a hidden
            // hint is recorded as an empty seller_tag.
            data.getGoodListBean().putStatArg("seller_tag",bottomHintView.getVisibility() == View.VISIBLE ? bottomHintView.getText().toString() : "");
        }
    }

    /**
     * Joins title tags (category, game server) with special and sell-point tags, in that order,
     * and writes as many as fit into the tag line.
     */
    public final void bindTagLine(GoodsListBean goodsListBean) {
        List<String> titleTags = collectTitleTags(goodsListBean);
        List<String> specialTags = collectSpecialTags(goodsListBean);
        List<String> allTagKeys = new ArrayList<>(titleTags.size() + specialTags.size());
        allTagKeys.addAll(titleTags);
        allTagKeys.addAll(specialTags);

        // Made visible before posting, so the view takes part in layout before the callback reads
        // its screen position.
        tagLineView.setVisibility(View.VISIBLE);

        // Read now, before the post; the callback adds this earlier value after the visible tag
        // text.
        Object otherTags = goodsListBean.getStatArgs().get("goods_tag");
        tagLineView.post(() -> {
            // 12 is the text size used to measure the tags. With tags "A" and "B" and an earlier
            // value "x", the shown text "A B" becomes goods_tag "A|Bx".
            fillTextWithinWidth(tagLineView, allTagKeys, new StringBuilder(), 12);
            goodsListBean.putStatArg("goods_tag",tagLineView.getText().toString().replaceAll(" +","|") + otherTags);
        });

    }

    /**
     * Shows the live-state icon only when a live slice tag exists and the goods image is visible,
     * so it depends on bindImages having run first.
     */
    public final void bindLiveIcon(GoodsListBean goodsListBean) {
        ImageView liveStateIcon = (ImageView) getViewHelper().getView(ViewIds.live_state_icon);
        GoodsListBean.LiveSliceTag liveSliceTagDTO = goodsListBean.liveSliceTagDTO;
        if (liveSliceTagDTO != null) {
            if (getViewHelper().getView(ViewIds.image_goods).getVisibility() == View.VISIBLE) {
                // 开播中，显示直播icon，如果是图片默认，不需要显示
                ImageHelper.INSTANCE.loadImage(liveStateIcon, ImageHelper.INSTANCE.resourceUrl(DrawableIds.icon_live_state));
                liveStateIcon.setVisibility(View.VISIBLE);
            } else {
                liveStateIcon.setVisibility(View.GONE);
            }
            GoodsListBean.GoodsTagStyle tagStyle = liveSliceTagDTO.tagStyle;
            if (tagStyle != null) {
                // Alpha and RGB parts are joined into one hex string, prefixed with "#" before
                // parsing; the tag name plus "_bg" is passed along with a fallback colour.
                String rgb = tagStyle.backgroundA + tagStyle.backgroundRgb;
                if (!TextUtils.isEmpty(rgb)) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(DensityUtils.dpToPx(2));
                    drawable.setColor(ColorUtils.parseColor("#" + rgb, liveSliceTagDTO.tagName + "_bg", Color.parseColor("#2191E1")));
                }
            }
        } else {
            liveStateIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Called by bindImages only when the picture is hidden. It shows the live tag when the DTO and
     * its style exist and hides it otherwise.
     */
    public final void bindLiveTag(GoodsListBean goodsListBean) {
        GoodsListBean.LiveSliceTag liveSliceTagDTO = goodsListBean.liveSliceTagDTO;
        if (liveSliceTagDTO == null) {
            liveTagView.setVisibility(View.GONE);
            return;
        }
        GoodsListBean.GoodsTagStyle tagStyle = liveSliceTagDTO.tagStyle;
        if (tagStyle != null) {
            liveTagView.setVisibility(View.VISIBLE);
            String rgb = tagStyle.backgroundA + tagStyle.backgroundRgb;
            if (!TextUtils.isEmpty(rgb)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtils.dpToPx(2));
                // Background falls back to a fixed colour when parsing fails. The text colour
                // below falls back to black.
                drawable.setColor(ColorUtils.parseColor("#" + rgb, liveSliceTagDTO.tagName + "_bg", Color.parseColor("#2191E1")));
                liveTagView.setBackground(drawable);
            }
            TextView tagTitleView = liveTagView.findViewById(ResourceIds.live_tag_title);
            tagTitleView.setText(liveSliceTagDTO.tagName);
            rgb = tagStyle.frontA + tagStyle.frontRgb;
            if (!TextUtils.isEmpty(rgb)) {
                tagTitleView.setTextColor(ColorUtils.parseColor("#" + rgb, liveSliceTagDTO.tagName + "_font", Color.BLACK));
            }
            // Reports the click with goodsBean as read at click time, not the bean passed into
            // this bind.
            liveTagView.setOnClickListener(v -> {
                ((IViewholderItemCallback) getListener()).clickLiveTag(goodsBean, getItemPosition());
            });
        } else {
            liveTagView.setVisibility(View.GONE);
        }
    }


    /**
     * Writes the price, clears label views added by an earlier bind, and then shows the recharge
     * text and discount labels of a successful discount.
     */
    public final void bindPromo(GoodsListBean goodsListBean) {

        promoGroup.setModel(3);


        // Price is formatted at size 14; an empty price clears the text so a recycled card does
        // not show the previous item's price.
        if (!TextUtils.isEmpty(goodsListBean.price)) {
            ((TextView) getViewHelper().getView(ViewIds.tv_price)).setText(PriceFormatter.format(goodsListBean.price, 14));
        } else {
            ((TextView) getViewHelper().getView(ViewIds.tv_price)).setText("");
        }

        // Runs before the discount check, so label views from an earlier bind are removed even
        // when this item has no discount.
        removePromoViews(promoGroup);
        GoodsListBean.GoodsDiscount goodsDiscount = goodsListBean.getGoodsDiscount();
        // Only an isSuccess of exactly "1" counts; a null discount or any other value hides both
        // promo views.
        if (goodsDiscount == null || !"1".equals(goodsDiscount.isSuccess)) {
            getViewHelper().setVisible(ViewIds.good_promo, false);
            getViewHelper().setVisible(ViewIds.discount, false);
            return;
        }
        // 充值有礼
        if (!TextUtils.isEmpty(goodsDiscount.amountName)) {
            getViewHelper().setText(ViewIds.good_promo, goodsDiscount.amountName);
            showInline(getViewHelper().getView(ViewIds.good_promo));
        } else {
            getViewHelper().setVisible(ViewIds.good_promo, false);
        }
        // 促销信息
        getViewHelper().setVisible(ViewIds.discount, false);
        if (!CollectionUtils.isEmpty(goodsDiscount.labelList)) {
            // One label goes into the fixed discount view when the favorite view is visible, when
            // only one label exists, or when special tags exist. Otherwise every label becomes its
            // own view in promoGroup.
            if (getViewHelper().getView(ViewIds.tv_favorite).getVisibility() == View.VISIBLE || goodsDiscount.labelList.size() == 1 || !isNullOrEmpty(goodsListBean.specialTagList)) {
                getViewHelper().setText(ViewIds.discount, goodsDiscount.labelList.get(0));
                showInline(getViewHelper().getView(ViewIds.discount));
            } else {
                getViewHelper().setVisible(ViewIds.discount, false);
                // Insertion starts at child index 2, so the first two children stay in front.
                // Labels ["a","b","c"] land at indices 2, 3 and 4 in list order, ahead of the
                // children that were there.
                int index = 2;
                for (String s : goodsDiscount.labelList) {
                    TextView textView = new TextView(getContext());
                    textView.setText(s);
                    textView.setBackgroundResource(DrawableIds.bg_goods_list_discount);
                    textView.setTextColor(Color.parseColor("#FF301A"));
                    // This tag is what removePromoViews looks for on the next bind.
                    textView.setTag("promo");
                    textView.setIncludeFontPadding(false);
                    textView.setTextSize(10);
                    textView.setPadding(DensityUtils.dpToPxInt(1), 0, DensityUtils.dpToPxInt(1), 0);
                    textView.setMaxLines(1);
                    showInline(textView);
                    promoGroup.addView(textView, index);
                    index++;
                }
            }
        }

    }

    @Override
    public void onExposed() {
        // Base exposure handling runs first, then the listener is told with the current bean and
        // position.
        super.onExposed();
        ((IViewholderItemCallback) getListener()).exposure(goodsBean, getItemPosition());
    }

    /**
     * Replaces the view's layout params entirely with wrap-content and a 4dp left margin, so
     * margins from the layout file are lost; it also makes the view visible.
     */
    public final void showInline(View view) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dpToPxInt(4);
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Runs in a post from bindGoods. It shows the valuable-tag names that fit in the width left of
     * the favorite view, measured at text size 10, and hides the view when tagMap or the list is
     * null or empty.
     */
    public final void bindFavoriteTags(GoodsListBean goodsListBean) {
        Map<String, List<GoodsListBean.GoodsTag>> tagMap = goodsListBean.tagMap;
        if (tagMap == null) {
            favoriteView.setVisibility(View.GONE);
            return;
        }

        //精彩收藏
        List<GoodsListBean.GoodsTag> valuableTags = tagMap.get(valuableTagKey);

        if (isNullOrEmpty(valuableTags)) {
            favoriteView.setVisibility(View.GONE);
            return;
        }


        showInline(getViewHelper().getView(ViewIds.tv_favorite));
        List<String> favoTags = new ArrayList<>(valuableTags.size());
        for (GoodsListBean.GoodsTag valuableTag : valuableTags) {
            favoTags.add(valuableTag.tagName);
        }
        fillTextWithinWidth(favoriteView, favoTags, new StringBuilder(), 10);
    }

    /**
     * Only the first verify-account tag is used; the view is hidden when that tag is null or has
     * no name.
     */
    public final void bindVerifyTag(GoodsListBean goodsListBean) {
        Map<String, List<GoodsListBean.GoodsTag>> tagMap = goodsListBean.tagMap;
        if (tagMap == null) {
            verifyView.setVisibility(View.GONE);
            return;
        }
        // 实名认证
        List<GoodsListBean.GoodsTag> verifyAccountTags = tagMap.get(verifyAccountKey);
        if (isNullOrEmpty(verifyAccountTags)) {
            verifyView.setVisibility(View.GONE);
            return;
        }

        GoodsListBean.GoodsTag verifyAccountTag = verifyAccountTags.get(0);
        if (verifyAccountTag == null || TextUtils.isEmpty(verifyAccountTag.tagName)) {
            verifyView.setVisibility(View.GONE);
        } else {
            verifyView.setVisibility(View.VISIBLE);
            verifyView.setText(verifyAccountTag.tagName);
        }
    }

    /**
     * Binding order matters. Images come first because they set the image visibility and title
     * lines that the title and live-icon binders read, and the seller-says result decides whether
     * the tag group and tag line are shown.
     */
    public void bindGoods(IGoodsListBean data) {

        GoodsListBean goodListBean = data.getGoodListBean();

        bindImages(goodListBean);

        bindTitle(goodListBean);

        bindPromo(goodListBean);
        bindLiveIcon(goodListBean);

        bindVerifyTag(goodListBean);
        // Emptied here. bindTagLine further down fills the tag line only in a posted callback,
        // which then puts that text in front of what refreshTagItem appends. Runs of spaces
        // become "|", so "A  B C" is reported as "A|B|C".
        goodListBean.putStatArg("goods_tag","");
        bindBottomHint(goodListBean);

        // Seller says and the tag rows are exclusive: with seller says, both the tag group and the
        // tag line are hidden.
        boolean hasSellerSays = bindSellerSays(goodListBean);
        if (hasSellerSays) {
            getViewHelper().getView(ViewIds.tag_group).setVisibility(View.GONE);
        } else {
            // 10 is passed to the strategy along with the root view and the raw data.
            showStrategy.refreshTagItem(itemView, data, 10);
        }
        showStrategy.priceCut(itemView, data);
        showStrategy.goodsStatus(itemView, data);
        showStrategy.initFindSimilarity(itemView, data);

        getViewHelper().getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IViewholderItemCallback) getListener()).gotoGoodsDetail(goodsBean, getItemPosition());
            }
        });
        // The divider shows only when the bean asks for one and it is not the last item.
        getViewHelper().setVisible(ViewIds.divider, !goodListBean.lastItem && goodListBean.showDivider);


        // The guide is scheduled only when the bean asks for it and the picture is visible. After
        // 500ms the bean flag and the stored preference are set to false, the animation plays, and
        // GuideRunnable is posted 7000ms later.
        if (goodListBean.showGuide && (!goodListBean.imagesDefault || goodListBean.isSelected())) {
            itemView.postDelayed(() -> {
                goodListBean.showGuide = false;
                // 保存记录
                EnvironmentSettings.getInstance().getPreferences().put("goods_card_exchange_guide", false);
                getViewHelper().setVisible(ViewIds.llGuide, true);
                ((LottieAnimationView) getViewHelper().getView(ViewIds.llGuide)).playAnimation();
                itemView.postDelayed(new GuideRunnable(this, goodListBean), 7000);
            }, 500);
        }

        if (hasSellerSays) {
            tagLineView.setVisibility(View.GONE);
        } else {
            bindTagLine(goodListBean);
        }


        // Deferred with a post so the favorite view has a screen position when its width is
        // measured.
        promoGroup.post(() -> bindFavoriteTags(goodListBean));

    }

    /**
     * Builds one spannable of seller tags, each followed by a space, then the first shop-link tag
     * with an arrow image. For seller tags "A" and "B" and shop tag "S" the text is "A B S"
     * followed by two spaces, the first of which carries the arrow.
     */
    public final void bindBottomHint(GoodsListBean goodsListBean) {
        if (goodsListBean.tagMap == null) {
            getViewHelper().setVisible(ViewIds.tv_bottom_hint, false);
            return;
        }
        // Shown here but hidden again below when neither seller tags nor shop-link tags exist.
        getViewHelper().setVisible(ViewIds.tv_bottom_hint, true);
        List<GoodsListBean.GoodsTag> sellerTags = goodsListBean.tagMap.get(sellerTagKey);
        final List<GoodsListBean.GoodsTag> shopLinkTags = goodsListBean.tagMap.get(shopLinkKey);
        if (isNullOrEmpty(sellerTags) && isNullOrEmpty(shopLinkTags)) {
            bottomHintView.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");

        if (sellerTags != null) {
            for (int i = 0; i < sellerTags.size(); i++) {
                GoodsListBean.GoodsTag tag = sellerTags.get(i);
                // Each tag gets a TagSpan with a fixed background, the style's front colour or a
                // default text colour, and a 2dp corner radius.
                SpannableString string = new SpannableString(tag.tagName);
                //修改单个字符串的样式
                string.setSpan(tag.tagStyle != null ?
                        new TagSpan(tag.tagName, ContextCompat.getColor(getContext(), ColorIds.color_bg_2),

                                ColorUtils.parseColor(tag.tagStyle.getFrontColor(), ContextCompat.getColor(getContext(), ColorIds.color_text_3)), DensityUtils.dpToPx(2))
                        : new TagSpan(tag.tagName,
                        ContextCompat.getColor(getContext(), ColorIds.color_bg_2),
                        ContextCompat.getColor(getContext(), ColorIds.color_text_3), DensityUtils.dpToPx(2)), 0, tag.tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(string);
                spannableStringBuilder.append(" ");
            }
        }

        // Cleared on every bind so a recycled card without a shop link stays inert.
        bottomHintView.setOnClickListener(null);
        bottomHintView.setClickable(false);
        // The shop part is added only when the first shop-link tag exists and has a name.
        if (!isNullOrEmpty(shopLinkTags) && shopLinkTags.get(0) != null && !TextUtils.isEmpty(shopLinkTags.get(0).tagName)) {
            bottomHintView.setOnClickListener(v -> {
                ((IViewholderItemCallback) getListener()).clickInShop(goodsBean, getItemPosition());
                // The listener is told first, then navigation follows the first tag's jumpLink.
                Navigation.navigate(shopLinkTags.get(0).jumpLink, null);
            });
            String shopTag = shopLinkTags.get(0).tagName;
            SpannableString shopSpannable = new SpannableString(shopTag);
            shopSpannable.setSpan(
                    new TagSpan(
                            shopTag,
                            ContextCompat.getColor(getContext(), ColorIds.color_bg_2),
                            // 内部文字颜色
                            ColorUtils.parseColor(shopLinkTags.get(0).tagStyle != null ? shopLinkTags.get(0).tagStyle.getFrontColor() : "#8D9199", -7499367),
                            // 背景圆角
                            DensityUtils.dpToPx(2)),
                    0, shopTag.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            spannableStringBuilder.append(shopSpannable);

            Drawable drawable = getContext().getDrawable(DrawableIds.goods_shop_enter);
            // Bounds are fixed at 6dp by 12dp so the arrow keeps its size whatever the text size.
            drawable.setBounds(0, 0, DensityUtils.dpToPxInt(6), DensityUtils.dpToPxInt(12));
            TagSpan tagSpan1 = new TagSpan(drawable,
                    DensityUtils.dpToPx(8), 0, 0, -3);
            // Two spaces with the image span on only the first character, leaving a plain space
            // after the arrow.
            SpannableString tagString = new SpannableString("  ");
            tagString.setSpan(tagSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(tagString);
        }
        // Empty text happens when sellerTags is empty and no usable shop tag exists; the view is
        // hidden then.
        if (spannableStringBuilder.length() > 0) {
            bottomHintView.setText(spannableStringBuilder);
            bottomHintView.setVisibility(View.VISIBLE);
        } else {
            bottomHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the title helper the width it may use: screen width minus a reserve, plus 118dp when
     * there is no image. At density 3 on a 1080px screen this is 1080 - 456 = 624px, or 978px
     * without an image.
     */
    public final void bindTitle(GoodsListBean goodsListBean) {

        float availableWidth = getAvailableWidth();
        if (getViewHelper().getView(ResourceIds.image_goods).getVisibility() == View.GONE) {
            // 没有图片时，标题可占用图片的宽度
            availableWidth += DensityUtils.dpToPx(118);
        }
        TitleHelper.setTitle(titleView, goodsListBean, availableWidth);
    }

    /**
     * Returns the category name, if any, then at most one game-server value.
     */
    public final List<String> collectTitleTags(GoodsListBean goodsListBean) {
        List<String> tags = new ArrayList<>();
        GoodsListBean.Category category = goodsListBean.category;
        // 游戏区服
        if (category != null && !TextUtils.isEmpty(category.categoryName)) {
            tags.add(goodsListBean.category.categoryName);
        }
        if (!isNullOrEmpty(goodsListBean.keyProperties)) {
            for (GoodsListBean.KeyProperties keyProperties : goodsListBean.keyProperties) {
                // The loop stops at the first property whose first tag is "gameServer", whether or
                // not it is displayed, so later server properties are never considered.
                if (!isNullOrEmpty(keyProperties.property.propertyTags) && "gameServer".equals(keyProperties.property.propertyTags.get(0))) {
                    if (keyProperties.notDisplay == null || !keyProperties.notDisplay) {
                        tags.add(keyProperties.propertyValue.value);
                        break;
                    } else {
                        break;
                    }
                }
            }
        }
        return tags;
    }

    /**
     * Returns special tags followed by sell-point tags, skipping null tags and empty names;
     * duplicate names are kept.
     */
    public final List<String> collectSpecialTags(GoodsListBean goodsListBean) {
        List<String> tags = new ArrayList<>();
        // 特色标签
        if (!isNullOrEmpty(goodsListBean.specialTagList)) {
            for (GoodsListBean.GoodsTag tag : goodsListBean.specialTagList) {
                if (tag == null || TextUtils.isEmpty(tag.tagName)) {
                    continue;
                }
                tags.add(tag.tagName);
            }
        }
        // 卖点标签
        Map<String, List<GoodsListBean.GoodsTag>> tagMap = goodsListBean.tagMap;
        if (tagMap != null) {
            List<GoodsListBean.GoodsTag> sellPoints = tagMap.get(sellPointsKey);
            if (!isNullOrEmpty(sellPoints)) {
                for (GoodsListBean.GoodsTag tag : sellPoints) {
                    if (tag == null || TextUtils.isEmpty(tag.tagName)) {
                        continue;
                    }
                    tags.add(tag.tagName);
                }
            }
        }

        return tags;
    }

    /**
     * Shows the first seller-talk tag with a name and attaches the price view between it and the
     * bottom hint. Otherwise it hides seller says and attaches the price between tv_hint1 and the
     * tag group. The result decides the tag layout in bindGoods.
     */
    public final boolean bindSellerSays(GoodsListBean goodsBean) {
        if (goodsBean != null && goodsBean.tagMap != null) {
            List<GoodsListBean.GoodsTag> sellerSays = goodsBean.tagMap.get("sellerTalkTag");
            if (!(sellerSays == null || sellerSays.isEmpty())) {
                GoodsListBean.GoodsTag tag = sellerSays.get(0);
                if (tag != null && !TextUtils.isEmpty(tag.tagName)) {
                    getViewHelper().getView(ViewIds.tv_seller_says).setVisibility(View.VISIBLE);
                    ((TextView) getViewHelper().getView(ViewIds.tv_seller_says)).setText(tag.tagName);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (getViewHelper().getView(ViewIds.tv_price).getLayoutParams());
                    // Only the constraint fields are changed here; the same params object is
                    // edited in place.
                    layoutParams.topToBottom = ViewIds.tv_seller_says;
                    layoutParams.bottomToTop = ViewIds.tv_bottom_hint;
                    return true;
                }
            }
        }

        getViewHelper().getView(ViewIds.tv_seller_says).setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (getViewHelper().getView(ViewIds.tv_price).getLayoutParams());
        layoutParams.topToBottom = ViewIds.tv_hint1;
        layoutParams.bottomToTop = ViewIds.tag_group;
        return false;
    }

    /**
     * Screen width minus 152dp, or 176dp when the item view is tagged with the String "main".
     */
    public float getAvailableWidth() {
        final Object tag = itemView.getTag();
        float reserveSpace = DensityUtils.dpToPx(152);
        if (tag instanceof String && tag.equals("main")) {
            reserveSpace = DensityUtils.dpToPx(176);
        }
        return DeviceInfo.getScreenWidth() - reserveSpace;
    }

    /**
     * Merges seller inspect images and game images, larger list first and seller images first on a
     * tie. It loads the first image's thumbnail and opens a viewer with all originals on click.
     */
    public final void bindImages(GoodsListBean goodsListBean) {

        List<GoodsListBean.Images> gameImages = goodsListBean.images;
        List<GoodsListBean.Images> sellerImages = null == goodsListBean.inspectReportBasicInfoDTO ? null : goodsListBean.inspectReportBasicInfoDTO.getImageList();
        if (sellerImages == null) {
            sellerImages = new ArrayList<>();
        }
        if (gameImages == null) {
            gameImages = new ArrayList<>();
        }

        ImageView image = (ImageView) getViewHelper().getView(ViewIds.image_goods);

        // The picture shows when images are not defaults or the item is selected. This also sets
        // the title to two lines, or one line plus the live tag.
        final boolean picVisible = !goodsListBean.imagesDefault || goodsListBean.isSelected();

        if (picVisible) {
            titleView.setMaxLines(2);
            liveTagView.setVisibility(View.GONE);
        } else {
            titleView.setMaxLines(1);
            bindLiveTag(goodsListBean);
        }

        List<GoodsListBean.Images> allImages = new ArrayList<>();
        if (picVisible) {
            // Example: 3 seller images and 1 game image give seller, seller, seller, game; 0 and 0
            // give an empty list and hide the image frame.
            if (sellerImages.size() >= gameImages.size()) {
                allImages.addAll(sellerImages);
                allImages.addAll(gameImages);
            } else {
                allImages.addAll(gameImages);
                allImages.addAll(sellerImages);
            }
        }

        String imageUrl = null;

        if (!isNullOrEmpty(allImages)) {
            getViewHelper().getView(ViewIds.flImage).setVisibility(View.VISIBLE);
            getViewHelper().getView(ViewIds.image_goods).setVisibility(View.VISIBLE);
            getViewHelper().getView(ViewIds.pic_count).setVisibility(picVisible ? View.VISIBLE : View.GONE);

            if (picVisible) {
                // photo_number is recorded only when the picture is visible, as the merged image
                // count.
                goodsListBean.getGoodListBean().putStatArg("photo_number",allImages.size());
                getViewHelper().setText(ViewIds.pic_count, getContext().getResources().getString(GoodsPicsIds.pics_format, allImages.size()));
            }

            // 切图图的链接
            if (StringUtils.isNotEmpty(allImages.get(0).fixedWapThumbnail)) {
                // 当fixedWapThumbnail有效时，优先使用fixedWapThumbnail
                imageUrl = resolveUrl(allImages.get(0).fixedWapThumbnail);
            } else {
                // fixedWapThumbnail失效时，使用wapThumbnail
                imageUrl = resolveUrl(allImages.get(0).wapThumbnail);
            }
            // 当wapThumbnail失效时，使用原始图
            if (StringUtils.isEmpty(imageUrl)) {
                // Reached both when the thumbnail was missing and when it did not start with http,
                // since resolveUrl returns an empty string for the latter.
                imageUrl = resolveUrl(allImages.get(0).originImage);
            }
            ImageHelper.INSTANCE.loadImage(image, imageUrl, ImageHelper.INSTANCE.newOptions().placeholder(DrawableIds.common_image_placeholder));


            // Built at click time from the list captured at bind, so URLs are resolved only if the
            // user taps.
            image.setOnClickListener(v -> {
                ArrayList<String> urls = new ArrayList<>(allImages.size());
                ArrayList<String> thumbnails = new ArrayList<>(allImages.size());
                for (GoodsListBean.Images img : allImages) {
                    // 原始图
                    if (StringUtils.isNotEmpty(img.fixedOriginImage)) {
                        // 当fixedOriginImage有效时，使用fixedOriginImage
                        urls.add(resolveUrl(img.fixedOriginImage));
                    } else if (StringUtils.isNotEmpty(img.originImage)) {
                        // fixedOriginImage失效时，使用originImage
                        urls.add(resolveUrl(img.originImage));
                    } else if (StringUtils.isNotEmpty(img.wapThumbnail)) {
                        // Per image the first non-empty of fixedOriginImage, originImage and
                        // wapThumbnail is used; an image with none adds no URL, so urls can be
                        // shorter than thumbnails.
                        urls.add(resolveUrl(img.wapThumbnail));
                    }
                    // 切图
                    thumbnails.add(img.fixedWapThumbnail);
                }
                // Drops the empty strings resolveUrl produced for values that do not start with
                // http.
                urls.removeAll(Collections.singleton(""));
                if (isNullOrEmpty(urls)) {
                    // With no usable URL the tap is passed on as a click on the parent view.
                    getViewHelper().getView(ViewIds.parent).performClick();
                } else {
                    ExtraBundle bundle = new ExtraBundle()
                            .put("urls", urls)
                            .put("position", 0)
                            .put("itemPosition", getItemPosition())
                            .put("thumbnail", thumbnails);

                    // The guide animation is stopped and hidden before the viewer opens.
                    getViewHelper().getView(ViewIds.llGuide).clearAnimation();
                    getViewHelper().setVisible(ViewIds.llGuide, false);

                    ((IViewholderItemCallback) getListener()).clickPic(goodsBean, getItemPosition(), bundle);
                }
            });
        } else {
            getViewHelper().getView(ViewIds.flImage).setVisibility(View.GONE);
        }
        StringUtils.isNotEmpty(imageUrl);

    }

    /**
     * Returns null for an empty input, the input unchanged when it starts with "http" (which
     * includes https), and an empty string for anything else, such as a relative path.
     */
    public final String resolveUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            if (url.startsWith("http")) {
                return url;
            } else {
                return "";
            }
        }
    }

    /**
     * The limit is the screen width minus the view's left position minus 15dp. Tags are appended
     * with one space between them, and the first one that overflows is removed along with every
     * tag after it.
     */
    public final void fillTextWithinWidth(TextView textView, List<String> values, StringBuilder valueBuffer, int textSize) {

        int screenWidth = DeviceInfo.getScreenWidth();
        int[] location = new int[2];
        textView.getLocationOnScreen(location);

        int textLength = screenWidth - location[0] - DensityUtils.dpToPxInt(15);
        for (int i = 0; i < values.size(); i++) {
            String tag = values.get(i);
            if (i != 0) {
                valueBuffer.append(" ");
            }
            // Recorded after the separator, so an overflow removes only the tag: "AA", "BB", "CC"
            // with "CC" too wide ends as "AA BB" plus a trailing space. A first tag that is too
            // wide leaves the text empty.
            int length = valueBuffer.length();
            valueBuffer.append(tag);
            float width = DpUtils.measureTextWidth(getContext(), valueBuffer.toString(), textSize);
            Logger.log((Object) ("refreshValueTag: textLength = " + textLength), new Object[0]);
            if (width > textLength) {
                valueBuffer.delete(length, valueBuffer.length());
                break;
            }
        }
        textView.setText(valueBuffer);
    }


    /**
     * Does nothing with fewer than five children. Otherwise it scans from index 2 and removes
     * children tagged "promo", stopping once four children remain.
     */
    public final void removePromoViews(ViewGroup parent) {
        int count = parent.getChildCount();
        if (count < 5) {
            return;
        }
        int i = 2;
        while (i < count && count > 4) {
            View child = parent.getChildAt(i);
            if (child != null) {
                Object tag = child.getTag();
                if (tag != null && tag.equals("promo")) {
                    parent.removeView(child);
                    count--;
                    // the next child has moved into this index
                    continue;
                }
                i++;
            }
        }
    }


    /**
     * Raw Collection so it accepts any list type used here; null and empty are treated alike.
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
