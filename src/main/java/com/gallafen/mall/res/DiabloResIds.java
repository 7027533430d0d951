/*
 * View id aliases of R.id, in ASCII order of name, each copied once when the class loads. An id
 * names a view only inside a layout that declares it.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class DiabloResIds {
    /**
     * findViewById returns null for this id when the inflated layout has no such view.
     */
    public static final int tv_play_view = com.gallafen.mall.R.id.tv_play_view;
    public static final int tv_reload = com.gallafen.mall.R.id.tv_reload;
    public static final int wv_diablo_backward = com.gallafen.mall.R.id.wv_diablo_backward;
    public static final int wv_diablo_close = com.gallafen.mall.R.id.wv_diablo_close;
    public static final int wv_diablo_container_web_view = com.gallafen.mall.R.id.wv_diablo_container_web_view;
    public static final int wv_diablo_space_status_bar_height = com.gallafen.mall.R.id.wv_diablo_space_status_bar_height;
    public static final int wv_diablo_swipe_refresh = com.gallafen.mall.R.id.wv_diablo_swipe_refresh;
    public static final int wv_diablo_title = com.gallafen.mall.R.id.wv_diablo_title;
    public static final int wv_diablo_tool_bar = com.gallafen.mall.R.id.wv_diablo_tool_bar;
    /**
     * A separate R.id field from tv_play_view, so the two ids never match.
     */
    public static final int wv_diablo_tv_play_view = com.gallafen.mall.R.id.wv_diablo_tv_play_view;
    public static final int wv_diablo_tv_refresh_tips = com.gallafen.mall.R.id.wv_diablo_tv_refresh_tips;

    private DiabloResIds() {
    }
}
