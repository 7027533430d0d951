/*
 * Re-exports view ids from com.gallafen.mall.R as constants with the same names. Each field holds
 * the value of the R.id field it is named after. Code in this package can then find the views of
 * the common page layout through PageViewIds.
 */
package sdk.framework.base.core.powerpage.common;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class PageViewIds {
    public static final int back_to_pre = com.gallafen.mall.R.id.back_to_pre;
    public static final int common_page_actionbar = com.gallafen.mall.R.id.common_page_actionbar;
    public static final int common_page_bottom_layout = com.gallafen.mall.R.id.common_page_bottom_layout;
    public static final int common_page_loading_layout = com.gallafen.mall.R.id.common_page_loading_layout;
    public static final int common_page_recycler_view = com.gallafen.mall.R.id.common_page_recycler_view;
    public static final int common_page_title = com.gallafen.mall.R.id.common_page_title;
    public static final int common_page_top_layout = com.gallafen.mall.R.id.common_page_top_layout;
    public static final int common_page_ultron_refresh = com.gallafen.mall.R.id.common_page_ultron_refresh;
    public static final int dx_container = com.gallafen.mall.R.id.dx_container;
    public static final int status_container = com.gallafen.mall.R.id.status_container;
    public static final int title_bar = com.gallafen.mall.R.id.title_bar;

    /**
     * The class holds only constants, and the private constructor keeps it from being
     * instantiated.
     */
    private PageViewIds() {
    }
}
