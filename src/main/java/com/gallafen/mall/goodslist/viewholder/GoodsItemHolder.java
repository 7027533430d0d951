/*
 * Binds one goods-list row from a GoodsListBean. bind() stores the bean, then fills the cover
 * image, title, hint lines, feature badges, live tag, price and promotion area and tag flow, and
 * routes the row's click to the listener. Every user event (row, picture, live tag, visibility
 * refresh) goes through getListener(), which must be an ItemActionListener. Call order inside
 * bind() matters: bindImages sets the image_goods visibility that bindLiveTag and bindTitle's
 * async callback read, and bindFeatureTags sets the tv_favorite visibility that bindPromotion
 * reads. Because rows are recycled, each step hides or clears what it may not fill, and reuses or
 * trims child views in the two flow layouts.
 */
package com.gallafen.mall.goodslist.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gallafen.mall.goodslist.bean.GoodsListBean;
import com.gallafen.base.uikit.widget.LogViewHolder;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import com.gallafen.base.common.CollectionUtil;
import com.gallafen.base.common.ListUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import lib.app.common.util.TextWidthUtil;
import lib.app.main.R;
import com.gallafen.base.common.ColorUtil;
import com.gallafen.base.common.NumberUtil;
import com.gallafen.mall.PageRouter;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import lib.app.media.image.ImageLoadHelper;
import lib.framework.arch.component.core.image.ImageLoadCallbacks;
import com.r2.diablo.arch.component.imageloader.Options;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GoodsItemHolder<T> extends LogViewHolder<T> {
    // Promotion category ids whose titles also show the discount
    public static final List<String> specialCategoryIds = Arrays.asList("10115", "10116", "10113", "10108");
    /**
     * Scratch list rebuilt on each bindTagGroup call: the optional safe-buy tag first, then the
     * tagList entries. Its order decides which FlowLayout child each item is bound to.
     */
    public final ArrayList<Object> tagItems = new ArrayList<>();
    /**
     * Bean from the latest bind. Click listeners and the async title-image callback read it when
     * they fire, so they report the row's current item rather than the one bound when they were
     * created.
     */
    public GoodsListBean goodsBean;

    /**
     * Callbacks for this row's user events. getListener() is cast to this type everywhere, so the
     * holder's listener must implement it. Each call passes the current bean and the adapter
     * position.
     */
    public interface ItemActionListener {
        void onItemClick(GoodsListBean goodsListBean, int i);

        void onItemRefresh(GoodsListBean goodsListBean, int i);

        void onLiveTagClick(GoodsListBean goodsListBean, int i);

        void onPicClick(GoodsListBean goodsListBean, int i);
    }

    public GoodsItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onVisible() {
        // Each time the row becomes visible, onItemRefresh receives the bean from the latest bind.
        super.onVisible();
        ((ItemActionListener) getListener()).onItemRefresh(this.goodsBean, getItemPosition());
    }

    // Width subtracted from the screen width when checking whether the title fits; subclasses may override
    public float getReservedWidth() {
        return 0.0f;
    }

    public void bind(GoodsListBean data) {
        this.goodsBean = data;
        // Images are bound first because later steps read image_goods visibility: bindLiveTag
        // reads it directly, and bindTitle's asynchronous tag-image callback reads it when
        // measuring the available width.
        bindImages(data, getItemPosition());
        bindTitle(data);
        bindHint1(data);
        // Must run before bindPromotion, which reads the tv_favorite visibility set here to decide
        // how discount labels are shown.
        bindFeatureTags(data);
        bindLiveTag(data);
        bindPromotion(data);
        bindTagGroup(data);
        // The listener is replaced on every bind. It reads goodsBean and the position when
        // clicked, not at bind time.
        getViewHelper().getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemActionListener) GoodsItemHolder.this.getListener()).onItemClick(GoodsItemHolder.this.goodsBean, GoodsItemHolder.this.getItemPosition());
            }
        });
    }

    /**
     * Builds the first hint line from the category name plus two spaces, then the value of the
     * first key property whose first property tag is "gameServer". Later matches are ignored. With
     * no category and no such property, the hint is set to an empty string.
     */
    public final void bindHint1(GoodsListBean goodsBean) {
        StringBuilder builder = new StringBuilder();
        if (!(goodsBean.category == null || TextUtils.isEmpty(goodsBean.category.categoryName))) {
            builder.append(goodsBean.category.categoryName);
            builder.append("  ");
        }
        if (CollectionUtil.isNotEmpty(goodsBean.keyProperties)) {
            for (GoodsListBean.KeyProperties keyProperty : goodsBean.keyProperties) {
                // Only the first entry of propertyTags is checked, so a property with "gameServer"
                // in a later slot is skipped.
                if (CollectionUtil.isNotEmpty(keyProperty.property.propertyTags) && "gameServer".equals(keyProperty.property.propertyTags.get(0))) {
                    builder.append(keyProperty.propertyValue.value);
                    break;
                }
            }
        }
        getViewHelper().setText(R.id.tv_hint1, builder.toString());
    }

    /**
     * Static route into normalizeUrl for the anonymous click listener in bindImages; it adds no
     * behaviour of its own.
     */
    public static String resolveImageUrl(GoodsItemHolder holder, String url) {
        return holder.normalizeUrl(url);
    }

    /**
     * Shows the row's cover image and sets up tap-to-preview, returning true only when a non-empty
     * cover URL was resolved. When images is empty but defaultImage exists, that single image is
     * used and the row is marked default: the picture count is hidden, and tapping the image acts
     * like tapping the row.
     */
    public final boolean bindImages(GoodsListBean goodsBean, int position) {
        final GoodsListBean goodsListBean = goodsBean;
        List<GoodsListBean.Images> picInfoList = goodsListBean.images;
        ImageView imgView = (ImageView) getViewHelper().getView(R.id.image_goods);
        final boolean isDefault;
        if (CollectionUtil.isEmpty(picInfoList) && goodsListBean.defaultImage != null) {
            picInfoList = new ArrayList<>();
            picInfoList.add(goodsListBean.defaultImage);
            isDefault = true;
        } else {
            isDefault = false;
        }
        String url = null;
        if (CollectionUtil.isNotEmpty(picInfoList)) {
            // 0 and 8 are View.VISIBLE and View.GONE. The count badge appears only for real
            // images; for example, three images fill pics_format with 3.
            getViewHelper().getView(R.id.image_goods).setVisibility(0);
            getViewHelper().getView(R.id.pic_count).setVisibility(!isDefault ? 0 : 8);
            if (!isDefault) {
                getViewHelper().setText(R.id.pic_count, getContext().getResources().getString(R.string.pics_format, new Object[]{Integer.valueOf(picInfoList.size())}));
            }
            // Cover URL priority is fixedWapThumbnail, else wapThumbnail, each passed through
            // normalizeUrl. If that yields null or an empty string (the value is missing or does
            // not start with "http"), originImage is tried.
            if (StringUtils.isNotEmpty(picInfoList.get(0).fixedWapThumbnail)) {
                url = normalizeUrl(picInfoList.get(0).fixedWapThumbnail);
            } else {
                url = normalizeUrl(picInfoList.get(0).wapThumbnail);
            }
            if (StringUtils.isEmpty(url)) {
                url = normalizeUrl(picInfoList.get(0).originImage);
            }
            final List<GoodsListBean.Images> list = picInfoList;
            ImageLoadHelper imageLoader = ImageLoadHelper.INSTANCE;
            Options options = imageLoader.createOptions();
            // Loads with 5dp corners into a 118dp square with a placeholder drawable. The same
            // 118dp is added back to the title width check when the image is hidden.
            options.setCornerRadius(DensityUtil.dpToPxInt(5.0f));
            options.setPlaceholder(R.drawable.icon_goods_list_default);
            options.setSize(DensityUtil.dpToPxInt(118.0f), DensityUtil.dpToPxInt(118.0f));
            imageLoader.loadImageWithOptions(imgView, url, options);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDefault) {
                        GoodsItemHolder.this.getViewHelper().getView(R.id.parent).performClick();
                        return;
                    }
                    // Preview URLs for each image come from fixedOriginImage, then originImage,
                    // then wapThumbnail; an image with none of these adds nothing. The thumbnails
                    // list gets every image's raw fixedWapThumbnail, so the two lists can differ
                    // in length.
                    ArrayList<String> urls = new ArrayList<>(list.size());
                    final ArrayList<String> thumbnails = new ArrayList<>(list.size());
                    for (GoodsListBean.Images data : list) {
                        if (StringUtils.isNotEmpty(data.fixedOriginImage)) {
                            urls.add(GoodsItemHolder.resolveImageUrl(GoodsItemHolder.this, data.fixedOriginImage));
                        } else if (StringUtils.isNotEmpty(data.originImage)) {
                            urls.add(GoodsItemHolder.resolveImageUrl(GoodsItemHolder.this, data.originImage));
                        } else if (StringUtils.isNotEmpty(data.wapThumbnail)) {
                            urls.add(GoodsItemHolder.resolveImageUrl(GoodsItemHolder.this, data.wapThumbnail));
                        }
                        thumbnails.add(data.fixedWapThumbnail);
                    }
                    // normalizeUrl turns non-http URLs into empty strings. Removing them leaves
                    // only http URLs, and if none remain the tap falls back to a row click.
                    urls.removeAll(Collections.singleton(""));
                    if (CollectionUtil.isEmpty(urls)) {
                        GoodsItemHolder.this.getViewHelper().getView(R.id.parent).performClick();
                        return;
                    }
                    BundleBuilder params = new BundleBuilder();
                    params.putStringArrayList("urls", urls);
                    params.putInt("position", 0);
                    params.putStringArrayList("thumbnail", thumbnails);
                    ((ItemActionListener) GoodsItemHolder.this.getListener()).onPicClick(GoodsItemHolder.this.goodsBean, GoodsItemHolder.this.getItemPosition());
                    Navigation.Action request = PageRouter.INSTANCE.picturePreview().toAction(params.build());
                    request.setResultListener(new IResultListener() {
                        @Override
                        public void onResult(Bundle data) {
                            // A result bundle with pic_click true counts as a row click, so a tap
                            // inside the preview also reaches onItemClick. A null bundle is
                            // ignored.
                            if (data != null && data.getBoolean("pic_click")) {
                                ((ItemActionListener) GoodsItemHolder.this.getListener()).onItemClick(GoodsItemHolder.this.goodsBean, GoodsItemHolder.this.getItemPosition());
                            }
                        }
                    });
                    request.jumpTo();
                }
            });
        } else {
            // With no image at all, both the picture and the count leave the layout. bindLiveTag
            // and the title width check detect this through image_goods visibility.
            getViewHelper().getView(R.id.pic_count).setVisibility(8);
            getViewHelper().getView(R.id.image_goods).setVisibility(8);
        }
        // False when there were no images, or when every candidate cover URL was empty or
        // non-http.
        return StringUtils.isNotEmpty(url);
    }

    /**
     * Builds the tv_hint2 line as one spannable: special tags as badges, then features, then sell
     * points as badges, each followed by spacing. tv_hint2 is hidden when nothing was appended.
     */
    public final void bindFeatureTags(GoodsListBean goodsBean) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Reset first because the row is recycled; only a favoriteCount feature shows it again
        // during this bind.
        getViewHelper().setVisible(R.id.tv_favorite, false);
        if (CollectionUtil.isNotEmpty(goodsBean.specialTagList)) {
            for (GoodsListBean.GoodsTag tag : goodsBean.specialTagList) {
                if (!(tag == null || TextUtils.isEmpty(tag.tagName))) {
                    builder.append(buildBadge(tag.tagName)).append("  ");
                }
            }
        }
        if (CollectionUtil.isNotEmpty(goodsBean.features)) {
            for (GoodsListBean.Feature feature : goodsBean.features) {
                if (feature != null) {
                    // Features known to formatFeature are appended as plain text. Otherwise
                    // costPerformance becomes a badge, and favoriteCount goes to the separate
                    // tv_favorite view. Any other type, including a non-positive
                    // dealSdSuccessRate, is dropped. Example: favoriteCount "120" shows "120人想要".
                    String featureText = formatFeature(feature.featureType, feature.featureValue);
                    if (featureText != null) {
                        builder.append(featureText).append(" ");
                    } else if ("costPerformance".equals(feature.featureType)) {
                        builder.append(buildBadge(String.format(" 性价比%1$s", new Object[]{feature.featureValue}))).append("  ");
                    } else if ("favoriteCount".equals(feature.featureType)) {
                        showWithMargin(getViewHelper().getView(R.id.tv_favorite));
                        getViewHelper().setText(R.id.tv_favorite, String.format("%1$s人想要", new Object[]{feature.featureValue}));
                    }
                }
            }
        }
        if (CollectionUtil.isNotEmpty(goodsBean.sellPoints)) {
            for (GoodsListBean.SellPoint sellPoint : goodsBean.sellPoints) {
                if (!(sellPoint == null || TextUtils.isEmpty(sellPoint.desc))) {
                    builder.append(buildBadge(sellPoint.desc)).append("  ");
                }
            }
        }
        ((TextView) getViewHelper().getView(R.id.tv_hint2)).setText(builder);
        getViewHelper().setVisible(R.id.tv_hint2, builder.length() > 0);
    }

    /**
     * Fills the tag_group FlowLayout from tagItems, reusing existing child views by index instead
     * of rebuilding. Surplus children are removed, missing ones are inflated from item_goods_tag,
     * and each child is bound according to its item's type. Example: 5 old children and 3 items
     * leave children 0 to 2, each rebound.
     */
    public final void bindTagGroup(GoodsListBean goodsBean) {
        FlowLayout promoGroup = (FlowLayout) getViewHelper().getItemView().findViewById(R.id.tag_group);
        this.tagItems.clear();
        if (goodsBean.safeBuyTag != null) {
            this.tagItems.add(goodsBean.safeBuyTag);
        }
        if (!CollectionUtil.isEmpty(goodsBean.tagList)) {
            this.tagItems.addAll(goodsBean.tagList);
        }
        View view;
        // With no tags the group is emptied, so a recycled row shows none.
        if (this.tagItems.isEmpty()) {
            promoGroup.removeAllViews();
            return;
        }
        promoGroup.setModel(3);
        promoGroup.setItemSpacing(DensityUtil.dpToPxInt(6.0f));
        int viewSize = this.tagItems.size();
        if (promoGroup.getChildCount() > viewSize) {
            promoGroup.removeViews(viewSize, promoGroup.getChildCount() - viewSize);
        }
        for (int i = 0; i < viewSize; i++) {
            Object tagItem = this.tagItems.get(i);
            view = promoGroup.getChildAt(i);
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_tag, null);
                promoGroup.addView(view);
            }
            // An item of any other type leaves its reused view as it was last bound.
            if (tagItem instanceof GoodsListBean.SafeBuyTag) {
                bindSafeBuyTag(view, (GoodsListBean.SafeBuyTag) tagItem);
            } else if (tagItem instanceof GoodsListBean.GoodsTag) {
                bindGoodsTag(view, (GoodsListBean.GoodsTag) tagItem);
            }
        }
    }

    /**
     * Replaces the view's layout params with wrap-content margin params carrying a 4dp left
     * margin, then makes the view visible. Any earlier params, including other margins, are
     * discarded.
     */
    public final void showWithMargin(View view) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-2, -2);
        lp.leftMargin = DensityUtil.dpToPxInt(4.0f);
        view.setLayoutParams(lp);
        view.setVisibility(0);
    }

    /**
     * Sets the title text and the visited or normal colour. The title can be prefixed by a
     * coloured promotion-category badge and a discount marker, and can reserve a placeholder space
     * for a promotion tag image. That image arrives asynchronously and is spliced in later over
     * the placeholder.
     */
    public final void bindTitle(final GoodsListBean goodsBean) {
        final TextView titleView = (TextView) getViewHelper().getView(R.id.tv_title);
        if (TextUtils.isEmpty(goodsBean.title)) {
            titleView.setText("");
            return;
        }
        // When promotion tags exist, two spaces are inserted ahead of the title body; the image
        // span later covers one of them.
        boolean hasPromoTags = CollectionUtil.isNotEmpty(goodsBean.newPromotionTags);
        String title = "";
        StringBuilder builder;
        SpannableString string;
        if (goodsBean.goodsPromotionCategory != null && StringUtils.isNotEmpty(goodsBean.goodsPromotionCategory.firstCategoryName)) {
            builder = new StringBuilder();
            builder.append(goodsBean.goodsPromotionCategory.firstCategoryName);
            if (hasPromoTags) {
                builder.append("  ");
            }
            // The category test is substring containment in that literal, so a firstCategoryId
            // such as "5" matches. The fcid test is exact membership in specialCategoryIds.
            if ((goodsBean.category != null && "4，5，2".contains(goodsBean.category.firstCategoryId))
                    || specialCategoryIds.contains(goodsBean.goodsPromotionCategory.fcid)) {
                // Only a discount strictly between 0 and 10 is shown; for example, 8.5 gives
                // "【8.5折】", while 0 or 10 adds nothing.
                if (goodsBean.discount > 0.0f && goodsBean.discount < 10.0f) {
                    builder.append("【");
                    builder.append(goodsBean.discount);
                    builder.append("折】");
                }
            }
            // A space separates the prefix from the title unless the title already opens with 【.
            if (!goodsBean.title.startsWith("【")) {
                builder.append(" ");
            }
            builder.append(goodsBean.title);
            string = new SpannableString(builder.toString());
            // The badge span covers exactly the category name at the start. Its background and
            // text colours come from the category style through ColorUtil.parseColor, with a
            // default value given for each.
            TagSpan bgSpan = new TagSpan(goodsBean.goodsPromotionCategory.firstCategoryName, ColorUtil.parseColor(goodsBean.goodsPromotionCategory.style.getBackgroundColor(), -16403201), -1, DensityUtil.dpToPx(4.0f));
            bgSpan.setTextColor(ColorUtil.parseColor(goodsBean.goodsPromotionCategory.style.getFrontColor(), -1));
            string.setSpan(bgSpan, 0, goodsBean.goodsPromotionCategory.firstCategoryName.length(), 17);
            titleView.setText(string);
        } else {
            builder = new StringBuilder();
            if (hasPromoTags) {
                title = "  ";
            }
            builder.append(title);
            builder.append(goodsBean.title);
            titleView.setText(builder.toString());
        }
        if (hasPromoTags) {
            // Only the first promotion tag's image is used.
            ImageLoadHelper.INSTANCE.loadBitmap(goodsBean.newPromotionTags.get(0).tagImageUrl, new ImageLoadCallbacks.BitmapListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // The identity check drops results that arrive after this holder was rebound
                    // to another bean; empty bitmaps are also ignored.
                    if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && GoodsItemHolder.this.goodsBean == goodsBean) {
                        // Width check: the title without spaces is measured at size 14. That width
                        // plus the scaled image width is compared against the screen width minus
                        // getReservedWidth(), plus 118dp when the cover image is gone. If it would
                        // overflow, 2dp is passed as the span's last argument instead of 0.
                        String titleText = String.valueOf(titleView.getText()).replaceAll(" ", "");
                        float textWidth = TextWidthUtil.measureTextWidth(GoodsItemHolder.this.getContext(), titleText, 14.0f);
                        float maxTextWidth = (float) DeviceUtil.getScreenWidth();
                        float effectiveTextWidth = maxTextWidth - GoodsItemHolder.this.getReservedWidth();
                        if (GoodsItemHolder.this.getViewHelper().getView(R.id.image_goods).getVisibility() == 8) {
                            effectiveTextWidth += DensityUtil.dpToPx(118.0f);
                        }
                        BitmapDrawable drawable = new BitmapDrawable(GoodsItemHolder.this.getContext().getResources(), bitmap);
                        // Scale the tag image to a height of 16dp, keeping its aspect ratio
                        int imageWidth = (int) (DensityUtil.dpToPx(16.0f) / bitmap.getHeight() * bitmap.getWidth());
                        drawable.setBounds(0, 0, imageWidth, DensityUtil.dpToPxInt(16.0f));
                        TagSpan imageSpan = new TagSpan(drawable, DensityUtil.dpToPx(8.0f), 0.0f, 0.0f, textWidth + imageWidth > effectiveTextWidth ? DensityUtil.dpToPxInt(2.0f) : 0);
                        // The span covers one of the two spaces inserted earlier. Without a
                        // category badge it is the first, at index 0; with a badge it is the
                        // second, at the name length plus one, so it does not overlap the badge
                        // span.
                        int start = 0;
                        if (goodsBean.goodsPromotionCategory != null && StringUtils.isNotEmpty(goodsBean.goodsPromotionCategory.firstCategoryName)) {
                            start = goodsBean.goodsPromotionCategory.firstCategoryName.length() + 1;
                        }
                        // A new SpannableString built from the current text keeps its existing
                        // spans, so the image span is added alongside the category badge.
                        SpannableString string = new SpannableString(titleView.getText());
                        string.setSpan(imageSpan, start, start + 1, 18);
                        titleView.setText(string);
                    }
                }
            });
        }
        // Not reached for an empty title, which returns early and keeps the previous colour.
        titleView.setTextColor(getContext().getResources().getColor(goodsBean.hasVisit ? R.color.goods_title_visit : R.color.goods_title_normal));
    }

    /**
     * Fills the price, the coin-rate line and the discount area. The price goes to tv_price and
     * shifts promo_group's bottom margin. The coin rate shows for first category "3" or promotion
     * fcid "10109", and discount labels show only when goodsDiscount.isSuccess is "1".
     */
    public final void bindPromotion(GoodsListBean goodsBean) {
        FlowLayout promoGroup = (FlowLayout) getViewHelper().getItemView().findViewById(R.id.promo_group);
        promoGroup.setModel(3);
        if (!TextUtils.isEmpty(goodsBean.price)) {
            ((TextView) getViewHelper().getView(R.id.tv_price)).setText(formatPrice(goodsBean.price));
            ViewGroup.LayoutParams lp = promoGroup.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = (DensityUtil.dpToPxInt(5.0f) + ((TextView) getViewHelper().getView(R.id.tv_price)).getPaint().getFontMetricsInt().bottom) - ((TextView) getViewHelper().getView(R.id.good_promo)).getPaint().getFontMetricsInt().bottom;
            }
        }
        if ((goodsBean.category != null && "3".equals(goodsBean.category.firstCategoryId)) || (goodsBean.goodsPromotionCategory != null && "10109".equals(goodsBean.goodsPromotionCategory.fcid))) {
            // The rate text is "1元=" plus unitPrice, switching to units of 万 (10000) from 10000
            // upward, then the category name. Examples: 2500 gives "1元=2500". 123456 becomes
            // 12.3456, rounded half-up (rounding mode 4) to "1元=12.35万". 50000 gives "5.00",
            // trimmed to "1元=5万".
            BigDecimal coinUnitPrice = new BigDecimal(goodsBean.unitPrice);
            StringBuilder builder = new StringBuilder("1元=");
            if (coinUnitPrice.compareTo(new BigDecimal(10000)) == -1) {
                builder.append(coinUnitPrice.toPlainString());
                if (builder.toString().endsWith(".0")) {
                    builder.delete(builder.length() - 2, builder.length());
                }
            } else {
                builder.append(coinUnitPrice.divide(new BigDecimal("10000"), 2, 4).toPlainString());
                if (builder.toString().endsWith(".00")) {
                    builder.delete(builder.length() - 3, builder.length());
                }
                builder.append("万");
            }
            if (goodsBean.category != null && !TextUtils.isEmpty(goodsBean.category.categoryName)) {
                builder.append(goodsBean.category.categoryName);
            }
            getViewHelper().setText(R.id.coin, builder.toString());
            showWithMargin(getViewHelper().getView(R.id.coin));
        } else {
            getViewHelper().setVisible(R.id.coin, false);
        }
        // Removes "promo"-tagged label views left in the group by an earlier bind, before deciding
        // whether to add new ones.
        trimPromoViews(promoGroup);
        if (goodsBean.goodsDiscount == null || !"1".equals(goodsBean.goodsDiscount.isSuccess)) {
            getViewHelper().setVisible(R.id.good_promo, false);
            getViewHelper().setVisible(R.id.discount, false);
            return;
        }
        if (TextUtils.isEmpty(goodsBean.goodsDiscount.amountName)) {
            getViewHelper().setVisible(R.id.good_promo, false);
        } else {
            getViewHelper().setText(R.id.good_promo, goodsBean.goodsDiscount.amountName);
            showWithMargin(getViewHelper().getView(R.id.good_promo));
        }
        if (!ListUtil.isEmpty(goodsBean.goodsDiscount.labelList)) {
            // Separate label views are built only when tv_favorite is not visible, there are at
            // least two labels and there are no special tags. Otherwise the first label goes into
            // the single discount view.
            if (getViewHelper().getView(R.id.tv_favorite).getVisibility() != 0 && goodsBean.goodsDiscount.labelList.size() != 1) {
                if (!CollectionUtil.isNotEmpty(goodsBean.specialTagList)) {
                    // New labels are inserted from child index 2, where trimPromoViews starts
                    // looking for them.
                    int index = 2;
                    getViewHelper().setVisible(R.id.discount, false);
                    for (String labelText : goodsBean.goodsDiscount.labelList) {
                        TextView labelView = new TextView(getContext());
                        labelView.setText(labelText);
                        labelView.setBackgroundResource(R.drawable.bg_goods_list_discount);
                        labelView.setTextColor(Color.parseColor("#FF301A"));
                        // The "promo" tag lets trimPromoViews find and remove this view on a later
                        // bind.
                        labelView.setTag("promo");
                        labelView.setIncludeFontPadding(false);
                        labelView.setTextSize(10.0f);
                        labelView.setPadding(DensityUtil.dpToPxInt(1.0f), 0, DensityUtil.dpToPxInt(1.0f), 0);
                        labelView.setMaxLines(1);
                        showWithMargin(labelView);
                        promoGroup.addView(labelView, index);
                        index++;
                    }
                    return;
                }
            }
            getViewHelper().setText(R.id.discount, goodsBean.goodsDiscount.labelList.get(0));
            showWithMargin(getViewHelper().getView(R.id.discount));
        } else {
            getViewHelper().setVisible(R.id.discount, false);
        }
    }

    /**
     * Prefixes the price with ￥ at 10dp and sizes the fractional part at 12dp. A trailing ".0" is
     * dropped first, so "100.0" becomes "￥100". For "12.5", the decimal point sits at index 3 of
     * "￥12.5", so the 12dp span covers ".5".
     */
    public final SpannableString formatPrice(String price) {
        if (price.endsWith(".0")) {
            price = price.replace(".0", "");
        }
        SpannableString spanStr = new SpannableString("￥" + price);
        spanStr.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, 33);
        if (price.contains(".")) {
            spanStr.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf(".") + 1, price.length() + 1, 33);
        }
        return spanStr;
    }

    /**
     * Wraps the whole text in a TagSpan with a fixed light background colour, uikit_color_main_3
     * and 2dp. Every badge in the tv_hint2 line is built here.
     */
    public final SpannableString buildBadge(String text) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new TagSpan(text, Color.parseColor("#FFF6EA"), getContext().getResources().getColor(R.color.uikit_color_main_3), DensityUtil.dpToPx(2.0f)), 0, text.length(), 33);
        return result;
    }

    /**
     * Returns plain text for monthSales and for a positive dealSdSuccessRate. Otherwise it returns
     * null, so the caller can try other renderings. Example: "87" gives "成交率87%", with the percent
     * sign appended after formatting, outside the format string.
     */
    public final String formatFeature(String type, String value) {
        if ("monthSales".equals(type)) {
            return String.format("月销量%1$s", new Object[]{value});
        }
        if ("dealSdSuccessRate".equals(type) && NumberUtil.parseInt(value) > 0) {
            return String.format("成交率%1$d", new Object[]{Integer.valueOf(NumberUtil.parseInt(value))}) + "%";
        }
        return null;
    }

    // Keeps only URLs starting with "http"; other non-empty values become an empty string
    public final String normalizeUrl(String url) {
        // Returns null for null or empty input, which StringUtils.isEmpty treats the same as "".
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http")) {
            return url;
        }
        return "";
    }

    /**
     * Binds the safe-buy tag into a reused item view. The icon appears only when the nested
     * safeBuyTag exists. Child tag names are joined with "·", so A, B, C gives "A·B·C"; with no
     * child tags the title is left unchanged.
     */
    public final void bindSafeBuyTag(View tagView, GoodsListBean.SafeBuyTag tag) {
        tagView.setBackgroundResource(R.drawable.bg_goods_list_safe_tag);
        AGImageView titleLogo = (AGImageView) tagView.findViewById(R.id.item_icon);
        if (tag.safeBuyTag != null) {
            titleLogo.setLayoutParams(new LinearLayout.LayoutParams(-2, DensityUtil.dpToPxInt(13.0f)));
            titleLogo.setAdjustViewBounds(true);
            ImageLoadHelper.INSTANCE.loadImage(titleLogo, tag.safeBuyTag.tagImageUrl);
            titleLogo.setVisibility(0);
        }
        TextView titleView = (TextView) tagView.findViewById(R.id.item_title);
        if (!CollectionUtil.isEmpty(tag.childTagList)) {
            StringBuilder safeBuyBuilder = new StringBuilder();
            safeBuyBuilder.append(tag.childTagList.get(0).tagName);
            int safeBuyTagSize = tag.childTagList.size();
            for (int j = 1; j < safeBuyTagSize; j++) {
                safeBuyBuilder.append("·");
                safeBuyBuilder.append(tag.childTagList.get(j).tagName);
            }
            titleView.setTextColor(Color.parseColor("#1677FF"));
            titleView.setText(safeBuyBuilder.toString());
        }
    }

    public final void bindGoodsTag(View tagView, GoodsListBean.GoodsTag tag) {
        // Colour strings join the alpha and RGB parts after a "#"; for example, "FF" and "2191E1"
        // give "#FF2191E1". ColorUtil.parseTagColor also receives a key built from the tag name
        // and a default colour.
        String bgColor = tag.tagStyle.backgroundA + tag.tagStyle.backgroundRgb;
        if (!TextUtils.isEmpty(bgColor)) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DensityUtil.dpToPx(2.0f));
            bg.setColor(ColorUtil.parseTagColor("#" + bgColor, tag.tagName + "_bg", Color.parseColor("#2191E1")));
            tagView.setBackground(bg);
        }
        TextView titleView = (TextView) tagView.findViewById(R.id.item_title);
        titleView.setText(tag.tagName);
        String titleColorStr = tag.tagStyle.frontA + tag.tagStyle.frontRgb;
        if (!TextUtils.isEmpty(titleColorStr)) {
            titleView.setTextColor(ColorUtil.parseTagColor("#" + titleColorStr, tag.tagName + "_font", -16777216));
        }
        ImageView titleLogo = (AGImageView) tagView.findViewById(R.id.item_icon);
        // The icon is sized to 13dp tall with its width following the image, or hidden when there
        // is no URL, so a reused view never keeps an old icon.
        if (!TextUtils.isEmpty(tag.tagImageUrl)) {
            titleLogo.setLayoutParams(new LinearLayout.LayoutParams(-2, DensityUtil.dpToPxInt(13.0f)));
            titleLogo.setAdjustViewBounds(true);
            ImageLoadHelper.INSTANCE.loadImage(titleLogo, tag.tagImageUrl);
            titleLogo.setVisibility(0);
            return;
        }
        titleLogo.setVisibility(8);
    }

    // Removes views tagged "promo" from index 2 on while the group holds more than four children
    public final void trimPromoViews(ViewGroup promoGroup) {
        int childCount = promoGroup.getChildCount();
        if (childCount < 5) {
            return;
        }
        // i only moves past views not tagged "promo"; after a removal, the next view shifts into
        // index i. Example: 6 children with promos at 2 and 3 lose both and stop at 4 children.
        int i = 2;
        while (true) {
            int viewCount = childCount;
            if (i < viewCount && viewCount > 4) {
                View view = promoGroup.getChildAt(i);
                if (view != null) {
                    Object tag = view.getTag();
                    boolean remove = tag != null && tag.equals("promo");
                    if (remove) {
                        promoGroup.removeView(view);
                        viewCount--;
                    } else {
                        i++;
                    }
                }
                childCount = viewCount;
            } else {
                return;
            }
        }
    }

    /**
     * Shows or hides the live tag and re-anchors tv_hint2. With a live tag, tv_hint2 sits right of
     * live_tag with a 6dp margin; without one, it returns to the right of image_goods with 10dp.
     * The live-state icon appears only while the cover image is visible, which bindImages decides
     * earlier in bind().
     */
    public final void bindLiveTag(GoodsListBean goodsBean) {
        View tagView = getViewHelper().getView(R.id.live_tag);
        View tvHint2 = getViewHelper().getView(R.id.tv_hint2);
        ImageView liveStatusIcon = (ImageView) getViewHelper().getView(R.id.live_state_icon);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvHint2.getLayoutParams();
        if (goodsBean.liveSliceTagDTO != null) {
            if (getViewHelper().getView(R.id.image_goods).getVisibility() == 0) {
                ImageLoadHelper imageLoader = ImageLoadHelper.INSTANCE;
                imageLoader.loadImage(liveStatusIcon, imageLoader.getResourceUrl(R.drawable.icon_live_state));
                liveStatusIcon.setVisibility(0);
            } else {
                liveStatusIcon.setVisibility(8);
            }
            tagView.setVisibility(0);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ItemActionListener) GoodsItemHolder.this.getListener()).onLiveTagClick(GoodsItemHolder.this.goodsBean, GoodsItemHolder.this.getItemPosition());
                }
            });
            lp.leftToRight = R.id.live_tag;
            lp.leftMargin = DensityUtil.dpToPxInt(6.0f);
            ImageView iconView = (ImageView) tagView.findViewById(R.id.live_tag_icon);
            // Styling follows the same alpha-plus-RGB colour scheme as bindGoodsTag. When tagStyle
            // is null, the title text is not set and keeps its earlier value.
            ImageLoadHelper.INSTANCE.loadImage(iconView, goodsBean.liveSliceTagDTO.iconUrl);
            GoodsListBean.GoodsTagStyle tagStyle = goodsBean.liveSliceTagDTO.tagStyle;
            if (tagStyle != null) {
                String bgColor = tagStyle.backgroundA + tagStyle.backgroundRgb;
                if (!TextUtils.isEmpty(bgColor)) {
                    GradientDrawable bg = new GradientDrawable();
                    bg.setCornerRadius(DensityUtil.dpToPx(2.0f));
                    bg.setColor(ColorUtil.parseTagColor("#" + bgColor, goodsBean.liveSliceTagDTO.tagName + "_bg", Color.parseColor("#2191E1")));
                    tagView.setBackground(bg);
                }
                TextView titleView = (TextView) tagView.findViewById(R.id.live_tag_title);
                titleView.setText(goodsBean.liveSliceTagDTO.tagName);
                String titleColorStr = tagStyle.frontA + tagStyle.frontRgb;
                if (!TextUtils.isEmpty(titleColorStr)) {
                    titleView.setTextColor(ColorUtil.parseTagColor("#" + titleColorStr, goodsBean.liveSliceTagDTO.tagName + "_font", -16777216));
                }
            }
        } else {
            tagView.setVisibility(8);
            liveStatusIcon.setVisibility(8);
            lp.leftToRight = R.id.image_goods;
            lp.leftMargin = DensityUtil.dpToPxInt(10.0f);
        }
        // Setting the params back applies the changed constraint and margin.
        tvHint2.setLayoutParams(lp);
    }
}
