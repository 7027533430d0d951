/*
 * Exposes twenty-eight string resource ids from R.string as static int constants on a class with a
 * private constructor. By name, the fields group into live-stream chat and goods texts and a
 * family of youth-model password prompts. Each field copies the id of its R.string entry of the
 * same name; nothing here formats or loads text.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResString {
    /**
     * getString(id) returns the text; a string defined with placeholders needs the overload that
     * takes format arguments.
     */
    public static final int live_stream_chat_none = com.gallafen.mall.R.string.live_stream_chat_none;
    public static final int live_stream_chat_too_long = com.gallafen.mall.R.string.live_stream_chat_too_long;
    public static final int live_stream_disable_publish_comment = com.gallafen.mall.R.string.live_stream_disable_publish_comment;
    public static final int live_stream_eleven_chat_too_fast = com.gallafen.mall.R.string.live_stream_eleven_chat_too_fast;
    public static final int live_stream_goods_buy_now = com.gallafen.mall.R.string.live_stream_goods_buy_now;
    public static final int live_stream_goods_empty_btn = com.gallafen.mall.R.string.live_stream_goods_empty_btn;
    public static final int live_stream_goods_i_need_buy = com.gallafen.mall.R.string.live_stream_goods_i_need_buy;
    public static final int live_stream_network_invalid_error = com.gallafen.mall.R.string.live_stream_network_invalid_error;
    public static final int live_stream_no_wifi = com.gallafen.mall.R.string.live_stream_no_wifi;
    /**
     * live_stream_txt_comment_tips and its _playback variant are separate ids; nothing here
     * chooses between them by mode, so the caller picks one.
     */
    public static final int live_stream_txt_comment_tips = com.gallafen.mall.R.string.live_stream_txt_comment_tips;
    public static final int live_stream_txt_comment_tips_playback = com.gallafen.mall.R.string.live_stream_txt_comment_tips_playback;
    public static final int live_stream_youth_model_close_success = com.gallafen.mall.R.string.live_stream_youth_model_close_success;
    /**
     * The youth_model_password entries come as _title and _tip pairs for six steps: open,
     * open_confirm, modify, modify_new, modify_new_confirm and close; both halves of each pair are
     * separate ids that are read one by one.
     */
    public static final int live_stream_youth_model_password_close_tip = com.gallafen.mall.R.string.live_stream_youth_model_password_close_tip;
    public static final int live_stream_youth_model_password_close_title = com.gallafen.mall.R.string.live_stream_youth_model_password_close_title;
    /**
     * Result messages such as confirm_tip_error, password_error, modify_success and close_success
     * stand outside the title and tip pairs.
     */
    public static final int live_stream_youth_model_password_confirm_tip_error = com.gallafen.mall.R.string.live_stream_youth_model_password_confirm_tip_error;
    public static final int live_stream_youth_model_password_error = com.gallafen.mall.R.string.live_stream_youth_model_password_error;
    public static final int live_stream_youth_model_password_modify_new_confirm_tip = com.gallafen.mall.R.string.live_stream_youth_model_password_modify_new_confirm_tip;
    public static final int live_stream_youth_model_password_modify_new_confirm_title = com.gallafen.mall.R.string.live_stream_youth_model_password_modify_new_confirm_title;
    public static final int live_stream_youth_model_password_modify_new_tip = com.gallafen.mall.R.string.live_stream_youth_model_password_modify_new_tip;
    public static final int live_stream_youth_model_password_modify_new_title = com.gallafen.mall.R.string.live_stream_youth_model_password_modify_new_title;
    public static final int live_stream_youth_model_password_modify_success = com.gallafen.mall.R.string.live_stream_youth_model_password_modify_success;
    public static final int live_stream_youth_model_password_modify_tip = com.gallafen.mall.R.string.live_stream_youth_model_password_modify_tip;
    public static final int live_stream_youth_model_password_modify_title = com.gallafen.mall.R.string.live_stream_youth_model_password_modify_title;
    public static final int live_stream_youth_model_password_open_confirm_tip = com.gallafen.mall.R.string.live_stream_youth_model_password_open_confirm_tip;
    public static final int live_stream_youth_model_password_open_confirm_title = com.gallafen.mall.R.string.live_stream_youth_model_password_open_confirm_title;
    public static final int live_stream_youth_model_password_open_tip = com.gallafen.mall.R.string.live_stream_youth_model_password_open_tip;
    public static final int live_stream_youth_model_password_open_title = com.gallafen.mall.R.string.live_stream_youth_model_password_open_title;
    public static final int live_stream_youth_model_rule_content = com.gallafen.mall.R.string.live_stream_youth_model_rule_content;

    private ResString() {
    }
}
