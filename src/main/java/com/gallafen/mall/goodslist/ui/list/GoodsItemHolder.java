/*
 * Binds one goods entry to its list row: a title with an optional category tag, the price, hint
 * lines built from the category, key properties, features and sell points, a discount badge, tag
 * chips and a thumbnail. onBindItemData passes the bean to bindGoods. bindGoods first calls
 * bindImages, whose result later picks the row's minimum height, and then fills the texts and
 * calls bindTags, which calls bindTag for each chip. Row clicks, thumbnail clicks and the row
 * becoming visible are reported through the holder's listener cast to ItemActionListener, so the
 * adapter must supply a listener of that type or these casts fail.
 */
package com.gallafen.mall.goodslist.ui.list;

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

import com.gallafen.mall.goodslist.bean.GoodsDeliverComponent;
import com.gallafen.mall.goodslist.bean.GoodsListBean;
import com.gallafen.base.uikit.widget.LogViewHolder;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.base.common.ColorParser;
import com.gallafen.mall.PageRouter;
import com.gallafen.mall.res.Colors;
import com.gallafen.mall.res.Drawables;
import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.Strings;
import com.gallafen.base.common.NumberParser;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import lib.app.util.lang.EmptyChecks;
import com.r2.diablo.arch.component.imageloader.Options;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;
import com.r2.diablo.arch.library.base.util.DensityUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Row holder whose data is a GoodsDeliverComponent; the goods bean it shows is the component's
 * data field.
 */
public class GoodsItemHolder extends LogViewHolder<GoodsDeliverComponent> {

    public GoodsItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * Static wrapper so the anonymous click listener can reach filterHttpUrl through an explicit
     * holder reference; the result is null, empty or the url unchanged.
     */
    public static String resolveUrl(GoodsItemHolder _this, String url) {
        return _this.filterHttpUrl(url);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        ((ItemActionListener)getListener()).onItemExpose(getData().data, getItemPosition());
    }

    @Override
    public void onBindItemData(GoodsDeliverComponent component) {
        super.onBindItemData(component);
        GoodsListBean goodsListBean = component.data;
        // Copies the component's track onto the bean before binding, so every listener callback
        // that receives the bean also carries the tracking data.
        goodsListBean.track = component.track;
        bindGoods(goodsListBean);
    }

