/*
 * A list row holder that fills one goods row: image and picture count, title with a category
 * badge, price, two hint lines, a tag strip, a single badge view, a minimum height and click
 * handlers. onBindItemData hands the nested bean from getGoodListBean to bindGoodsInfo, which
 * calls bindImages first and keeps its result for the deferred height rule, then bindTags partway
 * through. Exposure, detail navigation and picture opening are reported through the holder's
 * listener cast to GoodsItemListener, so that listener must implement it. The discount view is
 * written by up to three steps in order: discount, coupon tag, unit price. Each later one
 * overwrites the text, and the view is hidden only when none of them applied.
 */
package com.gallafen.mall.goodslist3.ui.list;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.base.uikit.widget.LogViewHolder;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.mall.PageRouter;
import app.mall.core.goods.GoodsLayoutRes;
import app.mall.core.goods.GoodsStringRes;
import com.gallafen.mall.res.GoodsIdRes;
import app.mall.core.goods.GoodsColorRes;
import com.gallafen.mall.res.GoodsDrawableRes;
import com.gallafen.base.common.ListUtils;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import com.gallafen.base.common.ColorUtils;
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder;
import com.r2.diablo.arch.library.base.util.DimenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsItemHolderOld extends LogViewHolder<GoodsListBean> {

    /**
     * Static wrapper used from the image click listener so it can reach toValidUrl on the
     * enclosing holder.
     */
    public static String resolveUrl(GoodsItemHolderOld holder, String url) {
        return holder.toValidUrl(url);
    }

    @Override
    public void onBindItemData(GoodsListBean intervM) {
        super.onBindItemData(intervM);
        // The row binds the bean returned by getGoodListBean, not the list item object itself.
        bindGoodsInfo(intervM.getGoodListBean());
    }

    @Override
    public void onVisibleToUser() {
        // Exposure is reported with the same nested bean and the current adapter position.
        super.onVisibleToUser();
        ((GoodsItemListener) getListener()).exposure(getData().getGoodListBean(), getItemPosition());
    }

    public final void bindGoodsInfo(final GoodsListBean goodsInfo) {
        // Images are bound first; the returned flag tells whether the first image yielded a usable
        // URL and later picks the row's minimum height.
        final boolean hasImageUrl = bindImages(goodsInfo, getItemPosition());
        final TextView titleView = (TextView) getHelper().getView(GoodsIdRes.tv_title);

        if (!TextUtils.isEmpty(goodsInfo.title)) {
            if (goodsInfo.goodsPromotionCategory != null && StringUtils.isNotEmpty(goodsInfo.goodsPromotionCategory.firstCategoryName)) {
                String categoryName = goodsInfo.goodsPromotionCategory.firstCategoryName;
                String content;
                // A title that does not start with "【" gets a space after the category name:
                // category "A" and title "B" give "A B", while "【B】" gives "A【B】".
                if (!goodsInfo.title.startsWith("【")) {
                    content = categoryName + " " + goodsInfo.title;
                } else {
                    content = categoryName + goodsInfo.title;
                }
                SpannableString spannableString = new SpannableString(content);
                // The badge background comes from the style's background colour, falling back to
                // 0xFF05B4FF. style is read without a null check, so it must be present whenever
                // firstCategoryName is non-empty.
                TagSpan roundBackgroundSpan =
                        new TagSpan(goodsInfo.goodsPromotionCategory.firstCategoryName,
                                ColorUtils.parseColor(goodsInfo.goodsPromotionCategory.style.getBackgroundColor(),
                                        0xFF05B4FF),
                                Color.WHITE, DimenUtils.dpToPx(4));
                roundBackgroundSpan.setTextColor(ColorUtils.parseColor(goodsInfo.goodsPromotionCategory.style.getFrontColor(), Color.WHITE));
                // The span covers only the category name characters at the start;
                // INCLUSIVE_EXCLUSIVE makes text inserted at index 0 join the badge.
                spannableString.setSpan(roundBackgroundSpan, 0, goodsInfo.goodsPromotionCategory.firstCategoryName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);
            } else {
                titleView.setText(goodsInfo.title);
            }

            // Visited goods get a different title colour. An empty title clears only the text and
            // leaves the previous colour on a reused row.
            titleView.setTextColor(getContext().getResources().getColor(
                    goodsInfo.hasVisit ? GoodsColorRes.goods_title_visit : GoodsColorRes.goods_title_normal));
        } else {
            titleView.setText("");
        }


        if (!TextUtils.isEmpty(goodsInfo.price)) {
            getHelper().setText(GoodsIdRes.tv_price, this.formatPrice(goodsInfo.price));
        } else {
            getHelper().setText(GoodsIdRes.tv_price, "");
        }


        // hint1 is built from the category name plus two spaces, then the value of each key
        // property whose first tag is "gameServer", then any cost-performance text added in the
        // feature loop.
        StringBuilder hint1 = new StringBuilder();
        if (goodsInfo.category != null) {
            hint1.append(goodsInfo.category.categoryName).append("  ");
        }

        if (ListUtils.isNotEmpty(goodsInfo.keyProperties)) {
            for (GoodsListBean.KeyProperties keyProperty : goodsInfo.keyProperties) {
                // Only the first property tag is checked; a "gameServer" tag in any later position
                // is ignored.
                if (ListUtils.isNotEmpty(keyProperty.property.propertyTags) && "gameServer".equals(keyProperty.property.propertyTags.get(0))) {
                    hint1.append(keyProperty.propertyValue.value);
                }
            }
        }

        // tag2 collects feature texts, each followed by a space, and then sell-point badges; it
        // becomes tv_hint2.
        final SpannableStringBuilder tag2 = new SpannableStringBuilder("");
        StringBuilder favoriteText = new StringBuilder();
        final StringBuilder featurePartText = new StringBuilder();
        if (ListUtils.isNotEmpty(goodsInfo.features)) {
            for (GoodsListBean.Feature feature : goodsInfo.features) {
                if (null == feature) {
                    continue;
                }

                // Features with display text from getFeatureText go to tag2. Only the others are
                // tested for costPerformance and favoriteCount.
                String featureText = getFeatureText(feature.featureType, feature.featureValue);
                if (featureText != null) {
                    tag2.append(featureText).append(" ");
                } else if ("costPerformance".equals(feature.featureType)) {
                    hint1.append(String.format(" 性价比%1$s", feature.featureValue));
                } else if ("favoriteCount".equals(feature.featureType)) {
                    // Each favoriteCount feature appends, so two of them would run together in one
                    // string.
                    favoriteText.append(String.format("%1$s人想要", feature.featureValue));
                }
            }
        }
        // Set even when empty, so a reused row loses the previous item's text.
        getHelper().setText(GoodsIdRes.tv_favorite, favoriteText.toString());

        // 卖点 SellPoint
        if (ListUtils.isNotEmpty(goodsInfo.sellPoints)) {
            for (GoodsListBean.SellPoint sellPoint : goodsInfo.sellPoints) {
                if (null == sellPoint) {
                    continue;
                }

                // Each sell point becomes its own badge spanning its whole desc, on a fixed light
                // background with the main_3 colour, followed by two spaces.
                SpannableString spannableString = new SpannableString(sellPoint.desc);
                TagSpan roundBackgroundSpan =
                        new TagSpan(sellPoint.desc, Color.parseColor("#FFF6EA"),
                                getContext().getResources().getColor(GoodsColorRes.uikit_color_main_3), DimenUtils.dpToPx(2));
                spannableString.setSpan(roundBackgroundSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tag2.append(spannableString).append("  ");
            }
        }

        boolean needShowTag3 = false;

        // This is a substring test against the literal, so the ids "4" and "5" both pass.
        if (goodsInfo.category != null && "4，5".contains(goodsInfo.category.firstCategoryId)) {
            // Only a discount strictly between 0 and 10 shows the badge, as the value followed by
            // "折".
            if (goodsInfo.discount > 0 && goodsInfo.discount < 10) {
                getHelper().getView(GoodsIdRes.discount).setVisibility(View.VISIBLE);
                getHelper().setText(GoodsIdRes.discount, goodsInfo.discount + "折");
                needShowTag3 = true;
            }
        }

        getHelper().setText(GoodsIdRes.tv_hint1, hint1.toString());
        ((TextView) getHelper().getView(GoodsIdRes.tv_hint2)).setText(tag2);
        // tv_hint2 is hidden when neither features nor sell points produced text.
        getHelper().setVisible(GoodsIdRes.tv_hint2, tag2.length() > 0);

        bindTags(goodsInfo.tagList);

        // 营销标签 PromotionTag
        if (ListUtils.isNotEmpty(goodsInfo.promotionTags)) {
            for (GoodsListBean.Tags tagBean : goodsInfo.promotionTags) {
                // A coupon tag with a short description overwrites any discount text set above.
                // tagCode must be non-null here, because equals is called on it.
                if (tagBean.tagCode.equals("couponActivity")) {
                    if (ListUtils.isNotEmpty(tagBean.shortTagDesc)) {
                        getHelper().getView(GoodsIdRes.discount).setVisibility(View.VISIBLE);
                        getHelper().setText(GoodsIdRes.discount, tagBean.shortTagDesc);
                        needShowTag3 = true;
                    }
                }
            }
        }
        // 单价
        if (goodsInfo.category != null && "3".equals(goodsInfo.category.firstCategoryId)) {
            // For category "3" the badge shows how much one yuan buys. Values of at least 10000
            // are shown in 万 with two decimals, rounded half up: 25000 gives "1元=2.50万" and 20000
            // gives "2.00", which is trimmed to "1元=2万". Smaller values keep their plain text,
            // with a trailing ".0" removed, so "50.0" gives "1元=50". The category name is then
            // appended.
            BigDecimal unitPrice = new BigDecimal(goodsInfo.unitPrice);

            getHelper().getView(GoodsIdRes.discount).setVisibility(View.VISIBLE);
            StringBuilder unitPriceTag = new StringBuilder();
            unitPriceTag.append("1元=");
            // compareTo returns -1 only when the value is below 10000, so this branch takes 10000
            // and above.
            if (unitPrice.compareTo(new BigDecimal(10000)) != -1) {
                BigDecimal bigDecimal = unitPrice.divide(new BigDecimal("10000"),2, BigDecimal.ROUND_HALF_UP);
                String priceText = bigDecimal.toPlainString();
                unitPriceTag.append(priceText);
                if (unitPriceTag.toString().endsWith(".00")) {
                    unitPriceTag.delete(unitPriceTag.length()-3,unitPriceTag.length());
                }
                unitPriceTag.append("万");
            }else {
                String priceText = unitPrice.toPlainString();
                unitPriceTag.append(priceText);
                if (unitPriceTag.toString().endsWith(".0")) {
                    unitPriceTag.delete(unitPriceTag.length()-2, unitPriceTag.length());
                }
            }
            unitPriceTag.append(goodsInfo.category.categoryName);
            getHelper().setText(GoodsIdRes.discount, unitPriceTag.toString());
            needShowTag3 = true;
        }

        // Hidden only when no discount, coupon or unit-price step showed the badge.
        if (!needShowTag3) {
            getHelper().getView(GoodsIdRes.discount).setVisibility(View.GONE);
        }

        final ConstraintLayout parent = (ConstraintLayout) getHelper().getView(GoodsIdRes.parent);
        // Posted so that it runs after the title has been laid out and getLineCount reflects the
        // wrapped lines.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                // 按图片、标签和标题行数调整最小高度
                if (!hasImageUrl && ((featurePartText.length() < 1 && tag2.length() < 1)
                        || (View.GONE == getHelper().getView(GoodsIdRes.tag_group).getVisibility()))) {
                    // Reached with no image and either no tag2 text or a gone tag group: a
                    // one-line title gives 110dp, and two or more lines give 132dp.
                    if (titleView.getLineCount() < 2) {
                        parent.setMinHeight(DimenUtils.dpToPxInt(110));
                    } else {
                        parent.setMinHeight(DimenUtils.dpToPxInt(132));
                    }
                } else if (!hasImageUrl && (titleView.getLineCount() < 2)) {
                    parent.setMinHeight(DimenUtils.dpToPxInt(132));
                } else {
                    parent.setMinHeight(DimenUtils.dpToPxInt(148));
                }
            }
        });

        // The empty listener makes this area clickable, so taps on it are consumed and never reach
        // the row click.
        getHelper().getView(GoodsIdRes.paddingTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });

        // The bean is fetched at click time, so the click uses whatever data the row holds when it
        // is tapped.
        getHelper().getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GoodsItemListener) getListener()).gotoGoodsDetail(getData().getGoodListBean(), getItemPosition());
            }
        });

    }

    /**
     * Returns true only when the first image, or the default image, yields a non-empty URL. The
     * boolean drives the minimum-height rule in bindGoodsInfo.
     */
    public final boolean bindImages(final GoodsListBean goodsInfo, final int position) {
        String imageUrl = null;
        boolean useDefault = false;
        List<GoodsListBean.Images> images = goodsInfo.images;
        final ImageView imageGoods = (ImageView) getHelper().getView(GoodsIdRes.image_goods);

        // If there are no images but a default image exists, the default is shown alone and the
        // picture count stays hidden.
        if (ListUtils.isEmpty(images) && goodsInfo.defaultImage != null) {
            images = new ArrayList<GoodsListBean.Images>();
            useDefault = true;
            images.add(goodsInfo.defaultImage);
        }


        final List<GoodsListBean.Images> imageList = images;
        final boolean usingDefaultImage = useDefault;
        if (ListUtils.isNotEmpty(images)) {
            getHelper().getView(GoodsIdRes.image_goods).setVisibility(View.VISIBLE);
            getHelper().getView(GoodsIdRes.pic_count).setVisibility(usingDefaultImage ? View.GONE : View.VISIBLE);
            if (!usingDefaultImage) {
                getHelper().setText(GoodsIdRes.pic_count, getContext().getResources().getString(GoodsStringRes.pics_format, images.size()));
            }
            // URL preference for the list thumbnail: fixedWapThumbnail, else wapThumbnail, and if
            // that gives null or "" (a non-http value), originImage.
            if (StringUtils.isNotEmpty(images.get(0).fixedWapThumbnail)) {
                imageUrl = toValidUrl(images.get(0).fixedWapThumbnail);
            } else {
                imageUrl = toValidUrl(images.get(0).wapThumbnail);
            }
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = toValidUrl(images.get(0).originImage);
            }

            ImageHelper.INSTANCE.load(imageGoods, imageUrl, ImageHelper.INSTANCE.createOptions()
                    .setPlaceholder(GoodsDrawableRes.icon_goods_list_default));

            imageGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The default image opens no preview; the tap is forwarded as a click on the
                    // parent view.
                    if (usingDefaultImage) {
                        getHelper().getView(GoodsIdRes.parent).performClick();
                        return;
                    }

                    // Full-size URLs prefer fixedOriginImage, then originImage, then wapThumbnail.
                    // thumbs receives each image's raw fixedWapThumbnail, one entry per image.
                    ArrayList<String> images = new ArrayList<>(imageList.size());
                    ArrayList<String> thumbs = new ArrayList<>(imageList.size());
                    for (GoodsListBean.Images img : imageList) {
                        if (StringUtils.isNotEmpty(img.fixedOriginImage)) {
                            images.add(resolveUrl(GoodsItemHolderOld.this, img.fixedOriginImage));
                        } else if (StringUtils.isNotEmpty(img.originImage)) {
                            images.add(resolveUrl(GoodsItemHolderOld.this, img.originImage));
                        } else if (StringUtils.isNotEmpty(img.wapThumbnail)) {
                            images.add(resolveUrl(GoodsItemHolderOld.this, img.wapThumbnail));
                        }

                        thumbs.add(img.fixedWapThumbnail);
                    }

                    // toValidUrl turns non-http values into "", and those entries are dropped
                    // here.
                    images.removeAll(Collections.singleton(""));
                    // With no usable full-size URL left, the tap falls back to a parent click.
                    if (ListUtils.isEmpty(images)) { // 图片集为空
                        getHelper().getView(GoodsIdRes.parent).performClick();
                        return;
                    }

                    BridgeParamsBuilder paramsBuilder = new BridgeParamsBuilder()
                            .putStringArrayList("urls", images)
                            .putInt("position", 0)
                            .putStringArrayList("thumbnail", thumbs);

                    // The bean is captured when the preview opens, so the result callback uses it
                    // even if the row is rebound. The position is read again when the result
                    // arrives.
                    final GoodsListBean finalData = getData().getGoodListBean();
                    ((GoodsItemListener) getListener()).onImagesOpen(finalData, getItemPosition());
                    PageRouter.INSTANCE.picturePreview()
                            .toAction(paramsBuilder.build())
                            .setResultListener(new IResultListener() {
                                @Override
                                public void onResult(Bundle bundle) {
                                    // Goes to goods detail only when the preview reports a picture
                                    // tap through the "pic_click" flag.
                                    if (bundle != null && bundle.getBoolean("pic_click")) {
                                        ((GoodsItemListener) getListener()).gotoGoodsDetail(finalData, getItemPosition());
                                    }
                                }
                            })
                            .jumpTo();
                }
            });
        } else {
            getHelper().getView(GoodsIdRes.pic_count).setVisibility(View.GONE);
            getHelper().getView(GoodsIdRes.image_goods).setVisibility(View.GONE);
        }

        return StringUtils.isNotEmpty(imageUrl);
    }

    /**
     * Drops a trailing ".0" and shrinks the yuan sign and the decimal part to 70%. For "12.50" the
     * text is "￥12.50"; the dot sits at index 3 of the span text, so the decimal span covers
     * ".50". "12.0" becomes "￥12". price must be non-null, and the caller checks for empty first.
     */
    public final SpannableString formatPrice(String price) {
        if (price.endsWith(".0")) {
            price = price.replace(".0", "");
        }
        SpannableString ss = new SpannableString("￥" + price);
        ss.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.7f), price.indexOf(".") + 1, price.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    // 将商品特征转换为展示文案，无对应文案时返回 null
    public final String getFeatureText(String featureKey, String featureValue) {
        if ("monthSales".equals(featureKey)) {
            return String.format("月销量%1$s", featureValue);
        } else if ("dealSdSuccessRate".equals(featureKey) && ColorUtils.parseInt(featureValue) > 0) {
            return String.format("成交率%1$d", ColorUtils.parseInt(featureValue)) + "%";
        }

        return null;
    }

    /**
     * Returns null for an empty URL, the URL unchanged if it starts with "http" (https included),
     * and "" otherwise. Callers treat null and "" alike as missing, but removeAll in the image
     * click drops only "".
     */
    public final String toValidUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        if (url.startsWith("http")) {
            return url;
        }

        return "";
    }

    /**
     * Reuses existing tag views: extra children beyond the tag count are removed, missing ones are
     * inflated, and every remaining one is rebound. For example, 5 children with 3 tags removes 2,
     * and 1 child with 3 tags inflates 2. An empty or null list clears the group.
     */
    public final void bindTags(List<GoodsListBean.GoodsTag> tags) {
        FlowLayout tagGroup = (FlowLayout) getHelper().getRootView().findViewById(GoodsIdRes.tag_group);
        if (ListUtils.isEmpty(tags)) {
            tagGroup.removeAllViews();
            return;
        }

        tagGroup.setModel(3);
        tagGroup.setItemSpacing(DimenUtils.dpToPxInt(6));

        int size = tags.size();
        int childCount = tagGroup.getChildCount();
        if (childCount > size) {
            tagGroup.removeViews(size, childCount - size);
        }

        for (int index = 0; index < size; index++) {
            View tagItem = tagGroup.getChildAt(index);
            if (tagItem == null) {
                // Inflated without a parent and then added, so the flow layout supplies the layout
                // params.
                tagItem = LayoutInflater.from(getContext()).inflate(GoodsLayoutRes.item_goods_tag, null);
                tagGroup.addView(tagItem);
            }

            bindTag(tagItem, tags.get(index));
        }
    }

    /**
     * Each colour is built by joining the alpha and RGB parts after "#", so "80" and "000000" give
     * "#80000000". parseColorWithKey gets a fallback colour and a key from the tag name. tagStyle
     * must be non-null, and when the string is empty the previous background and text colour of a
     * reused view remain.
     */
    public final void bindTag(View itemView, GoodsListBean.GoodsTag tag) {
        // bg
        String strColor = tag.tagStyle.backgroundA + tag.tagStyle.backgroundRgb;
        if (!TextUtils.isEmpty(strColor)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DimenUtils.dpToPx(2));
            gradientDrawable.setColor(ColorUtils.parseColorWithKey("#"+strColor, tag.tagName + "_bg", Color.parseColor("#2191E1")));
            itemView.setBackground(gradientDrawable);
        }

        // text color
        TextView titleTv = itemView.findViewById(GoodsIdRes.item_title);
        titleTv.setText(tag.tagName);
        strColor = tag.tagStyle.frontA + tag.tagStyle.frontRgb;
        if (!TextUtils.isEmpty(strColor)) {
            titleTv.setTextColor(ColorUtils.parseColorWithKey("#"+strColor, tag.tagName + "_font", Color.BLACK));
        }

        // icon
        AGImageView icon = itemView.findViewById(GoodsIdRes.item_icon);
        // The icon is shown only when the tag has an image URL; otherwise it is hidden so a reused
        // view does not keep an old icon.
        if (!TextUtils.isEmpty(tag.tagImageUrl)) {
            ImageHelper.INSTANCE.load(icon, tag.tagImageUrl);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks the row needs from its listener; every call passes the nested goods bean and the
     * row's adapter position.
     */
    public interface GoodsItemListener {
        /**
         * 点击图片
         */
        void onImagesOpen(GoodsListBean goodsInfo, int position);

        /**
         * 跳转到商品详情
         */
        void gotoGoodsDetail(GoodsListBean goodsInfo, int position);

        /**
         * 曝光该item
         */
        void exposure(GoodsListBean goodsInfo, int position);
    }

    public GoodsItemHolderOld(View itemView) {
        super(itemView);
    }
}
