/*
 * Binds one goods list entry to a reused row view: a title with an optional category tag, the
 * price, two hint lines, a discount or rate badge, tag chips, and a thumbnail that opens a picture
 * preview. bind hands off to bindInfo, which calls bindImages first because its result, whether a
 * usable image URL was found, later picks the row's minimum height. Each view is set or reset on
 * every bind, since the holder is recycled for other items. Exposure, item clicks and picture taps
 * are reported through OnGoodsItemListener, which the holder's listener must implement.
 */
package com.gallafen.mall.main2.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gallafen.mall.main2.bean.GoodsListBean;
import com.gallafen.base.uikit.widget.LogViewHolder;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import com.gallafen.base.common.CollectionUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.mall.res.ColorIds;
import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.StringIds;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.base.common.NumberUtil;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import com.gallafen.mall.PageRouter;
import com.gallafen.base.common.ColorUtil;
import com.r2.diablo.arch.component.imageloader.Options;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.util.DisplayUtil;
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsItemHolder extends LogViewHolder<GoodsListBean> {
    public GoodsItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(GoodsListBean data) {
        // The base bind must run first so getData() and getListener() hold this item before
        // bindInfo and the click handlers use them.
        super.bind(data);
        bindInfo(data);
    }

    @Override
    public void onExposed() {
        // The cast assumes the attached listener implements OnGoodsItemListener; any other
        // listener type throws ClassCastException here.
        super.onExposed();
        ((OnGoodsItemListener) getListener()).onItemExposed(getData(), getItemPosition());
    }


    public final void bindInfo(final GoodsListBean goodsListBean) {

        // Runs before the rest of the binding so that hasImage is known when the posted min-height
        // runnable runs.
        final boolean hasImage = bindImages(goodsListBean, getItemPosition());

        final TextView title = (TextView) getViewHelper().findView(ViewIds.tv_title);
        if (!TextUtils.isEmpty(goodsListBean.title)) {
            GoodsListBean.GoodsCategoryTag categoryTag = goodsListBean.goodsPromotionCategory;
            if (categoryTag != null && StringUtils.isNotEmpty(categoryTag.firstCategoryName)) {
                // The category name is prepended to the title text and then covered by a TagSpan,
                // so it draws as a chip. For example, a category of two characters gets a span
                // over indices 0 to 2.
                String content = categoryTag.firstCategoryName + goodsListBean.title;
                SpannableString spannableString = new SpannableString(content);
                // The background color falls back to a fixed value when the style color can't be
                // parsed. The chip margin is 0 when the title begins with 【, since that bracket
                // already gives visual separation; otherwise it is 2dp.
                TagSpan tagSpan = new TagSpan(getContext(), goodsListBean.goodsPromotionCategory.firstCategoryName,
                        ColorUtil.parseColor(goodsListBean.goodsPromotionCategory.style.getBackgroundColor(), -16403201),
                        goodsListBean.title.startsWith("【") ? 0 : DisplayUtil.dpToPx(2));
                tagSpan.setTextColor(ColorUtil.parseColor(goodsListBean.goodsPromotionCategory.style.getFrontColor(), -1));
                spannableString.setSpan(tagSpan, 0, goodsListBean.goodsPromotionCategory.firstCategoryName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
            } else {
                title.setText(goodsListBean.title);
            }
            // Visited items get a different title color. The color is set on every bind so a
            // recycled row doesn't keep the previous item's color.
            title.setTextColor(getContext().getResources().getColor(goodsListBean.hasVisit ? ColorIds.goods_title_visit : ColorIds.goods_title_normal));
        } else {
            title.setText("");
        }

        if (!TextUtils.isEmpty(goodsListBean.price)) {
            getViewHelper().setText(ViewIds.tv_price, formatPrice(goodsListBean.price).toString());
        } else {
            getViewHelper().setText(ViewIds.tv_price, "");
        }

        StringBuilder tvTopBuilder = new StringBuilder();

        // The top hint line is built from the category name, any gameServer property values, and
        // the costPerformance feature, in that order.
        if (goodsListBean.category != null) {
            tvTopBuilder.append(goodsListBean.category.categoryName).append("  ");
        }

        if (CollectionUtil.isNotEmpty(goodsListBean.keyProperties)) {
            String name;
            for (GoodsListBean.KeyProperties keyProperties : goodsListBean.keyProperties) {
                if (CollectionUtil.isNotEmpty(keyProperties.property.propertyTags)) {
                    name = keyProperties.property.propertyTags.get(0);
                    // Only the first tag of each property is checked. Each matching property's
                    // value is appended, so several game servers run together.
                    if ("gameServer".equals(name)) {
                        tvTopBuilder.append(keyProperties.propertyValue.value);

                    }
                }
            }
        }

        SpannableStringBuilder tvBottomBuilder = new SpannableStringBuilder("");
        StringBuilder imgCountBuilder = new StringBuilder();
        StringBuilder tvFavoriteBuilder = new StringBuilder();
        if (CollectionUtil.isNotEmpty(goodsListBean.features)) {
            String formatStr;
            for (GoodsListBean.Feature feature : goodsListBean.features) {
                if (feature == null) {
                    continue;
                }
                // formatFeature returns text only for month sales and a positive deal rate. A null
                // result sends costPerformance to the top line and favoriteCount to the favorite
                // label, and any other feature is dropped.
                formatStr = formatFeature(feature.featureType, feature.featureValue);
                if (formatStr != null) {
                    tvBottomBuilder.append(formatStr).append(" ");
                } else if ("costPerformance".equals(feature.featureType)) {
                    tvTopBuilder.append(String.format(" 性价比%1$s", feature.featureValue));
                } else if ("favoriteCount".equals(feature.featureType)) {
                    tvFavoriteBuilder.append(String.format("%1$s人想要", feature.featureValue));
                }
            }
        }
        getViewHelper().setText(ViewIds.tv_favorite, tvFavoriteBuilder.toString());
        if (CollectionUtil.isNotEmpty(goodsListBean.sellPoints)) {
            for (GoodsListBean.SellPoint point : goodsListBean.sellPoints) {
                if (point == null) {
                    continue;
                }
                // Each sell point becomes a tag-styled span in the bottom line, after the
                // formatted features, separated by two spaces.
                SpannableString sellPoin = new SpannableString(point.desc);
                sellPoin.setSpan(
                        new TagSpan(getContext(), point.desc, Color.parseColor("#FFF6EA"), getContext().getResources().getColor(ColorIds.uikit_color_main_3), 0), 0, sellPoin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvBottomBuilder.append(sellPoin).append("  ");
            }
        }
        boolean shouldDisplayDiscount = false;
        // This is a substring test against a literal, so an id of 4 or 5 passes. A discount of 8.5
        // shows as "8.5折", while 0 or 10 and above shows nothing.
        if (goodsListBean.category != null && "4，5".contains(goodsListBean.category.firstCategoryId) &&
                goodsListBean.discount > 0 && goodsListBean.discount < 10.0f) {
            shouldDisplayDiscount = true;
            getViewHelper().findView(ViewIds.discount).setVisibility(View.VISIBLE);
            getViewHelper().setText(ViewIds.discount, goodsListBean.discount + "折");
        }
        getViewHelper().setText(ViewIds.tv_hint1, tvTopBuilder.toString());
        ((TextView) getViewHelper().findView(ViewIds.tv_hint2)).setText(tvBottomBuilder);
        // tv_hint2 is hidden when neither features nor sell points produced text.
        getViewHelper().setVisible(ViewIds.tv_hint2, tvBottomBuilder.length() > 0);

        bindTags(goodsListBean.tagList);

        // The coupon tag writes the same discount view after the discount check, so a coupon's
        // short text replaces the discount text.
        if (CollectionUtil.isNotEmpty(goodsListBean.promotionTags)) {
            for (GoodsListBean.Tags tag : goodsListBean.promotionTags) {
                if (tag.tagCode.equals("couponActivity") && CollectionUtil.isNotEmpty(tag.shortTagDesc)) {
                    getViewHelper().findView(ViewIds.discount).setVisibility(View.VISIBLE);
                    getViewHelper().setText(ViewIds.discount, tag.shortTagDesc);
                    shouldDisplayDiscount = true;
                }
            }
        }
        // For category 3 the badge shows an exchange rate, and it overwrites any discount or
        // coupon text. For example, a unit price of 850 gives "1元=850", and 25000 gives 2.50 after
        // dividing by 10000, so "1元=2.50万", while 30000 gives 3.00, trimmed to "1元=3万". The
        // category name follows each.
        if (goodsListBean.category != null && "3".equals(goodsListBean.category.firstCategoryId)) {
            BigDecimal unitPrice = new BigDecimal(goodsListBean.unitPrice);
            getViewHelper().findView(ViewIds.discount).setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append("1元=");
            if (unitPrice.compareTo(new BigDecimal(10000)) == -1) {
                builder.append(unitPrice.toPlainString());
                if (builder.toString().endsWith(".0")) {
                    builder.delete(builder.length() - 2, builder.length());
                }
            } else {
                builder.append(unitPrice.divide(new BigDecimal("10000"), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
                if (builder.toString().endsWith(".00")) {
                    builder.delete(builder.length() - 3, builder.length());
                }
                builder.append("万");
            }
            builder.append(goodsListBean.category.categoryName);
            getViewHelper().setText(ViewIds.discount, builder.toString());
            shouldDisplayDiscount = true;
        }
        // The badge is hidden explicitly because a recycled row may still show the previous item's
        // badge.
        if (!shouldDisplayDiscount) {
            getViewHelper().findView(ViewIds.discount).setVisibility(View.GONE);
        }

        final ConstraintLayout parentLayout = (ConstraintLayout) getViewHelper().findView(ViewIds.parent);
        final SpannableStringBuilder finalTvBottomBuilder = tvBottomBuilder;
        final StringBuilder finalTvFavoriteBuilder = tvFavoriteBuilder;
        // Posted so it runs after layout, when title.getLineCount() reflects the real wrapping.
        // The value 8 is View.GONE. With no image and either no bottom/favorite text or the tag
        // group gone, the minimum is 110dp for a one-line title and 132dp otherwise. With no image
        // but more content it is 132 or 148. With an image it is always 148.
        title.post(new Runnable() {
            @Override
            public void run() {

                if (!hasImage && ((finalTvFavoriteBuilder.length() < 1 && finalTvBottomBuilder.length() < 1) || 8 == getViewHelper().findView(ViewIds.tag_group).getVisibility())) {
                    if (title.getLineCount() < 2) {
                        parentLayout.setMinHeight(DisplayUtil.dpToPxInt(110));
                    } else {
                        parentLayout.setMinHeight(DisplayUtil.dpToPxInt(132));
                    }

                } else {
                    if (!hasImage) {
                        if (title.getLineCount() < 2) {
                            parentLayout.setMinHeight(DisplayUtil.dpToPxInt(132));
                        } else {
                            parentLayout.setMinHeight(DisplayUtil.dpToPxInt(148));
                        }
                    } else {
                        parentLayout.setMinHeight(DisplayUtil.dpToPxInt(148));
                    }
                }
            }
        });

        // An empty listener makes this view clickable, so taps on it are consumed instead of
        // reaching the item click below.
        getViewHelper().findView(ViewIds.paddingTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        getViewHelper().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnGoodsItemListener) getListener()).onItemClick(getData(), getItemPosition());
            }
        });

    }

    /**
     * Returns true only when the first image gives a non-empty http URL; a relative path yields ""
     * and so false, even though the image view is made visible.
     */
    public final boolean bindImages(final GoodsListBean goodsListBean, final int position) {
        List<GoodsListBean.Images> imageUrl = goodsListBean.images;
        final ImageView imageView = (ImageView) getViewHelper().findView(ViewIds.image_goods);

        String imgUrl = null;
        final boolean[] isDefaultImg = {false};

        // With no images, the default image stands in as a one-item list. It hides the picture
        // count and makes a thumbnail tap act like an item tap.
        if (CollectionUtil.isEmpty(imageUrl) && goodsListBean.defaultImage != null) {
            imageUrl = new ArrayList<>();
            imageUrl.add(goodsListBean.defaultImage);
            isDefaultImg[0] = true;
        }

        if (CollectionUtil.isNotEmpty(imageUrl)) {
            getViewHelper().findView(ViewIds.image_goods).setVisibility(View.VISIBLE);
            getViewHelper().findView(ViewIds.pic_count).setVisibility(isDefaultImg[0] ? View.GONE : View.VISIBLE);
            if (!isDefaultImg[0]) {
                getViewHelper().setText(ViewIds.pic_count, getContext().getResources().getString(StringIds.pics_format, imageUrl.size()));
            }

            // The preferred thumbnail is fixedWapThumbnail, then wapThumbnail. If the chosen value
            // is empty or not http, originImage is tried.
            if (StringUtils.isNotEmpty(imageUrl.get(0).fixedWapThumbnail)) {
                imgUrl = toFullUrl(imageUrl.get(0).fixedWapThumbnail);
            } else {
                imgUrl = toFullUrl(imageUrl.get(0).wapThumbnail);
            }

            if (StringUtils.isEmpty(imgUrl)) {
                imgUrl = toFullUrl(imageUrl.get(0).originImage);
            }

            ImageHelper imageLoader = ImageHelper.INSTANCE;
            Options options = imageLoader.newOptions();
            options.setRadius(DisplayUtil.dpToPxInt(5));
            options.setPlaceholder(DrawableIds.icon_goods_list_default);
            options.setSize(DisplayUtil.dpToPxInt(118), DisplayUtil.dpToPxInt(118));
            imageLoader.load(imageView, imgUrl, options);

            final boolean finalIsDefaultImg = isDefaultImg[0];
            final List<GoodsListBean.Images> finalImageUrl = imageUrl;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For the default image there is nothing to preview, so the tap is forwarded
                    // as a click on the parent layout.
                    if (finalIsDefaultImg) {
                        getViewHelper().findView(ViewIds.parent).performClick();
                        return;
                    }

                    ArrayList<String> imgUrls = new ArrayList<>(finalImageUrl.size());
                    ArrayList<String> thumbnailUrls = new ArrayList<>(finalImageUrl.size());

                    for (GoodsListBean.Images images : finalImageUrl
                    ) {
                        // For each image, the full-size URL comes from the first non-empty of
                        // fixedOriginImage, originImage and wapThumbnail. An image with none of
                        // them adds no URL but still adds its thumbnail.
                        if (StringUtils.isNotEmpty(images.fixedOriginImage)) {
                            imgUrls.add(resolveUrl(GoodsItemHolder.this, images.fixedOriginImage));
                        } else if (StringUtils.isNotEmpty(images.originImage)) {
                            imgUrls.add(resolveUrl(GoodsItemHolder.this, images.originImage));
                        } else if (StringUtils.isNotEmpty(images.wapThumbnail)) {
                            imgUrls.add(resolveUrl(GoodsItemHolder.this, images.wapThumbnail));
                        }

                        thumbnailUrls.add(images.fixedWapThumbnail);
                    }
                    // toFullUrl turns non-http paths into "", so these are removed. If nothing
                    // remains, the tap falls back to a parent click instead of opening an empty
                    // preview.
                    imgUrls.removeAll(Collections.singleton(""));

                    if (CollectionUtil.isEmpty(imgUrls)) {
                        getViewHelper().findView(ViewIds.parent).performClick();
                        return;
                    }
                    BundleBuilder bundle = new BundleBuilder();
                    bundle.putStringArrayList("urls", imgUrls);
                    bundle.putInt("position", 0);
                    bundle.putStringArrayList("thumbnail", thumbnailUrls);

                    ((OnGoodsItemListener) getListener()).onPicClick(getData(), getItemPosition());

                    // The preview always opens at index 0. A result bundle with pic_click set to
                    // true is reported as an item click, after onPicClick has already been sent.
                    Navigation.Action request = PageRouter.INSTANCE.picturePreview().toAction(bundle.build());
                    request.setResultListener(new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle != null && bundle.getBoolean("pic_click")) {
                                ((OnGoodsItemListener) getListener()).onItemClick(getData(), getItemPosition());
                            }
                        }
                    });
                    request.jumpTo();
                }
            });
        } else {
            getViewHelper().findView(ViewIds.pic_count).setVisibility(View.GONE);
            getViewHelper().findView(ViewIds.image_goods).setVisibility(View.GONE);
        }

        return StringUtils.isNotEmpty(imgUrl);
    }

    /**
     * Drops ".0" and shrinks the currency sign and decimals to 70%. For example, "12.50" becomes
     * "￥12.50", with decimalIndex 2. Because of the one-character ￥ prefix, the span from 3 to 6
     * covers ".50". "10.0" becomes "￥10" with no decimal span.
     */
    public final SpannableString formatPrice(String price) {

        if (price.endsWith(".0")) {
            // replace removes every ".0" occurrence, not only the trailing one.
            price = price.replace(".0", "");
        }

        String content = "￥" + price;
        SpannableString str = new SpannableString(content);

        str.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            int decimalIndex = price.indexOf(".");
            str.setSpan(new RelativeSizeSpan(0.7f), decimalIndex + 1, price.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }


    public final String formatFeature(String featureType, String featureValue) {
        if ("monthSales".equals(featureType)) {
            return String.format("月销量%1$s", featureValue);
        } else if ("dealSdSuccessRate".equals(featureType) && NumberUtil.toInt(featureValue) > 0) {
            return String.format("成交率%1$d", NumberUtil.toInt(featureValue)) + "%";
        }

        return null;
    }

    /**
     * Returns null for empty input, the URL unchanged when it starts with http, and an empty
     * string for anything else.
     */
    public final String toFullUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        if (url.startsWith("http")) {
            return url;
        }

        return "";
    }

    public final void bindTags(List<GoodsListBean.GoodsTag> goodsTagList) {
        FlowLayout tagGroup = (FlowLayout) getViewHelper().getItemView().findViewById(ViewIds.tag_group);
        // With no tags the group is cleared, which leaves it empty for the min-height check in
        // bindInfo.
        if (CollectionUtil.isEmpty(goodsTagList)) {
            tagGroup.removeAllViews();
            return;
        }

        // Existing chip views are reused. Surplus ones are removed and missing ones inflated, so a
        // recycled row doesn't re-inflate every chip.
        tagGroup.setModel(3);
        tagGroup.setItemSpacing(DisplayUtil.dpToPxInt(6));

        int size = goodsTagList.size();
        if (tagGroup.getChildCount() > size) {
            tagGroup.removeViews(size, tagGroup.getChildCount() - size);
        }

        View itemView;
        for (int i = 0; i < size; i += 1) {
            itemView = tagGroup.getChildAt(i);
            if (itemView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(LayoutIds.item_goods_tag, null);
                tagGroup.addView(itemView);
            }

            bindTag(itemView, goodsTagList.get(i));
        }
    }

    public final void bindTag(View itemView, GoodsListBean.GoodsTag tagInfo) {

        //背景色
        String backgroundRgbStr = tagInfo.tagStyle.backgroundA + tagInfo.tagStyle.backgroundRgb;
        if (!TextUtils.isEmpty(backgroundRgbStr)) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DisplayUtil.dpToPx(2));
            shape.setColor(ColorUtil.parseColorWithKey("#" + backgroundRgbStr, tagInfo.tagName + "_bg", Color.parseColor("#2191E1")));
            itemView.setBackground(shape);
        }

        //标题
        TextView itemTitle = (TextView) itemView.findViewById(ViewIds.item_title);
        itemTitle.setText(tagInfo.tagName);

        //前景色
        String frontRgbStr = tagInfo.tagStyle.frontA + tagInfo.tagStyle.frontRgb;
        if (!TextUtils.isEmpty(frontRgbStr)) {
            itemTitle.setTextColor(ColorUtil.parseColorWithKey("#" + frontRgbStr, tagInfo.tagName + "_font", Color.BLACK));
        }

        // 图片链接
        AGImageView itemImg = (AGImageView) itemView.findViewById(ViewIds.item_icon);
        // The icon is hidden when there is no URL, so a reused chip doesn't keep an earlier tag's
        // icon.
        if (!TextUtils.isEmpty(tagInfo.tagImageUrl)) {
            ImageHelper.INSTANCE.load(itemImg, tagInfo.tagImageUrl);
            itemImg.setVisibility(View.VISIBLE);
        } else {
            itemImg.setVisibility(View.GONE);
        }

    }

    /**
     * A static bridge to the holder's toFullUrl, used from the anonymous click listener.
     */
    public static String resolveUrl(GoodsItemHolder holder, String path) {
        return holder.toFullUrl(path);
    }

    /**
     * Callbacks for exposure, item taps (including those from the preview result), and thumbnail
     * taps, each with the bound item and its adapter position.
     */
    public interface OnGoodsItemListener {
        void onItemExposed(GoodsListBean bean, int position);

        void onItemClick(GoodsListBean bean, int position);

        void onPicClick(GoodsListBean bean, int position);
    }
}
