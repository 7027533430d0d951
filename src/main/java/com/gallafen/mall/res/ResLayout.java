/*
 * Holds four layout ids from R.layout as static ints in a class that cannot be instantiated, each
 * mirroring the R.layout field of the same name.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResLayout {
    /**
     * An id here only names a layout; inflating it still needs a LayoutInflater and a parent.
     */
    public static final int ieu_layout_webview_error = com.gallafen.mall.R.layout.ieu_layout_webview_error;
    public static final int im_chat_action_bar = com.gallafen.mall.R.layout.im_chat_action_bar;
    public static final int live_stream_youth_model_intercept_dialog = com.gallafen.mall.R.layout.live_stream_youth_model_intercept_dialog;
    public static final int live_stream_youth_model_password_fragment = com.gallafen.mall.R.layout.live_stream_youth_model_password_fragment;

    private ResLayout() {
    }
}
