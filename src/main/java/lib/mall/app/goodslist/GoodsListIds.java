/*
 * Static constants copy the app resource class's view ids, so code in this package reads its ids
 * through one class.
 */
package lib.mall.app.goodslist;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class GoodsListIds {
    /**
     * Each value is the R.id field of the same name, so if a resource is renamed or removed, this
     * line stops compiling until it is changed to match.
     */
    public static final int actionbar_back = com.gallafen.mall.R.id.actionbar_back;
    public static final int actionbar_more = com.gallafen.mall.R.id.actionbar_more;
    public static final int actionbar_msg_notice = com.gallafen.mall.R.id.actionbar_msg_notice;
    public static final int et_search = com.gallafen.mall.R.id.et_search;
    public static final int iv_clean_search_text = com.gallafen.mall.R.id.iv_clean_search_text;
    public static final int layout_action_bar_more = com.gallafen.mall.R.id.layout_action_bar_more;
    public static final int layout_parent = com.gallafen.mall.R.id.layout_parent;
    public static final int searchIcon = com.gallafen.mall.R.id.searchIcon;
    public static final int searchTagList = com.gallafen.mall.R.id.searchTagList;
    public static final int tv_search = com.gallafen.mall.R.id.tv_search;
    public static final int tv_switch = com.gallafen.mall.R.id.tv_switch;

    /**
     * The private constructor means the class is only a holder of constants and is never
     * instantiated.
     */
    private GoodsListIds() {
    }
}
