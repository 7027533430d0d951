/*
 * Gathers view ids from R.id as static ints so view code can look views up through this class;
 * each field mirrors the R.id entry of the same name, and the private constructor blocks
 * instances.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class RId {
    /**
     * A view id only works in a layout that declares it; findViewById with an id the inflated
     * layout lacks returns null.
     */
    public static final int iv_arrow = com.gallafen.mall.R.id.iv_arrow;
    public static final int iv_load_fail = com.gallafen.mall.R.id.iv_load_fail;
    public static final int loading_view = com.gallafen.mall.R.id.loading_view;
    public static final int lottie_anim_view = com.gallafen.mall.R.id.lottie_anim_view;
    /**
     * Holds the same R.id.parent value as ResourceIds.parent, so either constant finds the same
     * view.
     */
    public static final int parent = com.gallafen.mall.R.id.parent;
    public static final int recyclerviewLeft = com.gallafen.mall.R.id.recyclerviewLeft;
    public static final int recyclerviewRight = com.gallafen.mall.R.id.recyclerviewRight;
    public static final int textView = com.gallafen.mall.R.id.textView;
    public static final int tv_menu = com.gallafen.mall.R.id.tv_menu;
    public static final int tv_reload = com.gallafen.mall.R.id.tv_reload;
    public static final int tv_tips = com.gallafen.mall.R.id.tv_tips;
    public static final int view_empty_data = com.gallafen.mall.R.id.view_empty_data;
    public static final int view_load_fail = com.gallafen.mall.R.id.view_load_fail;
    public static final int view_select = com.gallafen.mall.R.id.view_select;

    private RId() {
    }
}
