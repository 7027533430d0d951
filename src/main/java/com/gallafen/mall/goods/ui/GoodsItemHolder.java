/*
 * Binds one goods list entry into a recycled row view: the image and picture count, title, key
 * text, hint tags, live tag, price and promotion labels, and then lets a GoodsItemShowStrategy
 * draw the status, price-cut, tag and find-similar parts. bindData resolves the strategy once,
 * stores the GoodsListBean and calls bindGoods, which runs the bind methods in a fixed order. That
 * order matters because later steps read visibilities set by earlier ones. Every click listener
 * and the exposure hook forward the stored goodsListBean and the current item position to the
 * listener, cast to IViewholderItemCallback. Each method first asks AndroidInstantRuntime whether
 * its key is supported; if so, the call goes to the dispatcher and the body is skipped.
 */
package com.gallafen.mall.goods.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goods.api.GoodsItemShowStrategy;
import com.gallafen.mall.goods.api.GoodsItemShowStrategyProvider;
import com.gallafen.mall.goods.api.IViewholderItemCallback;
import com.gallafen.mall.goods.api.bean.GoodsListBean;
import com.gallafen.mall.goods.api.bean.IGoodsListBean;
import com.gallafen.base.uikit.widget.LogViewHolder;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import com.gallafen.base.common.CollectionUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import base.app.goods.exposure.Exposable;
import com.gallafen.mall.PageRouter;
import com.gallafen.mall.res.Colors;
import com.gallafen.mall.res.Drawables;
import com.gallafen.mall.res.ResourceIds;
import com.gallafen.mall.res.Strings;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import com.gallafen.mall.goods.util.PriceFormatter;
import base.app.goods.text.TitleHelper;
import base.app.goods.util.ParseUtils;
import com.gallafen.common.imageloader.ImageHelper;
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle;
import com.r2.diablo.arch.library.base.util.DensityUtils;
import com.r2.diablo.arch.library.base.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A list row holder that is also Exposable, so exposure tracking can call onExposed on it with the
 * bound bean.
 */
public class GoodsItemHolder extends LogViewHolder<IGoodsListBean> implements Exposable<IGoodsListBean> {
    public static transient IpChange $ipChange;
    /**
     * Set on each non-null bindData and read by the click listeners and onExposed at event time,
     * so a recycled holder always reports the item it currently shows.
     */
    public GoodsListBean goodsListBean;
    /**
     * Resolved on the first bindData and then kept for the life of the holder, so later binds
     * reuse it even if the listener changes.
     */
    public GoodsItemShowStrategy showStrategy;

    static {
        Arrays.asList("10115", "10116", "10113", "10108");
    }

    public GoodsItemHolder(View view) {
        super(view);
        new ArrayList<>();
    }