    public final void bindGoods(final GoodsListBean goods) {
        // Runs before the texts are bound; hasImage is read later inside the posted runnable to
        // choose the minimum height.
        boolean hasImage = bindImages(goods, getItemPosition());
        final TextView titleView = getViewHelper().getView(Ids.tv_title);
        if (!TextUtils.isEmpty(goods.title)) {
            if (null != goods.goodsPromotionCategory && StringUtils.isNotEmpty(goods.goodsPromotionCategory.firstCategoryName)) {
                // The category name is prepended to the title, and the span below covers exactly
                // those leading characters, drawing them as a coloured tag. For example, category
                // "Tips" and title "Guide" give "TipsGuide", with the span over indices 0 to 4.
                String titleStr = goods.goodsPromotionCategory.firstCategoryName + goods.title;
                SpannableString ss =new SpannableString(titleStr);
                TagSpan span = new TagSpan(getContext(), goods.goodsPromotionCategory.firstCategoryName, ColorParser.parseColor(goods.goodsPromotionCategory.style.getBackgroundColor(), 0xff05b4ff),
                        goods.title.startsWith("【") ? 0 : DensityUtil.dpToPx(2));
                span.setTextColor(ColorParser.parseColor(goods.goodsPromotionCategory.style.getFrontColor(), 0xffffffff));
                ss.setSpan(span, 0, goods.goodsPromotionCategory.firstCategoryName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.setText(ss);
            } else {
                titleView.setText(goods.title);
            }
            // Visited goods use a different title colour. An empty title clears the text but
            // leaves the previous colour in place.
            titleView.setTextColor(getContext().getResources().getColor(goods.hasVisit ? Colors.goods_title_visit : Colors.goods_title_normal));
        } else {
            titleView.setText("");
        }
        if (!TextUtils.isEmpty(goods.price)) {
            getViewHelper().setText(Ids.tv_price, formatPrice(goods.price).toString());
        } else {
            getViewHelper().setText(Ids.tv_price,"");
        }
        // Text for tv_hint1: the category name plus two spaces, then the value of each key
        // property whose first tag is "gameServer", then any cost-performance feature.
        StringBuilder layer22 = new StringBuilder();
        if (null != goods.category) {
            layer22.append(goods.category.categoryName);
            layer22.append("  ");
        }
        if (EmptyChecks.isNotEmpty(goods.keyProperties)) {
            for (GoodsListBean.KeyProperties keyProperties : goods.keyProperties) {
                if (EmptyChecks.isNotEmpty(keyProperties.property.propertyTags) &&
                        "gameServer".equals(keyProperties.property.propertyTags.get(0))) {
                    layer22.append(keyProperties.propertyValue.value);
                }
            }
        }
        SpannableStringBuilder layer31Builder = new SpannableStringBuilder("");
        StringBuilder layer12Builder = new StringBuilder();
        StringBuilder layer13Builder = new StringBuilder();

        // Each feature goes to one place. Types that formatSalesFeature handles go to the second
        // hint line, costPerformance goes to hint1, and favoriteCount becomes the "wanted" count.
        // Null entries and unknown types are skipped.
        if (EmptyChecks.isNotEmpty(goods.features)) {
            for (GoodsListBean.Feature feature : goods.features) {
                if (feature == null) {
                    continue;
                }
                String salesFeature = formatSalesFeature(feature.featureType, feature.featureValue);
                // formatSalesFeature returns null both for unknown types and for a success rate of
                // zero or less, so the costPerformance and favoriteCount checks are reached only
                // in those cases.
                if (null != salesFeature) {
                    layer31Builder.append(salesFeature).append(" ");
                } else if("costPerformance".equals(feature.featureType)){
                    layer22.append(String.format(" 性价比%1$s", feature.featureValue));
                } else if ("favoriteCount".equals(feature.featureType)) {
                    layer13Builder.append(String.format("%1$s人想要", feature.featureValue));
                }
            }
        }
        getViewHelper().setText(Ids.tv_favorite, layer13Builder.toString());

        if (EmptyChecks.isNotEmpty(goods.sellPoints)) {
            for (GoodsListBean.SellPoint itemSellPoint : goods.sellPoints) {
                if (itemSellPoint == null) {
                    continue;
                }
                // Each sell point becomes a full-width tag span with a light background and the
                // main_3 text colour, separated from the next by two spaces.
                SpannableString ss =new SpannableString(itemSellPoint.desc);
                TagSpan span = new TagSpan(getContext(), itemSellPoint.desc,
                        Color.parseColor("#FFF6EA"),getContext().getResources().getColor(Colors.uikit_color_main_3), 0);
                ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                layer31Builder.append(ss).append("  ");
            }
        }
        // Records whether any of the three badge branches below showed the discount view; if none
        // did, the view is hidden at the end. The branches run in order and each overwrites the
        // badge text, so the unit price wins over a coupon, and a coupon wins over the discount.
        boolean[] bindVisibility = new boolean[1];
        // A first-category id passes the substring test when it occurs within "4，5", for example
        // "4" or "5". The discount must lie strictly between 0 and 10, so 8.5 shows "8.5折" while 0
        // and 10 show nothing.
        if(null != goods.category && StringUtils.isNotEmpty(goods.category.firstCategoryId) && "4，5".contains(goods.category.firstCategoryId) && goods.discount > 0 && goods.discount < 10) {
            getViewHelper().getView(Ids.discount).setVisibility(View.VISIBLE);
            getViewHelper().setText(Ids.discount, goods.discount +"折");
            bindVisibility[0] = true;
        }else {
            bindVisibility[0] = false;
        }
        getViewHelper().setText(Ids.tv_hint1, layer22.toString());
        ((TextView)getViewHelper().getView(Ids.tv_hint2)).setText(layer31Builder);
        // The second hint line is hidden when no sales feature or sell point was added.
        getViewHelper().setVisible(Ids.tv_hint2, layer31Builder.length() > 0);
        bindTags(goods.tagList);
        if (EmptyChecks.isNotEmpty(goods.promotionTags)) {
                for (GoodsListBean.Tags tags : goods.promotionTags) {
                    // Only a couponActivity tag with a short description replaces the badge text.
                    // With several such tags, the last one wins.
                    if (tags.tagCode.equals("couponActivity") && EmptyChecks.isNotEmpty(tags.shortTagDesc)) {
                        getViewHelper().getView(Ids.discount).setVisibility(View.VISIBLE);
                        getViewHelper().setText(Ids.discount, tags.shortTagDesc);
                        bindVisibility[0] = true;
                    }
                }
        }
        //单价
        if(null != goods.category && "3".equals(goods.category.firstCategoryId)) {
            // Builds "1元=" plus the amount and the category name. Amounts under 10000 are shown as
            // they are, with a trailing ".0" removed, so 350.0 gives "1元=350". Larger amounts are
            // divided by 10000, rounded half up to two places, have ".00" removed and get "万":
            // 25000 gives "2.50万" and 20000 gives "2万".
            BigDecimal bigDecimal = new BigDecimal(goods.unitPrice);
            getViewHelper().getView(Ids.discount).setVisibility(View.VISIBLE);
            StringBuilder unitPrice = new StringBuilder("1元=");
            if(bigDecimal.compareTo(new BigDecimal(10000)) == -1) {
                unitPrice.append(bigDecimal.toPlainString());
                String sss = unitPrice.toString();
                if(sss.endsWith(".0")) {
                    unitPrice.delete(unitPrice.length() - 2 , unitPrice.length());
                }
            } else {
                unitPrice.append(bigDecimal.divide(new BigDecimal("10000"), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
                String sss = unitPrice.toString();
                if(sss.endsWith(".00")) {
                    unitPrice.delete(unitPrice.length() - 3, unitPrice.length());
                }
                unitPrice.append("万");
            }

            unitPrice.append(goods.category.categoryName);
            getViewHelper().setText(Ids.discount, unitPrice.toString());
            bindVisibility[0] = true;
        }

        if (!bindVisibility[0]) {
            getViewHelper().getView(Ids.discount).setVisibility(View.GONE);
        }

        final ConstraintLayout parentLayout = getViewHelper().getView(Ids.parent);
        // The minimum height depends on the title's line count, known only after layout
        titleView.post(new Runnable() {
            @Override
            public void run() {
                // The minimum height is chosen from the title's line count. With no image and
                // either no extra text or a hidden tag group, one line gives 110dp and more lines
                // give 132dp. With no image and one line otherwise, it is 132dp. Every other case,
                // including any row with an image, uses 148dp.
                if (!hasImage
                    && (layer12Builder.length() < 1 && layer31Builder.length() < 1
                        || View.GONE == getViewHelper().getView(Ids.tag_group).getVisibility())) {
                    if (titleView.getLineCount() < 2) {
                        parentLayout.setMinHeight(DensityUtil.dpToPxInt(110));
                    } else {
                        parentLayout.setMinHeight((DensityUtil.dpToPxInt(132)));
                    }
                } else if (!hasImage && titleView.getLineCount() < 2) {
                    parentLayout.setMinHeight(DensityUtil.dpToPxInt(132));
                } else {
                    parentLayout.setMinHeight((DensityUtil.dpToPxInt(148)));
                }

            }
        });

        // A listener, even an empty one, makes the view clickable, so taps there are consumed and
        // don't reach the row's click handler.
        getViewHelper().getView(Ids.paddingTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A row tap reports the bound bean, read when the tap happens, with its current position.
        getViewHelper().getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemActionListener)getListener()).onItemClick(getData().data, getItemPosition());
            }
        });
    }

    /**
     * Shows the first image, or the default image when the list is empty, and wires its click to
     * open a picture preview. Returns true only when the chosen url starts with "http", because
     * filterHttpUrl yields null or "" otherwise.
     */
    public final boolean bindImages(final GoodsListBean goods, final int pos) {
        List<GoodsListBean.Images> images = goods.images;
        boolean isDefault = false;
        String imageUrl = null;
        ImageView image = (ImageView)getViewHelper().getView(Ids.image_goods);
        if (EmptyChecks.isEmpty(images) && null != goods.defaultImage) {
            images = new ArrayList<>();
            images.add(goods.defaultImage);
            isDefault = true;
        }
        if (EmptyChecks.isNotEmpty(images)) {
            getViewHelper().getView(Ids.image_goods).setVisibility(View.VISIBLE);

            // The picture count appears only for real images. A default image hides it, and a
            // click on it is forwarded to the parent view's click listener.
            getViewHelper().getView(Ids.pic_count).setVisibility(isDefault ? View.GONE : View.VISIBLE);
            if (!isDefault) {
                getViewHelper().setText(Ids.pic_count, getContext().getResources().getString(Strings.pics_format, images.size()));
            }
            // The thumbnail is taken from fixedWapThumbnail, then wapThumbnail, then originImage.
            // A non-http value filters to "" and so also falls through, for example "abc" in
            // fixedWapThumbnail leads to originImage.
            if (StringUtils.isNotEmpty(images.get(0).fixedWapThumbnail)) {
                imageUrl = filterHttpUrl(images.get(0).fixedWapThumbnail);
            } else {
                imageUrl = filterHttpUrl(images.get(0).wapThumbnail);
            }
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = filterHttpUrl(images.get(0).originImage);
            }

            ImageHelper imageLoader = ImageHelper.INSTANCE;
            final Options options = imageLoader.newOptions();
            options.setCornerRadius(DensityUtil.dpToPxInt(5));
            options.setPlaceholder(Drawables.icon_goods_list_default);
            // Every thumbnail is loaded at 118dp square with 5dp rounded corners, and the
            // placeholder shows until it arrives.
            options.setSize(DensityUtil.dpToPxInt(118), DensityUtil.dpToPxInt(118));
            imageLoader.load(image, imageUrl, options);

            // Copied into final locals so the click listener below can capture them.
            final boolean isDefault1 = isDefault;
            final List imageList = images;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDefault1) {
                        getViewHelper().getView(Ids.parent).performClick();
                        return;
                    }
                    final ArrayList<String> urls = new ArrayList<>(imageList.size());
                    ArrayList<String> thumbUrls = new ArrayList<String>(imageList.size());
                    for (GoodsListBean.Images image : (List<GoodsListBean.Images>) imageList) {
                        // The preview prefers fixedOriginImage, then originImage, then
                        // wapThumbnail. An image with none of them, or with a non-http link,
                        // adds neither a URL nor a thumbnail.
                        String url = null;
                        if (StringUtils.isNotEmpty(image.fixedOriginImage)) {
                            url = resolveUrl(GoodsItemHolder.this, image.fixedOriginImage);
                        } else if (StringUtils.isNotEmpty(image.originImage)) {
                            url = resolveUrl(GoodsItemHolder.this, image.originImage);
                        } else if (StringUtils.isNotEmpty(image.wapThumbnail)) {
                            url = resolveUrl(GoodsItemHolder.this, image.wapThumbnail);
                        }
                        if (StringUtils.isNotEmpty(url)) {
                            urls.add(url);
                            // The thumbnail is added only alongside a url, even when it is null,
                            // so both lists keep the same length and index order.
                            thumbUrls.add(image.fixedWapThumbnail);
                        }
                    }
                    // When no image yields a usable link, the tap acts as a tap on the parent view
                    // instead of opening an empty preview.
                    if (EmptyChecks.isEmpty(urls)) {
                        getViewHelper().getView(Ids.parent).performClick();
                        return;
                    }
                    BundleBuilder pageParams = new BundleBuilder();
                    pageParams.put("urls", urls);
                    // The preview always opens at the first picture.
                    pageParams.put("position", 0);
                    pageParams.put("thumbnail", thumbUrls);
                    final GoodsListBean data = getData().data;
                    ((ItemActionListener)getListener()).onPictureClick(data, getItemPosition());

                    Navigation.Action builder = PageRouter.INSTANCE.picturePreview().toAction(pageParams.build());
                    builder.setResultListener(new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (null == bundle) {
                                return;
                            }
                            // The preview can report that the picture itself was tapped. That is
                            // then passed on as an item click for the bean captured when the
                            // preview was opened.
                            if (bundle.getBoolean("pic_click")) {
                                ((ItemActionListener)getListener()).onItemClick(data, getItemPosition());
                            }
                        }
                    });
                    builder.jumpTo();
                }
            });
        } else {
            getViewHelper().getView(Ids.pic_count).setVisibility(View.GONE);
            getViewHelper().getView(Ids.image_goods).setVisibility(View.GONE);
        }
        // imageUrl stays null when neither images nor a default image exist, which makes the
        // result false.
        return StringUtils.isNotEmpty(imageUrl);
    }

    public final SpannableString formatPrice(String price) {
        // A trailing ".0" is dropped, so "10.0" becomes "10". Because replace removes every ".0",
        // this step runs only when the price ends with it.
        if (price.endsWith(".0")) {
            price = price.replace(".0", "");
        }
        SpannableString spannableString=new SpannableString("￥" + price);
        // The "￥" sign is drawn at 70% size.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            // Indices are shifted by one for the "￥" prefix, so the span starts at the dot. For
            // "12.5" the text is "￥12.5", and the span covers indices 3 to 5, which is ".5".
            spannableString.setSpan(new RelativeSizeSpan(0.7f), price.indexOf(".")+1, price.length()+1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns the display text for a monthly-sales or success-rate feature, or null for any other
     * type. The rate is parsed as an int: "85" gives "成交率85%", while "0" or an unparsable value
     * gives null.
     */
    public final String formatSalesFeature(String featureType, String featureValue) {
        if ("monthSales".equals(featureType)) {
            return String.format("月销量%1$s", featureValue);
        } else if ("dealSdSuccessRate".equals(featureType)){
            if (NumberParser.parseInt(featureValue) > 0) {
                return String.format("成交率%1$d", NumberParser.parseInt(featureValue)) + "%";
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null for an empty input, "" for anything not starting with "http", and the input
     * unchanged otherwise. Callers use these results to tell a missing link from a rejected one.
     */
    public final String filterHttpUrl(String thumbnailWap) {
        if (StringUtils.isEmpty(thumbnailWap)) {
            return null;
        }
        if (!thumbnailWap.startsWith("http")) {
            return "";
        }
        return thumbnailWap;
    }

    /**
     * Reuses the chip views already in the flow layout. Extras beyond the tag count are removed
     * and missing ones are inflated, so 5 existing chips and 3 tags leave the first 3, each
     * rebound. An empty or null list clears every chip.
     */
    public final void bindTags(List<GoodsListBean.GoodsTag> bean) {

        FlowLayout goodsTag = getViewHelper().getRootView().findViewById(Ids.tag_group);
        if (EmptyChecks.isEmpty(bean)) {
            goodsTag.removeAllViews();
            return;
        }
        goodsTag.setModel(3);
        goodsTag.setItemSpacing(DensityUtil.dpToPxInt(6));
        final int count = bean.size();
        if (goodsTag.getChildCount() > count) {
            goodsTag.removeViews(count, goodsTag.getChildCount() - count);
        }
        for (int i = 0; i < count; i++) {
            View v = goodsTag.getChildAt(i);
            if (null == v) {
                v = LayoutInflater.from(getContext()).inflate(Layouts.item_goods_tag, null);
                goodsTag.addView(v);

            }
            bindTag(v, bean.get(i));
        }

    }

    public final void bindTag(View v, GoodsListBean.GoodsTag bean) {
        String tempStr;
        // The alpha part is placed first and joined with the RGB part behind "#". If parsing
        // fails, the colour falls back to blue for the background and black for the text.
        tempStr = bean.tagStyle.backgroundA+bean.tagStyle.backgroundRgb;
        if (!TextUtils.isEmpty(tempStr)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtil.dpToPx(2));
            drawable.setColor(ColorParser.parseColor("#" + tempStr, bean.tagName+"_bg", Color.parseColor("#2191E1")));
            v.setBackground(drawable);
        }

        // The name is always set. Colours change only when a style string is present, so a reused
        // chip keeps its earlier colours otherwise.
        TextView tv = v.findViewById(Ids.item_title);
        tv.setText(bean.tagName);
        tempStr = bean.tagStyle.frontA+bean.tagStyle.frontRgb;
        if (!TextUtils.isEmpty(tempStr)) {
            tv.setTextColor(ColorParser.parseColor("#" + tempStr, bean.tagName+"_font", Color.BLACK));
        }
        AGImageView iv= v.findViewById(Ids.item_icon);
        // The icon is shown only when the tag has an image url, and is hidden otherwise, so a
        // reused chip never keeps an old icon.
        if (!TextUtils.isEmpty(bean.tagImageUrl)) {
            ImageHelper.INSTANCE.load(iv, bean.tagImageUrl);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks the holder sends to its listener: a row tap or a tap reported by the preview, a
     * thumbnail tap before the preview opens, and the row becoming visible.
     */
    public interface ItemActionListener {
        void onItemClick(GoodsListBean goodsListBean, int position);
        void onPictureClick(GoodsListBean goodsListBean, int position);
        void onItemExpose(GoodsListBean goodsListBean, int position);
    }
}
