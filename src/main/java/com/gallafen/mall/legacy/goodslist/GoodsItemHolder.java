/*
 * Binds one goods-list row from a GoodsListBean: bind fills the title, price, seller badges, hint
 * lines, tag chips, a shared discount label and the cover image. It stores the bean so exposure
 * reporting and title recoloring refer to the same item. bindImages reports whether a cover URL
 * exists, and that result, the second hint line and the badge group together pick the row's
 * minimum height after layout. Tapping the cover opens a picture viewer carrying tracking
 * arguments and a detail URL built from the adapter's keyword and the tracker's query id, or else
 * falls back to clicking the whole row.
 */
package com.gallafen.mall.legacy.goodslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gallafen.common.imageloader.ImageHelper;
import com.gallafen.common.stat.BizLogPage;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.browserpic.CoverBrosePicActivity;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import app.domain.DomainUrlHelper;
import com.r2.diablo.arch.library.base.util.DensityUtils;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import com.gallafen.mall.goods.list.util.GoodsListHelper;
import app.perf.lag.GoodsListLogClient;
import com.gallafen.mall.legacy.goodslist.adapter.GoodsListAdapter;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListBean;
import com.gallafen.mall.utils.LogPageUtils;
import app.tracking.SpmUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Row holder for the legacy goods list; goods stays null until bind or refreshTitleColor runs,
 * which onExposure checks for.
 */
public class GoodsItemHolder extends LogViewHolder {
    public Context context;
    public GoodsListLogClient tracker;
    public GoodsListAdapter.ItemClickListener listener;
    public GoodsListAdapter adapter;
    public GoodsListBean goods;

    /**
     * Tracker and listener are read from the adapter once here, so the holder keeps the objects
     * the adapter held at construction time.
     */
    public GoodsItemHolder(@NonNull final View itemView, GoodsListAdapter adapter) {
        super(itemView);
        this.context = itemView.getContext();
        this.tracker = adapter.tracker;
        this.listener = adapter.listener;
        this.adapter = adapter;
    }

    /**
     * Recolors only the title for the visited state without rebinding the rest of the row, and
     * replaces goods so later exposure events report this bean.
     */
    public void refreshTitleColor(GoodsListBean goods) {
        this.goods = goods;
        TextView textContent = getView(R.id.tv_title);
        textContent.setTextColor(context.getResources().getColor(goods.hasVisit ? R.color.goods_title_visit : R.color.goods_title_normal));
    }

    @Override
    public void onExposure() {
        // The listener is told only when a bean has been bound and a listener exists; otherwise
        // only the base behavior runs.
        super.onExposure();
        if (goods != null && listener != null) {
            listener.onItemExposure(goods);
        }
    }

