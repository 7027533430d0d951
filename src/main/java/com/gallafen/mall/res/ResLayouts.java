/*
 * Exposes twenty-two layout ids from R.layout as static ints on a class that cannot be
 * instantiated. Each field copies the id of the R.layout entry with the same name, so the set of
 * constants is fixed at build time and there is no state or call order to respect.
 */
package com.gallafen.mall.res;

/** Resource ids of com.gallafen.mall.R under the names this code reads them by. */
public final class ResLayouts {
    /**
     * Ids are plain ints with no type tag, so passing one of these where a drawable or string id
     * is expected still compiles and only goes wrong at runtime.
     */
    public static final int common_item_new_goods_list = com.gallafen.mall.R.layout.common_item_new_goods_list;
    public static final int im_card_common_function_dialog = com.gallafen.mall.R.layout.im_card_common_function_dialog;
    public static final int im_card_common_function_view_holder = com.gallafen.mall.R.layout.im_card_common_function_view_holder;
    /**
     * Among the im_ entries, send and receive layouts exist for goods, image and text, and card
     * layouts for goods and text; this is the full set of message-holder layouts on offer here.
     */
    public static final int im_card_goods_message_view_holder = com.gallafen.mall.R.layout.im_card_goods_message_view_holder;
    public static final int im_card_text_message_view_holder = com.gallafen.mall.R.layout.im_card_text_message_view_holder;
    public static final int im_fragment_chat = com.gallafen.mall.R.layout.im_fragment_chat;
    public static final int im_receive_goods_message_view_holder = com.gallafen.mall.R.layout.im_receive_goods_message_view_holder;
    public static final int im_receive_image_message_view_holder = com.gallafen.mall.R.layout.im_receive_image_message_view_holder;
    public static final int im_receive_text_message_view_holder = com.gallafen.mall.R.layout.im_receive_text_message_view_holder;
    public static final int im_send_goods_message_view_holder = com.gallafen.mall.R.layout.im_send_goods_message_view_holder;
    public static final int im_send_image_message_view_holder = com.gallafen.mall.R.layout.im_send_image_message_view_holder;
    public static final int im_send_text_message_view_holder = com.gallafen.mall.R.layout.im_send_text_message_view_holder;
    public static final int im_view_send_message = com.gallafen.mall.R.layout.im_view_send_message;
    /**
     * Fields follow alphabetical order; a second field with an existing name would not compile, so
     * a layout already listed must be reached through its existing field.
     */
    public static final int main2_game_1row3photo_item_view = com.gallafen.mall.R.layout.main2_game_1row3photo_item_view;
    public static final int main2_item_game_zone_1_column = com.gallafen.mall.R.layout.main2_item_game_zone_1_column;
    public static final int main2_item_game_zone_entrance = com.gallafen.mall.R.layout.main2_item_game_zone_entrance;
    public static final int main2_item_live_1column = com.gallafen.mall.R.layout.main2_item_live_1column;
    public static final int main2_item_live_1row1live = com.gallafen.mall.R.layout.main2_item_live_1row1live;
    public static final int main2_item_live_1row2live = com.gallafen.mall.R.layout.main2_item_live_1row2live;
    public static final int main2_main_litter_tips = com.gallafen.mall.R.layout.main2_main_litter_tips;
    public static final int main2_page_entrance_big_item_view = com.gallafen.mall.R.layout.main2_page_entrance_big_item_view;
    public static final int main2_view_home_game_entrance_suspension = com.gallafen.mall.R.layout.main2_view_home_game_entrance_suspension;

    private ResLayouts() {
    }
}
