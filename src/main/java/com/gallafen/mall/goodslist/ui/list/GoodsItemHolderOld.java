/*
 * Binds one goods entry to a list card: a title with an optional category badge, price,
 * description and hint lines, tags, a discount label, a thumbnail and click handling. bind unwraps
 * the model and calls bindGoods. bindGoods fills the text views, hands the thumbnail to bindImages
 * and the tag strip to bindTags, which calls bindTag once per tag. It then posts a task that sets
 * the card's minimum height after the title is laid out. Views are reused across binds, so most
 * views get both their shown and hidden state written on each call. Exposure, detail navigation
 * and picture taps go to the listener, which must implement ItemCallback.
 */
package com.gallafen.mall.goodslist.ui.list;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.base.uikit.widget.LogViewHolder;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.mall.PageRouter;
import com.gallafen.mall.res.ColorRes;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.base.common.CollectionUtils;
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
     * Instant-runtime hook: when AndroidInstantRuntime.support accepts a method id, that method
     * forwards to ipc$dispatch and skips its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Static forwarder to absoluteUrl, called by the picture-click listener inside bindImages.
     */
    public static String absoluteUrlOf(GoodsItemHolderOld goodsItemHolderOld, String str) {
        return goodsItemHolderOld.absoluteUrl(str);
    }

    public GoodsItemHolderOld(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(GoodsListBean model) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1594778012")) {
            ipChange.ipc$dispatch("1594778012", new Object[]{this, model});
            return;
        }
        // Only the bean from getGoodListBean() is rendered, and the listeners later read the same
        // inner bean back through data().
        super.bind(model);
        bindGoods(model.getGoodListBean());
    }

    @Override
    public void onExposure() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2021229422")) {
            ipChange.ipc$dispatch("-2021229422", new Object[]{this});
            return;
        }
        // Exposure is reported with the same inner bean and position that the click handlers use,
        // so listener() must be an ItemCallback.
        super.onExposure();
        ((ItemCallback) listener()).exposure(((GoodsListBean) data()).getGoodListBean(), position());
    }

    public final void bindGoods(GoodsListBean bean) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2007398627")) {
            ipChange.ipc$dispatch("-2007398627", new Object[]{this, bean});
            return;
        }
        // Images are bound first because their result, whether a non-empty URL was found, drives
        // the minimum-height choice posted at the end.
        boolean hasImage = bindImages(bean, position());
        TextView title = (TextView) helper().view(ViewIds.tv_title);
        if (!TextUtils.isEmpty(bean.title)) {
            // With no promotion category name the plain title is shown. Otherwise the name is put
            // in front of the title and drawn as a badge.
            if (bean.goodsPromotionCategory == null || !StringUtils.isNotEmpty(bean.goodsPromotionCategory.firstCategoryName)) {
                title.setText(bean.title);
            } else {
                // A space separates name and title unless the title already begins with 【.
                // Example: name Hot and title Sword give Hot Sword, and the badge span covers
                // characters 0 to 3.
                SpannableString ss = new SpannableString(((bean.title.startsWith("【") ? bean.goodsPromotionCategory.firstCategoryName : bean.goodsPromotionCategory.firstCategoryName + " ") + bean.title));
                // Badge background and text colors come from the category style, each parsed with
                // a default value, and the badge uses a 4dp radius.
                TagSpan span = new TagSpan(bean.goodsPromotionCategory.firstCategoryName, ColorUtils.parseColor(bean.goodsPromotionCategory.style.getBackgroundColor(), -16403201), -1, DimenUtils.dp(4.0f));
                span.setTextColor(ColorUtils.parseColor(bean.goodsPromotionCategory.style.getFrontColor(), -1));
                ss.setSpan(span, 0, bean.goodsPromotionCategory.firstCategoryName.length(), 17);
                title.setText(ss);
            }
            // Visited goods get a different title color, and the color is only updated when there
            // is a title.
            title.setTextColor(context().getResources().getColor(bean.hasVisit ? ColorRes.goods_title_visit : ColorRes.goods_title_normal));
        } else {
            title.setText("");
        }
        if (!TextUtils.isEmpty(bean.price)) {
            ((TextView) helper().view(ViewIds.tv_price)).setText(formatPrice(bean.price));
        } else {
            helper().setText(ViewIds.tv_price, "");
        }
        // desc becomes tv_hint1: the category name plus two spaces, then server values from key
        // properties, then any cost-performance feature.
        StringBuilder desc = new StringBuilder();
        if (bean.category != null) {
            desc.append(bean.category.categoryName).append("  ");
        }
        if (CollectionUtils.isNotEmpty(bean.keyProperties)) {
            for (GoodsListBean.KeyProperties item : bean.keyProperties) {
                // Only properties whose first tag is gameServer contribute, and their values are
                // appended with no separator.
                if (CollectionUtils.isNotEmpty(item.property.propertyTags) && "gameServer".equals(item.property.propertyTags.get(0))) {
                    desc.append(item.propertyValue.value);
                }
            }
        }
        // hint2 collects feature texts and then sell-point badges for tv_hint2, and
        // highlight2Builder feeds tv_favorite.
        SpannableStringBuilder hint2 = new SpannableStringBuilder("");
        StringBuilder highlight1Builder = new StringBuilder();
        StringBuilder highlight2Builder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(bean.features)) {
            for (GoodsListBean.Feature feature : bean.features) {
                if (feature != null) {
                    // featureText covers monthSales and dealSdSuccessRate. A null result sends the
                    // feature to the checks below, and types matching none of them are ignored.
                    String text = featureText(feature.featureType, feature.featureValue);
                    if (text != null) {
                        hint2.append((CharSequence) text).append((CharSequence) " ");
                    } else if ("costPerformance".equals(feature.featureType)) {
                        // Cost performance goes into desc rather than hint2, after the category
                        // and server text.
                        desc.append(String.format(" 性价比%1$s", feature.featureValue));
                    } else if ("favoriteCount".equals(feature.featureType)) {
                        // A favorite count, for example featureValue 12, becomes 12人想要 in
                        // tv_favorite. Several such features would be joined end to end.
                        highlight2Builder.append(String.format("%1$s人想要", feature.featureValue));
                    }
                }
            }
        }
        helper().setText(ViewIds.tv_favorite, highlight2Builder.toString());
        if (CollectionUtils.isNotEmpty(bean.sellPoints)) {
            for (GoodsListBean.SellPoint sp : bean.sellPoints) {
                if (sp != null) {
                    SpannableString tag = new SpannableString(sp.desc);
                    // Each sell point becomes a badge spanning its whole text, followed by two
                    // spaces.
                    tag.setSpan(new TagSpan(sp.desc, Color.parseColor("#FFF6EA"), context().getResources().getColor(ColorRes.uikit_color_main_3), DimenUtils.dp(2.0f)), 0, tag.length(), 33);
                    hint2.append((CharSequence) tag).append((CharSequence) "  ");
                }
            }
        }
        // show records whether any branch below displayed the discount label. Later branches
        // overwrite earlier text, so the unit-price rule wins over coupon text, which wins over
        // the discount.
        int show = 0;
        // This is a substring test on the literal, so an id of 4 or 5 passes. The discount must
        // lie strictly between 0 and 10: for example, 8.5 shows 8.5折.
        if (bean.category != null && "4，5".contains(bean.category.firstCategoryId) && bean.discount > 0.0f && bean.discount < 10.0f) {
            show = 1;
            helper().view(ViewIds.discount).setVisibility(0);
            helper().setText(ViewIds.discount, bean.discount + "折");
        }
        helper().setText(ViewIds.tv_hint1, desc.toString());
        ((TextView) helper().view(ViewIds.tv_hint2)).setText(hint2);
        helper().setVisible(ViewIds.tv_hint2, hint2.length() > 0);
        bindTags(bean.tagList);
        if (CollectionUtils.isNotEmpty(bean.promotionTags)) {
            for (GoodsListBean.Tags t : bean.promotionTags) {
                // tagCode is dereferenced directly, and of several matching coupon tags the last
                // one's short text is what stays shown.
                if (t.tagCode.equals("couponActivity") && CollectionUtils.isNotEmpty(t.shortTagDesc)) {
                    show = 1;
                    helper().view(ViewIds.discount).setVisibility(0);
                    helper().setText(ViewIds.discount, t.shortTagDesc);
                }
            }
        }
        // Category 3 shows a rate in the form 1元= followed by the amount and the category name.
        if (bean.category != null && "3".equals(bean.category.firstCategoryId)) {
            BigDecimal price = new BigDecimal(bean.unitPrice);
            show = 1;
            helper().view(ViewIds.discount).setVisibility(0);
            StringBuilder str = new StringBuilder();
            str.append("1元=");
            // compareTo gives -1 when price is below 10000. Example: 25.0 renders as 25 once the
            // trailing .0 is cut.
            if (price.compareTo(new BigDecimal(10000)) == -1) {
                str.append(price.toPlainString());
                if (str.toString().endsWith(".0")) {
                    str.delete(str.length() - 2, str.length());
                }
            } else {
                // At 10000 or more the amount is shown in units of 10000 with two decimals,
                // rounded half up (mode 4). For example, 123456 gives 12.35万, and 20000 gives
                // 2.00, trimmed to 2万.
                str.append(price.divide(new BigDecimal("10000"), 2, 4).toPlainString());
                if (str.toString().endsWith(".00")) {
                    str.delete(str.length() - 3, str.length());
                }
                str.append("万");
            }
            str.append(bean.category.categoryName);
            helper().setText(ViewIds.discount, str.toString());
        }
        // 8 is View.GONE. The label is hidden explicitly because a reused card may still show it
        // from an earlier bind.
        if (show == 0) {
            helper().view(ViewIds.discount).setVisibility(8);
        }
        ConstraintLayout parent = (ConstraintLayout) helper().view(ViewIds.parent);
        // Copies made final so the posted task below can read them.
        final boolean finalHasImage = hasImage;
        final StringBuilder highlight1 = highlight1Builder;
        final SpannableStringBuilder spannableStringBuilder = hint2;
        final TextView textView = title;
        final ConstraintLayout constraintLayout = parent;
        // Pick the card's minimum height once the title's line count is known.
        title.post(new Runnable() {
            public static transient IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1803236086")) {
                    ipChange.ipc$dispatch("1803236086", new Object[]{this});
                } else if (!finalHasImage && ((highlight1.length() < 1 && spannableStringBuilder.length() < 1) || 8 == GoodsItemHolderOld.this.helper().view(ViewIds.tag_group).getVisibility())) {
                    if (textView.getLineCount() < 2) {
                        constraintLayout.setMinHeight(DimenUtils.dpToPx(110.0f));
                    } else {
                        constraintLayout.setMinHeight(DimenUtils.dpToPx(132.0f));
                    }
                } else if (finalHasImage || textView.getLineCount() >= 2) {
                    constraintLayout.setMinHeight(DimenUtils.dpToPx(148.0f));
                } else {
                    constraintLayout.setMinHeight(DimenUtils.dpToPx(132.0f));
                }
            }
        });
        // Swallows clicks on the top padding area.
        helper().view(ViewIds.paddingTop).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "960282107")) {
                    ipChange.ipc$dispatch("960282107", new Object[]{this, v});
                }
            }
        });
        // A tap anywhere on the card sends the inner bean and position to gotoGoodsDetail.
        helper().itemView().setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1223394820")) {
                    ipChange.ipc$dispatch("-1223394820", new Object[]{this, v});
                } else {
                    ((ItemCallback) GoodsItemHolderOld.this.listener()).gotoGoodsDetail(((GoodsListBean) GoodsItemHolderOld.this.data()).getGoodListBean(), GoodsItemHolderOld.this.position());
                }
            }
        });
    }

    /**
     * Returns true only when a non-empty display URL was found. With neither images nor a default
     * image, both image views are hidden.
     */
    public final boolean bindImages(GoodsListBean bean, int position) {
        IpChange ipChange = $ipChange;
        String imgUrl = null;
        boolean useDefaultImg = false;
        if (AndroidInstantRuntime.support(ipChange, "-988861523")) {
            return ((Boolean) ipChange.ipc$dispatch("-988861523", new Object[]{this, bean, Integer.valueOf(position)})).booleanValue();
        }
        List<GoodsListBean.Images> imagesList = bean.images;
        ImageView imageView = (ImageView) helper().view(ViewIds.image_goods);
        // With no images, the default image stands in as a one-item list. useDefaultImg then hides
        // the picture count and routes taps to the card.
        if (CollectionUtils.isEmpty(imagesList) && bean.defaultImage != null) {
            imagesList = new ArrayList<>();
            imagesList.add(bean.defaultImage);
            useDefaultImg = true;
        }
        if (CollectionUtils.isNotEmpty(imagesList)) {
            helper().view(ViewIds.image_goods).setVisibility(0);
            helper().view(ViewIds.pic_count).setVisibility(useDefaultImg ? 8 : 0);
            if (!useDefaultImg) {
                // The count shown is the size of the bean's image list, formatted with
                // pics_format.
                helper().setText(ViewIds.pic_count, context().getResources().getString(StringRes.pics_format, Integer.valueOf(imagesList.size())));
            }
            // The thumbnail URL prefers fixedWapThumbnail, then wapThumbnail. If the result is
            // empty, originImage is used, and since absoluteUrl turns non-http values into an
            // empty string, those fall through too.
            if (StringUtils.isNotEmpty(imagesList.get(0).fixedWapThumbnail)) {
                imgUrl = absoluteUrl(imagesList.get(0).fixedWapThumbnail);
            } else {
                imgUrl = absoluteUrl(imagesList.get(0).wapThumbnail);
            }
            if (StringUtils.isEmpty(imgUrl)) {
                imgUrl = absoluteUrl(imagesList.get(0).originImage);
            }
            // Loaded at a fixed 118dp square with 5dp corners and a placeholder drawable.
            ImageHelper.INSTANCE.load(imageView, imgUrl, ImageHelper.INSTANCE.options().radius(DimenUtils.dpToPx(5.0f)).placeholder(DrawableRes.icon_goods_list_default).size(DimenUtils.dpToPx(118.0f), DimenUtils.dpToPx(118.0f)));
            final boolean finalUseDefaultImg = useDefaultImg;
            final List<GoodsListBean.Images> finalImagesList = imagesList;
            imageView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "887895549")) {
                        ipChange.ipc$dispatch("887895549", new Object[]{this, v});
                    } else if (finalUseDefaultImg) {
                        GoodsItemHolderOld.this.helper().view(ViewIds.parent).performClick();
                    } else {
                        // Preview URLs prefer fixedOriginImage, then originImage, then
                        // wapThumbnail. An image with none of these adds no URL but still adds its
                        // fixedWapThumbnail, so the two lists can differ in length.
                        ArrayList<String> urls = new ArrayList<>(finalImagesList.size());
                        ArrayList<String> thumbnail = new ArrayList<>(finalImagesList.size());
                        for (GoodsListBean.Images item : finalImagesList) {
                            if (StringUtils.isNotEmpty(item.fixedOriginImage)) {
                                urls.add(GoodsItemHolderOld.absoluteUrlOf(GoodsItemHolderOld.this, item.fixedOriginImage));
                            } else if (StringUtils.isNotEmpty(item.originImage)) {
                                urls.add(GoodsItemHolderOld.absoluteUrlOf(GoodsItemHolderOld.this, item.originImage));
                            } else if (StringUtils.isNotEmpty(item.wapThumbnail)) {
                                urls.add(GoodsItemHolderOld.absoluteUrlOf(GoodsItemHolderOld.this, item.wapThumbnail));
                            }
                            thumbnail.add(item.fixedWapThumbnail);
                        }
                        // Non-http sources came back from absoluteUrl as empty strings and are
                        // dropped here. If nothing remains, the tap falls back to the card click.
                        urls.removeAll(Collections.singleton(""));
                        if (CollectionUtils.isEmpty(urls)) {
                            GoodsItemHolderOld.this.helper().view(ViewIds.parent).performClick();
                            return;
                        }
                        // The preview always opens at the first picture.
                        BridgeParamsBuilder params = new BridgeParamsBuilder().put("urls", urls).put("position", 0).put("thumbnail", thumbnail);
                        GoodsListBean bean = ((GoodsListBean) GoodsItemHolderOld.this.data()).getGoodListBean();
                        ((ItemCallback) GoodsItemHolderOld.this.listener()).onPicClick(bean, GoodsItemHolderOld.this.position());
                        // The picture tap is reported before the preview opens. If the preview
                        // returns a bundle with pic_click set to true, the same bean goes to
                        // gotoGoodsDetail, while a null bundle or a false flag does nothing.
                        PageRouter.INSTANCE.picturePreview().toAction(params.build()).setResultListener(new IResultListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onResult(Bundle resultBundle) {
                                IpChange ipChange2 = $ipChange;
                                if (AndroidInstantRuntime.support(ipChange2, "-375829193")) {
                                    ipChange2.ipc$dispatch("-375829193", new Object[]{this, resultBundle});
                                } else if (resultBundle != null && resultBundle.getBoolean("pic_click")) {
                                    ((ItemCallback) GoodsItemHolderOld.this.listener()).gotoGoodsDetail(bean, GoodsItemHolderOld.this.position());
                                }
                            }
                        }).jumpTo();
                    }
                }
            });
        } else {
            // With no image source at all, the image and count are hidden and imgUrl stays null,
            // so the method returns false.
            helper().view(ViewIds.pic_count).setVisibility(8);
            helper().view(ViewIds.image_goods).setVisibility(8);
        }
        if (StringUtils.isNotEmpty(imgUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Example: 12.5 becomes the prefix character plus 12.5, with the prefix and .5 drawn at 70%
     * size. 100.0 first loses its .0 and shows 100 with only the prefix reduced.
     */
    public final SpannableString formatPrice(String price) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-317381559")) {
            return (SpannableString) ipChange.ipc$dispatch("-317381559", new Object[]{this, price});
        }
        if (price.endsWith(".0")) {
            price = price.replace(".0", "");
        }
        SpannableString tag = new SpannableString(((char) 65509) + price);
        tag.setSpan(new RelativeSizeSpan(0.7f), 0, 1, 33);
        String n = price;
        if (n.contains(".")) {
            // Positions in tag are one past those in price because of the prefix, so indexOf + 1
            // lands on the dot and price.length() + 1 is the end. For 12.5, the span covers .5.
            tag.setSpan(new RelativeSizeSpan(0.7f), n.indexOf(".") + 1, price.length() + 1, 33);
        }
        return tag;
    }

    /**
     * Returns text for monthSales, for example 300 gives 月销量300. For dealSdSuccessRate it returns
     * text only when the parsed value is above 0, for example 95 gives 成交率95%. Any other type, or
     * a rate of 0 or less, yields null for the caller to handle.
     */
    public final String featureText(String featureType, String featureValue) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "218238267")) {
            return (String) ipChange.ipc$dispatch("218238267", new Object[]{this, featureType, featureValue});
        }
        if ("monthSales".equals(featureType)) {
            return String.format("月销量%1$s", featureValue);
        }
        if (!"dealSdSuccessRate".equals(featureType) || ColorUtils.parseInt(featureValue) <= 0) {
            return null;
        }
        // The percent sign is appended after String.format so it is not read as a format
        // specifier.
        return String.format("成交率%1$d", Integer.valueOf(ColorUtils.parseInt(featureValue))) + "%";
    }

    /** Keeps only http(s) URLs; other non-empty values become "". */
    public final String absoluteUrl(String url) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-261876782")) {
            return (String) ipChange.ipc$dispatch("-261876782", new Object[]{this, url});
        } else if (StringUtils.isEmpty(url)) {
            return null;
        } else {
            if (url.startsWith("http")) {
                return url;
            }
            return "";
        }
    }

    /**
     * Reuses the FlowLayout's children: extras beyond the tag count are removed, missing ones are
     * inflated, and each position is rebound. An empty list clears the layout and returns.
     */
    public final void bindTags(List<GoodsListBean.GoodsTag> tagList) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "466064379")) {
            ipChange.ipc$dispatch("466064379", new Object[]{this, tagList});
            return;
        }
        FlowLayout flowLayout = (FlowLayout) helper().itemView().findViewById(ViewIds.tag_group);
        if (CollectionUtils.isEmpty(tagList)) {
            flowLayout.removeAllViews();
            return;
        }
        flowLayout.setModel(3);
        flowLayout.setItemSpacing(DimenUtils.dpToPx(6.0f));
        int len = tagList.size();
        // Example: 5 children and 3 tags removes children 3 and 4, then rebinds 0 to 2.
        if (flowLayout.getChildCount() > len) {
            flowLayout.removeViews(len, flowLayout.getChildCount() - len);
        }
        for (int i = 0; i < len; i++) {
            View item = flowLayout.getChildAt(i);
            if (item == null) {
                // Inflated without a parent and then added, so the FlowLayout supplies the layout
                // params.
                item = LayoutInflater.from(context()).inflate(LayoutIds.item_goods_tag, null);
                flowLayout.addView(item);
            }
            bindTag(item, tagList.get(i));
        }
    }

    public final void bindTag(View item, GoodsListBean.GoodsTag tag) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "527188966")) {
            ipChange.ipc$dispatch("527188966", new Object[]{this, item, tag});
            return;
        }
        // Background and text colors are each built by joining two style parts after a #.
        // ColorUtils parses them with a key naming the tag and a fallback color.
        String bgColor = tag.tagStyle.backgroundA + tag.tagStyle.backgroundRgb;
        if (!TextUtils.isEmpty(bgColor)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DimenUtils.dp(2.0f));
            drawable.setColor(ColorUtils.parseColor("#" + bgColor, tag.tagName + "_bg", Color.parseColor("#2191E1")));
            item.setBackground(drawable);
        }
        TextView title = (TextView) item.findViewById(ViewIds.item_title);
        title.setText(tag.tagName);
        String fronColor = tag.tagStyle.frontA + tag.tagStyle.frontRgb;
        if (!TextUtils.isEmpty(fronColor)) {
            title.setTextColor(ColorUtils.parseColor("#" + fronColor, tag.tagName + "_font", -16777216));
        }
        AGImageView iconView = (AGImageView) item.findViewById(ViewIds.item_icon);
        // The icon shows only when the tag has an image URL, and is hidden otherwise so a reused
        // view does not keep an earlier icon.
        if (!TextUtils.isEmpty(tag.tagImageUrl)) {
            ImageHelper.INSTANCE.loadImage(iconView, tag.tagImageUrl);
            iconView.setVisibility(0);
            return;
        }
        iconView.setVisibility(8);
    }

    /**
     * Callbacks the listener must implement. Each receives the inner goods bean and the item
     * position.
     */
    public interface ItemCallback {
        void exposure(GoodsListBean goodsListBean, int i2);

        void gotoGoodsDetail(GoodsListBean goodsListBean, int i2);

        void onPicClick(GoodsListBean goodsListBean, int i2);
    }
}