    public void bind(final GoodsListBean goods) {
        this.goods = goods;
        // Images are bound first because their outcome, hasImage, feeds the min-height rule posted
        // at the end of this method.
        final boolean hasImage = bindImages(this, goods, getLayoutPosition());
        final TextView titleContent = getView(R.id.tv_title);
        if (!TextUtils.isEmpty(goods.title)) {
            // 商品标题
            if (goods.category != null && StringUtils.isNotEmpty(goods.category.firstCategoryName)) {
                // The category name is prepended to the title and the TagSpan covers exactly its
                // characters, from 0 to its length, so it renders as a styled tag ahead of the
                // title text.
                String title = goods.category.firstCategoryName + goods.title;
                SpannableString spannableString = new SpannableString(title);
                // The tag style comes from the first category id; the last argument is 0 when the
                // title already begins with "【" and 2dp otherwise.
                TagSpan one = new TagSpan(
                        context, goods.category.firstCategoryName, GoodsListHelper.getCategoryStyle(goods.category.firstCategoryId),
                        goods.title.startsWith("【") ? 0 : DensityUtils.dp2px(2));
                spannableString.setSpan(one, 0, goods.category.firstCategoryName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleContent.setText(spannableString);
            } else {
                titleContent.setText(goods.title);
            }
            // Visited items use goods_title_visit and others goods_title_normal, the same rule
            // refreshTitleColor applies later.
            titleContent.setTextColor(context.getResources().getColor(goods.hasVisit ? R.color.goods_title_visit : R.color.goods_title_normal));
        } else {
            titleContent.setText("");
        }
        // 显示价格
        if (!TextUtils.isEmpty(goods.price)) {
            setText(R.id.tv_price, formatPrice(goods.price));
        } else {
            setText(R.id.tv_price, "");
        }
        final TextView zhimaView = getView(R.id.tv_zhima);
        final TextView onlineView = getView(R.id.tv_seller_online);
        final TextView saleTag = getView(R.id.sale_tag);
        final TextView enterpriseSeller = getView(R.id.enterprise_seller);
        if (goods.userFeatures != null) {
            if (goods.userFeatures.zhimaCredit) {
                zhimaView.setVisibility(View.VISIBLE);
                Drawable img_off = context.getResources().getDrawable(R.drawable.icon_zm);
                // Explicit 13dp bounds are required because setCompoundDrawables draws with the
                // bounds already set on the drawable, unlike
                // setCompoundDrawablesWithIntrinsicBounds.
                img_off.setBounds(0, 0, DensityUtils.dp2px(13), DensityUtils.dp2px(13));
                zhimaView.setCompoundDrawables(img_off, null, null, null);
            } else {
                zhimaView.setVisibility(View.GONE);
            }

            if (goods.userFeatures.userOnline) {
                onlineView.setVisibility(View.GONE);
                // The cast requires tv_zhima to have a shape (GradientDrawable) background in the
                // layout; any other drawable type would throw ClassCastException here.
                GradientDrawable background = (GradientDrawable) zhimaView.getBackground();
                background.setColor(context.getResources().getColor(R.color.color_goods_list_online_bg));

            } else {
                onlineView.setVisibility(View.GONE);
            }
        } else {
            zhimaView.setVisibility(View.GONE);
            onlineView.setVisibility(View.GONE);
        }

        // First hint line: the category name plus two spaces, then the value of every key property
        // whose first tag is "gameServer"; e.g. category "Accounts" and one such property valued
        // "S1" give "Accounts  S1".
        StringBuilder tag1 = new StringBuilder();
        if (goods.category != null) {
            tag1.append(goods.category.categoryName).append("  ");
        }
        if (ObjectUtils.isNotEmptyList(goods.keyProperties)) {
            for (GoodsListBean.KeyProperties keyProperty : goods.keyProperties) {
                // Only the first entry of propertyTags is checked, so a "gameServer" tag in a
                // later position is ignored.
                if (ObjectUtils.isNotEmptyList(keyProperty.property.propertyTags)) {
                    if ("gameServer".equals(keyProperty.property.propertyTags.get(0))) {
                        tag1.append(keyProperty.propertyValue.value);
                    }
                }
            }
        }
        setText(R.id.tv_hint1, tag1);

        // Second hint line: each non-null feature that formatFeature can describe, each followed
        // by two spaces; unknown types and non-positive deal rates add nothing.
        StringBuilder tag2 = new StringBuilder();
        if (ObjectUtils.isNotEmptyList(goods.features)) {
            for (GoodsListBean.Feature feature : goods.features) {
                if (feature == null) {
                    continue;
                }
                String featureDes = formatFeature(feature.featureType, feature.featureValue);
                if (featureDes != null) {
                    tag2.append(featureDes + "  ");
                }
            }
        }

        // 游戏折扣标签
        boolean hasDiscount = false;
        // The game discount applies only when the first category id occurs inside this literal
        // string, and only for discounts strictly between 0 and 10, shown with "折" appended, e.g.
        // 8 becomes "8折".
        if (goods.category != null && "4，5".contains(goods.category.firstCategoryId)) {
            if (goods.discount > 0 && goods.discount < 10) {
                getView(R.id.discount).setVisibility(View.VISIBLE);
                setText(R.id.discount, goods.discount+"折");
                hasDiscount = true;
            }
        }

        setText(R.id.tv_hint2, tag2);
        // The second hint line is hidden when no feature produced any text.
        setVisible(R.id.tv_hint2, tag2.length() > 0);

        FlowLayout goodsTag = getView(R.id.goods_tag);
        if (ObjectUtils.isNotEmptyList(goods.tags)) {
            goodsTag.setVisibility(View.VISIBLE);
            // Chips from a previous bind are cleared first; the loop stops after index 2, so at
            // most three tags appear, each a freshly inflated TextView sized 18dp square with a
            // 7dp right margin.
            goodsTag.removeAllViews();
            for (int i = 0; i < goods.tags.size() && i <= 2; i++) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_tag_layout, null);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtils.dp2px(18), DensityUtils.dp2px(18));
                params1.setMargins(0, 0, DensityUtils.dp2px(7), 0);

                tv.setText(goods.tags.get(i).shortTagDesc);
                goodsTag.addView(tv, params1);
            }
        } else {
            goodsTag.setVisibility(View.GONE);
        }

        // 生意头牌标签
        enterpriseSeller.setVisibility(View.GONE);
        // Both promotion badges are hidden before the loop so only tags present on this bean turn
        // them back on.
        saleTag.setVisibility(View.GONE);
        // Each promotion tag is matched by tagCode and needs a non-empty shortTagDesc; a coupon
        // tag reuses the discount label, so its text replaces any game discount text set above.
        if (ObjectUtils.isNotEmptyList(goods.promotionTags)) {
            for (GoodsListBean.Tags tag : goods.promotionTags) {
                // 显示领券标签
                if (tag.tagCode.equals("couponActivity") && StringUtils.isNotEmpty(tag.shortTagDesc)) {
                    getView(R.id.discount).setVisibility(View.VISIBLE);
                    setText(R.id.discount, tag.shortTagDesc);
                    hasDiscount = true;
                }
                // 营销标签
                if (tag.tagCode.equals("isEnterpriseSeller") && StringUtils.isNotEmpty(tag.shortTagDesc)) {
                    enterpriseSeller.setVisibility(View.VISIBLE);
                    Drawable img_off = context.getResources().getDrawable(R.drawable.icon_yz);
                    img_off.setBounds(0, 0, DensityUtils.dp2px(13), DensityUtils.dp2px(13));
                    enterpriseSeller.setCompoundDrawables(img_off, null, null, null);
                    enterpriseSeller.setText(tag.shortTagDesc);
                }
                if (tag.tagCode.equals("sellerPromotion") && StringUtils.isNotEmpty(tag.shortTagDesc)) {
                    saleTag.setVisibility(View.VISIBLE);
                    saleTag.setText(tag.shortTagDesc);
                }
            }
        }

        /**
         * 每元可兑换数量标签
         */
        if (goods.category != null && "3".equals(goods.category.firstCategoryId)) {
            // For first category "3" the discount label shows how many units one yuan buys,
            // overriding any earlier discount or coupon text; unitPrice must be a numeric string
            // or the BigDecimal constructor throws NumberFormatException.
            BigDecimal goodsPrice = new BigDecimal(goods.unitPrice);
            getView(R.id.discount).setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder("1元=");
            // Below 10000 the amount is printed in full minus a trailing ".0", e.g. "500.0" gives
            // "1元=500"; from 10000 up it is divided by 10000, rounded half-up to two decimals,
            // stripped of a trailing ".00" and suffixed with 万, e.g. 125000 gives "1元=12.50万" and
            // 120000 gives "1元=12万".
            if (goodsPrice.compareTo(new BigDecimal(10000)) == -1) {
                sb.append(goodsPrice.toPlainString());
                if (sb.toString().endsWith(".0")) {
                    sb.delete(sb.length() - 2, sb.length());
                }
            } else {
                final BigDecimal unitPrice = goodsPrice.divide(new BigDecimal("10000"), 2, BigDecimal.ROUND_HALF_UP);
                sb.append(unitPrice.toPlainString());
                if (sb.toString().endsWith(".00")) {
                    sb.delete(sb.length() - 3, sb.length());
                }
                sb.append("万");
            }
            // The category name follows the amount, naming the unit being bought.
            sb.append(goods.category.categoryName);
            setText(R.id.discount, sb.toString());
            hasDiscount = true;
        }
        // The label is fed by three sources, so it is hidden only when none of them set it during
        // this bind.
        if (!hasDiscount) {
            getView(R.id.discount).setVisibility(View.GONE);
        }
        // tag_group is shown when at least one of the four badges ended up visible.
        if (onlineView.getVisibility() == View.VISIBLE || zhimaView.getVisibility() == View.VISIBLE
                || saleTag.getVisibility() == View.VISIBLE || enterpriseSeller.getVisibility() == View.VISIBLE) {
            getView(R.id.tag_group).setVisibility(View.VISIBLE);
        } else {
            getView(R.id.tag_group).setVisibility(View.GONE);
        }

        final ConstraintLayout parent = getView(R.id.parent);
        // Posted so it runs after the title has been laid out, when getLineCount reflects the real
        // wrapping.
        titleContent.post(new Runnable() {
            @Override
            public void run() {
                // Without a cover, a row lacking either second-line hints or a visible badge group
                // gets 110dp and one whose title fits on a single line gets 132dp; every other
                // row, including any row with a cover, gets 148dp.
                if (!hasImage && (tag2.length() < 1 || View.GONE == getView(R.id.tag_group).getVisibility())) {
                    parent.setMinHeight(DensityUtils.dp2px(110));
                } else if (!hasImage && titleContent.getLineCount() < 2) {
                    parent.setMinHeight(DensityUtils.dp2px(132));
                } else {
                    parent.setMinHeight(DensityUtils.dp2px(148));
                }
            }
        });

        // 空点击监听，使间隙区域可点击
        getView(R.id.paddingTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Drops a trailing ".0", prefixes "￥" and shrinks both the sign and the decimal part to 70%.
     * Offsets are shifted by one for the sign: "12.5" becomes "￥12.5", the dot sits at index 2 of
     * price, so the span runs from 3 to 5 and covers ".5".
     */
    public final SpannableString formatPrice(String price) {
        if (price.endsWith(".0")) {
            price = price.replace(".0", "");
        }
        SpannableString spannableString = new SpannableString("￥" + price);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.7f), price.indexOf(".") + 1, price.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns null for unrecognised types and for a deal rate that GoodsListHelper.parseInt turns
     * into 0 or less. The percent sign is concatenated after formatting because a bare % inside
     * the pattern would be read as a format specifier; e.g. "95" gives "成交率95%".
     */
    public final String formatFeature(String featureType, String value) {
        if ("monthSales".equals(featureType)) {
            return String.format("月销量%1$s", value);
        } else if ("costPerformance".equals(featureType)) {
            return String.format("性价比%1$s", value);
        } else if ("favoriteCount".equals(featureType)) {
            return String.format("%1$s人想要", value);
        } else if ("dealSdSuccessRate".equals(featureType)) {
            int rate = GoodsListHelper.parseInt(value);
            if (rate > 0) {
                return String.format("成交率%1$d", rate) + "%";
            }
        }

        return null;
    }

    /**
     * Returns true only when a non-empty cover URL was built. With no images but a defaultImage,
     * that single image is used, the count badge is hidden and a tap is forwarded to the row.
     */
    public final boolean bindImages(@NonNull BaseViewHolder holder, final GoodsListBean goods, final int position) {
        String imageUrl = null;
        List<GoodsListBean.Images> images = goods.images;
        final ImageView goodsImage = holder.getView(R.id.image_goods);
        // 无图时使用默认图
        boolean useLogoArea = false;
        if (ObjectUtils.isEmptyList(images) && goods.defaultImage != null) {
            images = new ArrayList<>();
            images.add(goods.defaultImage);
            useLogoArea = true;
        }
        if (ObjectUtils.isNotEmptyList(images)) {
            holder.getView(R.id.image_goods).setVisibility(View.VISIBLE);
            holder.getView(R.id.pic_count).setVisibility(useLogoArea ? View.GONE : View.VISIBLE);
            if (!useLogoArea) {
                // The count shows the full number of images through the pics_format string
                // resource.
                holder.setText(R.id.pic_count, context.getResources().getString(R.string.pics_format, images.size()));
            }
            // Cover URL preference: fixedWapThumbnail if non-empty, else wapThumbnail, and if that
            // still yields nothing, originImage; relative paths are prefixed with the image domain
            // by buildImageUrl.
            if (StringUtils.isNotEmpty(images.get(0).fixedWapThumbnail)) {
                imageUrl = buildImageUrl(images.get(0).fixedWapThumbnail);
            } else {
                imageUrl = buildImageUrl(images.get(0).wapThumbnail);
            }
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = buildImageUrl(images.get(0).originImage);
            }
            ImageHelper imageLoader = ImageHelper.INSTANCE;
            // Loaded with a 5dp corner radius, a default placeholder and an 118dp square target
            // size.
            imageLoader.load(goodsImage, imageUrl, imageLoader.newOptions()
                    .setRadius(DensityUtils.dp2px(5)).setPlaceholder(R.drawable.icon_goods_list_default)
                    .setSize(DensityUtils.dp2px(118), DensityUtils.dp2px(118)));

            // Copied into final locals because the anonymous listener can only capture effectively
            // final variables, and images may have been reassigned above.
            final boolean finalUseLogoArea = useLogoArea;
            final List<GoodsListBean.Images> imageList = images;
            goodsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalUseLogoArea) {
                        holder.getView(R.id.parent).performClick();
                        return;
                    }
                    // Each image's full-size URL is the first non-empty of fixedOriginImage,
                    // originImage and wapThumbnail, and images with none are skipped; thumbnails
                    // take fixedWapThumbnail as it is, so the two lists can differ in length.
                    List<String> wholeImageUrls = new ArrayList<>(imageList.size());
                    List<String> thumbnailUrls = new ArrayList<>(imageList.size());
                    for (int i = 0; i < imageList.size(); i++) {
                        GoodsListBean.Images image = imageList.get(i);
                        if (StringUtils.isNotEmpty(image.fixedOriginImage)) {
                            wholeImageUrls.add(resolveUrl(GoodsItemHolder.this, image.fixedOriginImage));
                        } else if (StringUtils.isNotEmpty(image.originImage)) {
                            wholeImageUrls.add(resolveUrl(GoodsItemHolder.this, image.originImage));
                        } else if (StringUtils.isNotEmpty(image.wapThumbnail)) {
                            wholeImageUrls.add(resolveUrl(GoodsItemHolder.this, image.wapThumbnail));
                        }
                        thumbnailUrls.add(imageList.get(i).fixedWapThumbnail);
                    }
                    // If no image has a usable URL the tap acts as a click on the whole row
                    // instead of opening the viewer.
                    if (ObjectUtils.isEmptyList(wholeImageUrls)) {
                        holder.getView(R.id.parent).performClick();
                        return;
                    }
                    Intent intent = new Intent(context, CoverBrosePicActivity.class);
                    intent.putStringArrayListExtra("urls", (ArrayList<String>) wholeImageUrls);
                    intent.putExtra("position", 0);
                    if (!imageList.isEmpty()) {
                        intent.putExtra("thumbnail", resolveUrl(GoodsItemHolder.this, imageList.get(0).fixedWapThumbnail));
                    }
                    // list_num and the spm use the position captured at bind time, while
                    // onGoodsClicked below reports the adapter position at the moment of the tap.
                    Map<String, Object> arg = tracker.buildLogArgs(goods);
                    arg.put("list_num", position);
                    intent.putExtra("args", LogClient.getArgsString(arg));
                    intent.putExtra("form", tracker.fromPage);
                    intent.putStringArrayListExtra("thumbnail", (ArrayList<String>) thumbnailUrls);
                    String spmb = "goods_listpage";
                    // The page name defaults to "goods_listpage"; a BizLogPage context supplies
                    // its own name and also gets the click logged with its page arguments.
                    if (context instanceof BizLogPage) {
                        spmb = ((BizLogPage) context).getBizLogPageName();
                        tracker.logGoodsClick(goods, LogPageUtils.getPageArgs((BizLogPage) context));
                    }
                    String detailUrl = GoodsListHelper.buildDetailUrl(context, goods, SpmUtils.buildSpm(spmb, "list", String.valueOf(position)), adapter.keyword, tracker.queryId);
                    intent.putExtra("detailUrl", detailUrl);
                    intent.putExtra("spmB", spmb);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                    // Activity; NO_ANIMATION suppresses the transition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                    tracker.onGoodsClicked(goods.goodsId, holder.getAdapterPosition());
                }
            });
        } else {
            // With no image at all, both the cover and the count are hidden and imageUrl stays
            // null, so false is returned.
            holder.getView(R.id.pic_count).setVisibility(View.GONE);
            holder.getView(R.id.image_goods).setVisibility(View.GONE);
        }
        return StringUtils.isNotEmpty(imageUrl);
    }

    /**
     * Static helper that calls buildImageUrl on the given holder, used from the click listener.
     */
    public static String resolveUrl(GoodsItemHolder goodsItemHolder, String url) {
        return goodsItemHolder.buildImageUrl(url);
    }

    /**
     * Returns null for empty input and keeps any URL beginning with "http", which includes https.
     * Anything else gets the image domain from DomainUrlHelper prefixed, e.g. "/a.jpg" becomes
     * that domain followed by "/a.jpg".
     */
    public final String buildImageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        } else if (url.startsWith("http")) {
            return url;
        } else {
            return DomainUrlHelper.getDomain(context, DomainType.IMAGE) + url;
        }
    }
}
