/*
 * Collects mostly view ids from R.id, plus one string id and the TabItem styleable array with its
 * attribute indices, as static members of a class that cannot be instantiated. Each field copies
 * the R entry of the same name, so the kind of resource behind a field shows only on the
 * right-hand side, not in its name or type.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResourceIds {
    /**
     * View ids mean something only in a layout that declares them; findViewById with an id the
     * inflated layout lacks returns null.
     */
    public static final int cbSelect = com.gallafen.mall.R.id.cbSelect;
    public static final int clSelectGroup = com.gallafen.mall.R.id.clSelectGroup;
    public static final int close_dialog = com.gallafen.mall.R.id.close_dialog;
    public static final int common_loading_gradient = com.gallafen.mall.R.id.common_loading_gradient;
    public static final int decs = com.gallafen.mall.R.id.decs;
    public static final int discount = com.gallafen.mall.R.id.discount;
    public static final int divider = com.gallafen.mall.R.id.divider;
    public static final int flContainer = com.gallafen.mall.R.id.flContainer;
    public static final int good_promo = com.gallafen.mall.R.id.good_promo;
    public static final int icon = com.gallafen.mall.R.id.icon;
    public static final int image_goods = com.gallafen.mall.R.id.image_goods;
    public static final int itemClick = com.gallafen.mall.R.id.itemClick;
    public static final int live_state_icon = com.gallafen.mall.R.id.live_state_icon;
    public static final int live_tag = com.gallafen.mall.R.id.live_tag;
    public static final int live_tag_icon = com.gallafen.mall.R.id.live_tag_icon;
    public static final int live_tag_title = com.gallafen.mall.R.id.live_tag_title;
    public static final int llAction = com.gallafen.mall.R.id.llAction;
    public static final int logo = com.gallafen.mall.R.id.logo;
    public static final int mainButton = com.gallafen.mall.R.id.mainButton;
    public static final int mainSubtitle = com.gallafen.mall.R.id.mainSubtitle;
    public static final int mainTitle = com.gallafen.mall.R.id.mainTitle;
    public static final int optionsClose = com.gallafen.mall.R.id.optionsClose;
    public static final int optionsRecycler = com.gallafen.mall.R.id.optionsRecycler;
    public static final int optionsTitle = com.gallafen.mall.R.id.optionsTitle;
    /**
     * Same value as RId.parent; both read R.id.parent.
     */
    public static final int parent = com.gallafen.mall.R.id.parent;
    public static final int perSubtitle = com.gallafen.mall.R.id.perSubtitle;
    public static final int pic_count = com.gallafen.mall.R.id.pic_count;
    public static final int popBg = com.gallafen.mall.R.id.popBg;
    public static final int popDes = com.gallafen.mall.R.id.popDes;
    public static final int preButton = com.gallafen.mall.R.id.preButton;
    public static final int preTitle = com.gallafen.mall.R.id.preTitle;
    public static final int promo_group = com.gallafen.mall.R.id.promo_group;
    public static final int recyclerview = com.gallafen.mall.R.id.recyclerview;
    public static final int refresh_layout = com.gallafen.mall.R.id.refresh_layout;
    public static final int reportTitle = com.gallafen.mall.R.id.reportTitle;
    public static final int select = com.gallafen.mall.R.id.select;
    public static final int shape_bacground = com.gallafen.mall.R.id.shape_bacground;
    public static final int tvFindSimilarity = com.gallafen.mall.R.id.tvFindSimilarity;
    public static final int tv_favorite = com.gallafen.mall.R.id.tv_favorite;
    public static final int tv_hint1 = com.gallafen.mall.R.id.tv_hint1;
    public static final int tv_hint2 = com.gallafen.mall.R.id.tv_hint2;
    public static final int tv_price = com.gallafen.mall.R.id.tv_price;
    public static final int tv_title = com.gallafen.mall.R.id.tv_title;
    /**
     * Unlike the fields above, ptr_complete_label comes from R.string, so it is a string id for
     * getString, not a view id; the other ptr_ labels are in StringRes.
     */
    public static final int ptr_complete_label = com.gallafen.mall.R.string.ptr_complete_label;
    /**
     * TabItem is the attribute array itself and the same array object as R.styleable.TabItem;
     * final fixes only the reference, so a write into it would also change what
     * R.styleable.TabItem holds.
     */
    public static final int[] TabItem = com.gallafen.mall.R.styleable.TabItem;
    /**
     * The TabItem_android_ ints are indices into TabItem for reading a TypedArray obtained with
     * that array, for example getText(TabItem_android_text); they are positions, not resource ids.
     */
    public static final int TabItem_android_icon = com.gallafen.mall.R.styleable.TabItem_android_icon;
    public static final int TabItem_android_layout = com.gallafen.mall.R.styleable.TabItem_android_layout;
    public static final int TabItem_android_text = com.gallafen.mall.R.styleable.TabItem_android_text;

    private ResourceIds() {
    }
}