    @Override
    public void bindData(IGoodsListBean iGoodsListBean) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "297742085")) {
            ipChange.ipc$dispatch("297742085", new Object[]{this, iGoodsListBean});
            return;
        }
        super.bindData(iGoodsListBean);
        // This must be set before bindGoods runs, because bindGoods calls four strategy methods
        // without a null check.
        if (this.showStrategy == null) {
            if (getListener() instanceof GoodsItemShowStrategyProvider) {
                this.showStrategy = ((GoodsItemShowStrategyProvider) getListener()).providesGoodsItemShowStrategy();
            } else {
                this.showStrategy = new DefaultGoodsItemShowStrategy();
            }
        }
        // A null bean leaves the views and goodsListBean as they were from the previous bind.
        if (iGoodsListBean != null) {
            this.goodsListBean = iGoodsListBean.getGoodListBean();
            bindGoods(iGoodsListBean);
        }
    }

    /**
     * Writes the price, then shows the discount labels only when the discount reports success. A
     * single label goes into the fixed discount view. Several labels become generated TextViews
     * inserted into the flow layout.
     */
    public final void bindPromotion(GoodsListBean goodsListBean2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1764688935")) {
            ipChange.ipc$dispatch("1764688935", new Object[]{this, goodsListBean2});
            return;
        }
        // Insertion index for the generated labels: they start at child 2, so the first two
        // children of the flow layout stay ahead of them.
        int i2 = 2;
        FlowLayout flowLayout = (FlowLayout) getViewHelper().getRootView().findViewById(ResourceIds.promo_group);
        flowLayout.setModel(3);
        if (!TextUtils.isEmpty(goodsListBean2.price)) {
            ((TextView) getViewHelper().getView(ResourceIds.tv_price)).setText(PriceFormatter.format(goodsListBean2.price));
            ViewGroup.LayoutParams layoutParams = flowLayout.getLayoutParams();
            // Lines the flow layout up with the price text: 5dp plus the price font's bottom
            // metric minus the promo font's bottom metric. For example, at density 2 with bottoms
            // of 12px and 4px, the margin is 10 + 12 - 4 = 18px.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = DensityUtils.dpToPxInt(5.0f)
                        + ((TextView) getViewHelper().getView(ResourceIds.tv_price)).getPaint().getFontMetricsInt().bottom
                        - ((TextView) getViewHelper().getView(ResourceIds.good_promo)).getPaint().getFontMetricsInt().bottom;
            }
        } else {
            ((TextView) getViewHelper().getView(ResourceIds.tv_price)).setText("");
        }
        // The holder is recycled, so labels added by an earlier bind must be removed before new
        // ones are inserted.
        removeExtraPromoViews(flowLayout);
        GoodsListBean.GoodsDiscount goodsDiscount = goodsListBean2.goodsDiscount;
        // Only isSuccess equal to "1" shows any promotion; otherwise both views are hidden and no
        // labels are generated.
        if (goodsDiscount == null || !"1".equals(goodsDiscount.isSuccess)) {
            getViewHelper().setVisible(ResourceIds.good_promo, false);
            getViewHelper().setVisible(ResourceIds.discount, false);
            return;
        }
        if (!TextUtils.isEmpty(goodsListBean2.goodsDiscount.amountName)) {
            getViewHelper().setText(ResourceIds.good_promo, goodsListBean2.goodsDiscount.amountName);
            applyTagLayout(getViewHelper().getView(ResourceIds.good_promo));
        } else {
            getViewHelper().setVisible(ResourceIds.good_promo, false);
        }
        // The discount view is hidden first and becomes visible again only through applyTagLayout
        // in the single-label branch.
        getViewHelper().setVisible(ResourceIds.discount, false);
        if (!CollectionUtils.isEmpty(goodsListBean2.goodsDiscount.labelList)) {
            // Only the first label is shown, in the discount view, when the favorite text is
            // visible (bindHintText must have run), when there is exactly one label, or when
            // special tags exist. In every other case each label is generated separately.
            if (getViewHelper().getView(ResourceIds.tv_favorite).getVisibility() == 0 || goodsListBean2.goodsDiscount.labelList.size() == 1 || !isNullOrEmpty((Collection) goodsListBean2.specialTagList)) {
                getViewHelper().setText(ResourceIds.discount, goodsListBean2.goodsDiscount.labelList.get(0));
                applyTagLayout(getViewHelper().getView(ResourceIds.discount));
                return;
            }
            getViewHelper().setVisible(ResourceIds.discount, false);
            for (String next : goodsListBean2.goodsDiscount.labelList) {
                TextView textView = new TextView(getContext());
                textView.setText(next);
                textView.setBackgroundResource(Drawables.bg_goods_list_discount);
                textView.setTextColor(Color.parseColor("#FF301A"));
                // This tag is the marker that removeExtraPromoViews looks for on the next bind.
                textView.setTag("promo");
                textView.setIncludeFontPadding(false);
                textView.setTextSize(10.0f);
                textView.setPadding(DensityUtils.dpToPxInt(1.0f), 0, DensityUtils.dpToPxInt(1.0f), 0);
                textView.setMaxLines(1);
                applyTagLayout(textView);
                // Increasing indices keep the list order; three labels land at children 2, 3 and
                // 4.
                flowLayout.addView(textView, i2);
                i2++;
            }
        }
    }

    /**
     * Builds one spannable line for tv_hint2: first the special tags as tag spans, then the
     * features, then the sell points. Tag spans are followed by two spaces and plain feature text
     * by one. The view is hidden when nothing was appended.
     */
    public final void bindHintText(GoodsListBean goodsListBean2) {
        String buildPerformanceText;
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1852206601")) {
            ipChange.ipc$dispatch("1852206601", new Object[]{this, goodsListBean2});
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        // Hidden first; only a favoriteCount feature shown below makes it visible again, and
        // bindPromotion reads this visibility afterwards.
        getViewHelper().setVisible(ResourceIds.tv_favorite, false);
        if (!isNullOrEmpty((Collection) goodsListBean2.specialTagList)) {
            for (GoodsListBean.GoodsTag next : goodsListBean2.specialTagList) {
                if (next != null && !TextUtils.isEmpty(next.tagName)) {
                    SpannableString makeTagSpan = makeTagSpan(next.tagName);
                    spannableStringBuilder.append(makeTagSpan);
                    spannableStringBuilder.append("  ");
                }
            }
        }
        if (!isNullOrEmpty((Collection) goodsListBean2.features)) {
            // The performance text is computed once from all features before the loop. Clearing
            // buildPerformanceText2 lets the next iteration see an empty value, so the
            // favoriteCount branch is reached only after that tag is emitted or when none exists.
            // For example, with [favoriteCount, highCostPerformance "X"], the first feature emits
            // tag X and the favorite text stays hidden.
            String buildPerformanceText2 = buildPerformanceText(goodsListBean2.features);
            Iterator<GoodsListBean.Feature> it = goodsListBean2.features.iterator();
            while (true) {
                buildPerformanceText = buildPerformanceText2;
                if (!it.hasNext()) {
                    break;
                }
                GoodsListBean.Feature next2 = it.next();
                if (next2 != null) {
                    String formatFeature = formatFeature(next2.featureType, next2.featureValue);
                    if (formatFeature != null) {
                        spannableStringBuilder.append(formatFeature);
                        spannableStringBuilder.append(" ");
                    } else if (!TextUtils.isEmpty(buildPerformanceText)) {
                        // the performance tag is shown only once
                        SpannableString makeTagSpan2 = makeTagSpan(buildPerformanceText);
                        buildPerformanceText2 = "";
                        spannableStringBuilder.append(makeTagSpan2);
                        spannableStringBuilder.append("  ");
                    } else {
                        if ("favoriteCount".equals(next2.featureType)) {
                            applyTagLayout(getViewHelper().getView(ResourceIds.tv_favorite));
                            // The feature value is substituted as a string, with no parsing.
                            getViewHelper().setText(ResourceIds.tv_favorite, String.format("%1$s人想要", new Object[]{next2.featureValue}));
                        }
                    }
                }
            }
        }
        if (!isNullOrEmpty((Collection) goodsListBean2.sellPoints)) {
            for (GoodsListBean.SellPoint next3 : goodsListBean2.sellPoints) {
                if (next3 != null && !TextUtils.isEmpty(next3.desc)) {
                    SpannableString makeTagSpan3 = makeTagSpan(next3.desc);
                    spannableStringBuilder.append(makeTagSpan3);
                    spannableStringBuilder.append("  ");
                }
            }
        }
        ((TextView) getViewHelper().getView(ResourceIds.tv_hint2)).setText(spannableStringBuilder);
        // An empty builder means no tags, features or sell points produced text, so the line
        // collapses.
        getViewHelper().setVisible(ResourceIds.tv_hint2, spannableStringBuilder.length() > 0);
    }

    @Override
    public void onExposed() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1117965086")) {
            ipChange.ipc$dispatch("-1117965086", new Object[]{this});
            return;
        }
        // The cast assumes the listener implements IViewholderItemCallback; the position is read
        // when exposure fires.
        super.onExposed();
        ((IViewholderItemCallback) getListener()).exposure(this.goodsListBean, getItemPosition());
    }

    public void reportExposure() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1978757048")) {
            ipChange.ipc$dispatch("1978757048", new Object[]{this});
            return;
        }
        // Exposure reported from outside goes through the same path as onExposed.
        onExposed();
    }

    /**
     * Passes TitleHelper the width available to the title. When the image is GONE (8), the width
     * grows by 118dp, so it reads the visibility bindImages set just before.
     */
    public final void bindTitle(GoodsListBean goodsListBean2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1224542077")) {
            ipChange.ipc$dispatch("-1224542077", new Object[]{this, goodsListBean2});
            return;
        }
        TextView textView = (TextView) getViewHelper().getView(ResourceIds.tv_title);
        float contentWidth = getContentWidth();
        // Example: on a 1080px-wide screen at density 3, the width is 1080 - 456 = 624px with the
        // image, or 624 + 354 = 978px without it.
        TitleHelper.setTitle(textView, goodsListBean2, getViewHelper().getView(ResourceIds.image_goods).getVisibility() == 8 ? contentWidth + DensityUtils.dpToPx(118.0f) : contentWidth);
    }

    /**
     * The order below is required: bindImages sets the image visibility that bindTitle and
     * bindLiveTag read, and bindHintText sets the favorite visibility that bindPromotion reads.
     */
    public void bindGoods(IGoodsListBean iGoodsListBean) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1537897052")) {
            ipChange.ipc$dispatch("-1537897052", new Object[]{this, iGoodsListBean});
            return;
        }
        GoodsListBean goodListBean = iGoodsListBean.getGoodListBean();
        bindImages(goodListBean, getItemPosition());
        bindTitle(goodListBean);
        bindKeyText(goodListBean);
        bindHintText(goodListBean);
        bindLiveTag(goodListBean);
        bindPromotion(goodListBean);
        // The show strategy then updates the tag item, price cut, goods status and find-similar
        // views from the same item view.
        this.showStrategy.refreshTagItem(this.itemView, iGoodsListBean, 10.0f);
        this.showStrategy.priceCut(this.itemView, iGoodsListBean);
        this.showStrategy.goodsStatus(this.itemView, iGoodsListBean);
        this.showStrategy.initFindSimilarity(this.itemView, iGoodsListBean);
        // Listeners are reattached on every bind. They read goodsListBean and the position when
        // clicked, not when bound.
        getViewHelper().getView(ResourceIds.tvFindSimilarity).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1080453706")) {
                    ipChange.ipc$dispatch("1080453706", new Object[]{this, view});
                    return;
                }
                // Unlike the other handlers, this one checks the listener for null before calling
                // it.
                IViewholderItemCallback iViewholderItemCallback = (IViewholderItemCallback) GoodsItemHolder.this.getListener();
                if (iViewholderItemCallback != null) {
                    iViewholderItemCallback.clickFindSimilarity(GoodsItemHolder.this.goodsListBean, GoodsItemHolder.this.getItemPosition());
                }
            }
        });
        getViewHelper().getRootView().setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1103223221")) {
                    ipChange.ipc$dispatch("-1103223221", new Object[]{this, view});
                    return;
                }
                ((IViewholderItemCallback) GoodsItemHolder.this.getListener()).gotoGoodsDetail(GoodsItemHolder.this.goodsListBean, GoodsItemHolder.this.getItemPosition());
            }
        });
        // The last item in the list gets no divider below it.
        getViewHelper().setVisible(ResourceIds.divider, !goodListBean.lastItem);
    }

    /**
     * Shows or hides the live tag and moves tv_hint2 to match. With a tag, the hint sits 6dp to
     * the right of the live tag; without one, it sits 10dp right of the goods image.
     */
    public final void bindLiveTag(GoodsListBean goodsListBean2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-132046992")) {
            ipChange.ipc$dispatch("-132046992", new Object[]{this, goodsListBean2});
            return;
        }
        View liveTagView = getViewHelper().getView(ResourceIds.live_tag);
        View hintView = getViewHelper().getView(ResourceIds.tv_hint2);
        ImageView imageView = (ImageView) getViewHelper().getView(ResourceIds.live_state_icon);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) hintView.getLayoutParams();
        GoodsListBean.LiveSliceTag liveSliceTag = goodsListBean2.liveSliceTagDTO;
        if (liveSliceTag != null) {
            // The live-state icon is shown only when the goods image is VISIBLE (0), which
            // bindImages decided earlier in the same bind.
            if (getViewHelper().getView(ResourceIds.image_goods).getVisibility() == 0) {
                ImageHelper imageHelper = ImageHelper.INSTANCE;
                imageHelper.loadImage(imageView, imageHelper.resourceUrl(Drawables.icon_live_state));
                imageView.setVisibility(0);
            } else {
                imageView.setVisibility(8);
            }
            liveTagView.setVisibility(0);
            liveTagView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-1175609779")) {
                        ipChange.ipc$dispatch("-1175609779", new Object[]{this, view});
                        return;
                    }
                    ((IViewholderItemCallback) GoodsItemHolder.this.getListener()).clickLiveTag(GoodsItemHolder.this.goodsListBean, GoodsItemHolder.this.getItemPosition());
                }
            });
            layoutParams.leftToRight = ResourceIds.live_tag;
            layoutParams.leftMargin = DensityUtils.dpToPxInt(6.0f);
            ImageView imageView2 = (ImageView) liveTagView.findViewById(ResourceIds.live_tag_icon);
            ImageHelper.INSTANCE.loadImage(imageView2, liveSliceTag.iconUrl);
            GoodsListBean.GoodsTagStyle goodsTagStyle = liveSliceTag.tagStyle;
            if (goodsTagStyle != null) {
                // Alpha and RGB are joined and prefixed with "#", so "FF" and "2191E1" give
                // "#FF2191E1" in ARGB. parseColor falls back to the default color given as the
                // third argument.
                String str = goodsTagStyle.backgroundA + goodsTagStyle.backgroundRgb;
                if (!TextUtils.isEmpty(str)) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(DensityUtils.dpToPx(2.0f));
                    gradientDrawable.setColor(ParseUtils.parseColor("#" + str, liveSliceTag.tagName + "_bg", Color.parseColor("#2191E1")));
                    liveTagView.setBackground(gradientDrawable);
                }
                TextView textView = (TextView) liveTagView.findViewById(ResourceIds.live_tag_title);
                textView.setText(liveSliceTag.tagName);
                // Text color uses the same ARGB joining; -16777216 is opaque black (0xFF000000)
                // and serves as the fallback.
                String str2 = goodsTagStyle.frontA + goodsTagStyle.frontRgb;
                if (!TextUtils.isEmpty(str2)) {
                    textView.setTextColor(ParseUtils.parseColor("#" + str2, liveSliceTag.tagName + "_font", -16777216));
                }
            }
        } else {
            liveTagView.setVisibility(8);
            imageView.setVisibility(8);
            layoutParams.leftToRight = ResourceIds.image_goods;
            layoutParams.leftMargin = DensityUtils.dpToPxInt(10.0f);
        }
        // The changed constraint and margin take effect only once the params are set back on the
        // view.
        hintView.setLayoutParams(layoutParams);
    }

    /**
     * Loads the first image's thumbnail and wires image clicks. It returns true only when a
     * non-empty thumbnail URL was resolved, and false when there are no images or every candidate
     * URL filters to empty.
     */
    public final boolean bindImages(final GoodsListBean goodsListBean2, int i2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-218902531")) {
            return ((Boolean) ipChange.ipc$dispatch("-218902531", new Object[]{this, goodsListBean2, Integer.valueOf(i2)})).booleanValue();
        }
        boolean z = false;
        boolean z2 = true;
        List<GoodsListBean.Images> list = goodsListBean2.images;
        String str = null;
        ImageView imageView = (ImageView) getViewHelper().getView(ResourceIds.image_goods);
        // without images, the default image is shown and clicks open the goods detail
        if (isNullOrEmpty((Collection) list) && goodsListBean2.defaultImage != null) {
            list = new ArrayList<>();
            list.add(goodsListBean2.defaultImage);
            z = true;
        }
        // A final copy for the click listener: true means only the default image is shown, so
        // there is no picture count and no preview.
        final boolean z3 = z;
        if (!isNullOrEmpty((Collection) list)) {
            getViewHelper().getView(ResourceIds.image_goods).setVisibility(0);
            getViewHelper().getView(ResourceIds.pic_count).setVisibility(z3 ? 8 : 0);
            if (!z3) {
                // The count comes from the list size through the pics_format string.
                getViewHelper().setText(ResourceIds.pic_count, getContext().getResources().getString(Strings.pics_format, new Object[]{Integer.valueOf(list.size())}));
            }
            // The URL is picked from fixedWapThumbnail, then wapThumbnail, then originImage.
            // Because filterUrl turns a non-http value into "", a relative fixedWapThumbnail falls
            // through to originImage.
            if (StringUtils.isNotEmpty(list.get(0).fixedWapThumbnail)) {
                str = filterUrl(list.get(0).fixedWapThumbnail);
            } else {
                str = filterUrl(list.get(0).wapThumbnail);
            }
            if (StringUtils.isEmpty(str)) {
                str = filterUrl(list.get(0).originImage);
            }
            final List<GoodsListBean.Images> list2 = list;
            ImageHelper imageHelper = ImageHelper.INSTANCE;
            imageHelper.loadImage(imageView, str, imageHelper.defaultOptions().placeholder(Drawables.common_image_placeholder));
            imageView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "1008067148")) {
                        ipChange.ipc$dispatch("1008067148", new Object[]{this, view});
                    } else if (z3) {
                        // For the default image, a click acts like a click on the parent row.
                        GoodsItemHolder.this.getViewHelper().getView(ResourceIds.parent).performClick();
                    } else {
                        // For each image, the preview URL is the first non-empty of
                        // fixedOriginImage, originImage and wapThumbnail. The thumbnail list
                        // always gets the raw fixedWapThumbnail, so the two lists can differ in
                        // length.
                        ArrayList<String> arrayList = new ArrayList<>(list2.size());
                        ArrayList<String> arrayList2 = new ArrayList<>(list2.size());
                        for (GoodsListBean.Images next : list2) {
                            if (StringUtils.isNotEmpty(next.fixedOriginImage)) {
                                arrayList.add(GoodsItemHolder.this.filterUrl(next.fixedOriginImage));
                            } else if (StringUtils.isNotEmpty(next.originImage)) {
                                arrayList.add(GoodsItemHolder.this.filterUrl(next.originImage));
                            } else if (StringUtils.isNotEmpty(next.wapThumbnail)) {
                                arrayList.add(GoodsItemHolder.this.filterUrl(next.wapThumbnail));
                            }
                            arrayList2.add(next.fixedWapThumbnail);
                        }
                        // Drops the "" entries that filterUrl produced for non-http values.
                        arrayList.removeAll(Collections.singleton(""));
                        // When no usable preview URL remains, the click falls back to the parent
                        // row.
                        if (GoodsItemHolder.isNullOrEmpty((Collection) arrayList)) {
                            GoodsItemHolder.this.getViewHelper().getView(ResourceIds.parent).performClick();
                            return;
                        }
                        // The same bundle, with the keys urls, position 0 and thumbnail, is
                        // reported through clickPic and then handed to the picture preview page.
                        ExtraBundle extraBundle = new ExtraBundle().putStringArrayList("urls", arrayList).putInt("position", 0).putStringArrayList("thumbnail", arrayList2);
                        ((IViewholderItemCallback) GoodsItemHolder.this.getListener()).clickPic(GoodsItemHolder.this.goodsListBean, GoodsItemHolder.this.getItemPosition(), extraBundle);
                        PageRouter.INSTANCE.picturePreview().toAction(extraBundle.create()).setResultListener(new IResultListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onResult(Bundle bundle) {
                                IpChange ipChange = $ipChange;
                                if (AndroidInstantRuntime.support(ipChange, "1948519048")) {
                                    ipChange.ipc$dispatch("1948519048", new Object[]{this, bundle});
                                } else if (bundle != null && bundle.getBoolean("pic_click")) {
                                    ((IViewholderItemCallback) GoodsItemHolder.this.getListener()).gotoGoodsDetail(GoodsItemHolder.this.goodsListBean, GoodsItemHolder.this.getItemPosition());
                                }
                            }
                        }).jumpTo();
                    }
                }
            });
        } else {
            // With no images and no default image, str stays null, so the method returns false.
            getViewHelper().getView(ResourceIds.pic_count).setVisibility(8);
            getViewHelper().getView(ResourceIds.image_goods).setVisibility(8);
        }
        if (!StringUtils.isNotEmpty(str)) {
            z2 = false;
        }
        return z2;
    }

    /**
     * Turns a feature into plain text, or returns null so that bindHintText tries the performance
     * tag or the favorite count instead. monthSales always yields text. dealSdSuccessRate yields
     * text only when its value parses to more than 0.
     */
    public final String formatFeature(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1008134891")) {
            return (String) ipChange.ipc$dispatch("1008134891", new Object[]{this, str, str2});
        } else if ("monthSales".equals(str)) {
            return String.format("月销量%1$s", new Object[]{str2});
        } else if (!"dealSdSuccessRate".equals(str) || ParseUtils.parseInt(str2) <= 0) {
            return null;
        } else {
            // The "%" is appended after formatting rather than put in the pattern; for example,
            // "85" gives the rate text followed by 85%.
            return String.format("成交率%1$d", new Object[]{Integer.valueOf(ParseUtils.parseInt(str2))}) + "%";
        }
    }

    /**
     * Returns null for empty input, the input unchanged when it starts with "http" (which includes
     * https), and "" for anything else.
     */
    public final String filterUrl(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "337250338")) {
            return (String) ipChange.ipc$dispatch("337250338", new Object[]{this, str});
        } else if (StringUtils.isEmpty(str)) {
            return null;
        } else {
            if (str.startsWith("http")) {
                return str;
            }
            return "";
        }
    }

    /**
     * Replaces any existing layout params with wrap_content (-2) in both directions and a 4dp left
     * margin, then makes the view visible. Margins or constraints from the layout file are lost.
     */
    public final void applyTagLayout(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1456079666")) {
            ipChange.ipc$dispatch("-1456079666", new Object[]{this, view});
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        marginLayoutParams.leftMargin = DensityUtils.dpToPxInt(4.0f);
        view.setLayoutParams(marginLayoutParams);
        view.setVisibility(0);
    }

    /**
     * A highCostPerformance value overwrites whatever was set, so the last one wins. A
     * costPerformance value is used, with a leading space, only while nothing is set yet. For
     * example, [costPerformance "A", highCostPerformance "B"] yields "B". The result is "" when
     * neither feature is present.
     */
    public final String buildPerformanceText(List<GoodsListBean.Feature> list) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1302535678")) {
            return (String) ipChange.ipc$dispatch("1302535678", new Object[]{this, list});
        }
        String str = "";
        for (GoodsListBean.Feature next : list) {
            if (next == null) {
                continue;
            }
            if ("highCostPerformance".equals(next.featureType)) {
                str = next.featureValue;
            } else if ("costPerformance".equals(next.featureType) && TextUtils.isEmpty(str)) {
                str = String.format(" 性价比%1$s", new Object[]{next.featureValue});
            }
        }
        return str;
    }

    /**
     * Screen width minus 152dp, or minus 176dp when the item view's tag is the string "main". For
     * example, a 1080px screen at density 3 gives 624px, or 552px for "main".
     */
    public float getContentWidth() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1241902942")) {
            return ((Float) ipChange.ipc$dispatch("1241902942", new Object[]{this})).floatValue();
        }
        Object tag = this.itemView.getTag();
        float a2 = DensityUtils.dpToPx(152.0f);
        if (tag instanceof String) {
            if (tag.equals("main")) {
                a2 = DensityUtils.dpToPx(176.0f);
            }
        }
        return DeviceInfo.getScreenWidth() - a2;
    }

    /**
     * Builds tv_hint1 from the category name, followed by two spaces, and then at most one key
     * property value. The text is set even when it is empty, which clears the old text on a
     * recycled row.
     */
    public final void bindKeyText(GoodsListBean goodsListBean2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "724026125")) {
            ipChange.ipc$dispatch("724026125", new Object[]{this, goodsListBean2});
            return;
        }
        StringBuilder sb = new StringBuilder();
        GoodsListBean.Category category = goodsListBean2.category;
        if (!(category == null || TextUtils.isEmpty(category.categoryName))) {
            sb.append(goodsListBean2.category.categoryName);
            sb.append("  ");
        }
        if (!isNullOrEmpty((Collection) goodsListBean2.keyProperties)) {
            Iterator<GoodsListBean.KeyProperties> it = goodsListBean2.keyProperties.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                GoodsListBean.KeyProperties next = it.next();
                // only the first property tagged as game server is shown
                if (!isNullOrEmpty((Collection) next.property.propertyTags) && "gameServer".equals(next.property.propertyTags.get(0))) {
                    sb.append(next.propertyValue.value);
                    break;
                }
            }
        }
        getViewHelper().setText(ResourceIds.tv_hint1, sb.toString());
    }

    public final SpannableString makeTagSpan(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1788864521")) {
            return (SpannableString) ipChange.ipc$dispatch("-1788864521", new Object[]{this, str});
        }
        SpannableString spannableString = new SpannableString(str);
        // A single TagSpan covers the whole string, with a #FFF6EA color, the uikit main-3 color
        // and a 2dp value. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new TagSpan(str, Color.parseColor("#FFF6EA"), getContext().getResources().getColor(Colors.uikit_color_main_3), DensityUtils.dpToPx(2.0f)), 0, str.length(), 33);
        return spannableString;
    }

    /**
     * Removes children tagged "promo" starting at index 2, but only while the group has more than
     * four children. A group of four or fewer is left untouched.
     */
    public final void removeExtraPromoViews(ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "479007437")) {
            ipChange.ipc$dispatch("479007437", new Object[]{this, viewGroup});
            return;
        }
        int i2 = 2;
        int childCount = viewGroup.getChildCount();
        if (childCount < 5) {
            return;
        }
        // removes the promo labels added by an earlier bind, from the third child on
        while (i2 < childCount && childCount > 4) {
            View childAt = viewGroup.getChildAt(i2);
            if (childAt != null) {
                Object tag = childAt.getTag();
                if (tag != null && tag.equals("promo")) {
                    // After a removal the index stays put, because the next child shifts into it.
                    // For example, with six children of which 2 and 3 are promo, both are removed
                    // and the loop stops at four children.
                    viewGroup.removeView(childAt);
                    childCount--;
                    continue;
                }
                i2++;
            }
        }
    }

    /**
     * Treats null and empty collections the same way; it is static so the click listeners can call
     * it too.
     */
    public static boolean isNullOrEmpty(Collection collection) {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1801889296") ? ((Boolean) ipChange.ipc$dispatch("1801889296", new Object[]{collection})).booleanValue() : collection == null || collection.isEmpty();
    }
}
