/*
 * Declares a flat registry of string keys naming live-room events: playback, screen orientation,
 * comments, follow and favor actions, goods and cart flows, link-live, games and interactive
 * components. The class has no state and no methods. Every member is a public static final String
 * set from a literal, so each is a compile-time constant that other classes read as
 * EventType.NAME. Most values share one dotted reverse-domain prefix ending in room., followed by
 * a snake_case or dotted suffix, while a few are bare words. Related keys sit next to each other,
 * often as show/hide or enable/disable pairs.
 */
package com.r2.diablo.live.livestream.entity.event;

/**
 * Only static constants live here, so instances would carry nothing and callers go through the
 * class name. Each field is a constant expression, so javac copies its literal into every class
 * that reads it; editing a value here reaches only code recompiled against the new class.
 */
public class EventType {

    /**
     * Most keys follow this shape: the shared prefix, then a suffix such as show_global_miniLive.
     * Java string equality is case-sensitive, so that suffix written as show_global_minilive would
     * be a different key.
     */
    public static final String EVENT_START_SHOW_GLOBAL_MINILIVE = "com.taobao.taolive.room.show_global_miniLive";
    public static final String EVENT_ADD_MESSAGE = "com.taobao.taolive.room.add_message";
    public static final String EVENT_SEND_COMMENT = "com.taobao.taolive.room.send_comment";
    /**
     * This value and the three below have no dotted prefix, only an event_ stem, so they share no
     * leading text with the prefixed keys. event_user_enter_room and the prefixed enter key
     * further down are two unrelated strings.
     */
    public static final String EVENT_USER_COMMENT_MSG = "event_user_comment_msg";
    public static final String EVENT_USER_ENTER_ROOM = "event_user_enter_room";
    /**
     * Show and hide of the player controller are two separate keys rather than one key plus a
     * flag. The same pairing recurs for showcase, input, the close button and more-live.
     */
    public static final String EVENT_PLAYER_CONTROLLER_SHOW = "event_player_controller_show";
    public static final String EVENT_PLAYER_CONTROLLER_HIDE = "event_player_controller_hide";
    public static final String EVENT_SEEKTO = "com.taobtao.taolive.seekto";
    /**
     * Orientation is spread over three separate keys: switching to portrait, switching to
     * landscape, and a flipped-screen notice. The direction lives only in the suffix text.
     */
    public static final String EVENT_MEDIAPLATFORM_SWITCH_TO_PORTRIAT = "com.taobao.taolive.room.mediaplatform_switch_to_portrait";
    public static final String EVENT_MEDIAPLATFORM_SWITCH_TO_LANDSCAPE = "com.taobao.taolive.room.mediaplatform_switch_to_landscape";
    public static final String EVENT_MEDIAPLATFORM_SCREEN_FLIPPED = "com.taobao.taolive.room.mediaplatform_screen_flipped";

    public static final String EVENT_TOPBAR_CLICK_AVATAR = "com.taobao.taolive.room.topbar_click_avatar";
    public static final String EVENT_ROOM_PORTRAIT_GO_BACK = "event_room_portrait_go_back";

    public static final String EVENT_AVATAR_CARD_SHOW = "com.taobao.taolive.room.avatar_card_show";

    public static final String EVENT_SUBSCRIBE_CARD_SHOW = "com.taobao.taolive.room.subscribe_card_show";
    public static final String EVENT_GET_FOLLOW_STATUS = "com.taobao.taolive.room.get_follow_status";

    /**
     * Seeking from the video bar has its own key, separate from the seekto key near the top. The
     * two values share no suffix, so neither can be derived from the other.
     */
    public static final String EVENT_VIDEO_BAR_SEEK = "com.taobao.taolive.room.video_bar_seek";

    public static final String EVENT_PANEL_HEIGHT_CHANGE = "com.taobao.taolive.room.panel_height_change";

    /**
     * Timeshift keys mix separators. selected and living.id.change hang off a dotted timeshift.
     * segment, while babylist_visibility joins with an underscore, so splitting these values on
     * dots gives different segment counts for neighbours.
     */
    public static final String EVENT_TIMESHIFT_ITEM_SELECTED = "com.taobao.taolive.room.timeshift.selected";
    public static final String EVENT_TIMESHIFT_BABYLIST_VISIBILITY = "com.taobao.taolive.room.timeshift_babylist_visibility";
    public static final String EVENT_TIMESHIFT_LIVING_ID_CHANGE = "com.taobao.taolive.room.timeshift.living.id.change";

    public static final String EVENT_SHOWCASE_CLOSE = "com.taobao.taolive.room.showcase_close";
    public static final String EVENT_SHOWCASE_SHOW = "com.taobao.taolive.room.showcase_show";

    /**
     * The suffix addcart_for_showcase begins with addcart, as does addcarting further down. A
     * startsWith check on the plain addcart value would match all three, so only full equality
     * keeps them apart.
     */
    public static final String EVENT_GOTO_ADD_CART_FOR_SHOWCASE = "com.taobao.taolive.room.addcart_for_showcase";

    /**
     * These two values open with a different first segment from most keys here, as do the
     * double-click favor key, several mediaplatform keys and the fans-rights popup pair. They
     * therefore share no leading text with the rest.
     */
    public static final String EVENT_FANS_LEVEL_UPDATE_REWARD_BUBBLE = "com.taolive.taolive.room.fanslevel_update_reward_bubble";
    public static final String EVENT_FANS_LEVEL_SHOW_REWARD_BUBBLE = "com.taolive.taolive.room.fanslevel_show_reward_bubble";

    // 清屏
    public static final String EVENT_TAOLIVE_ROOM_CAN_SHOW_LIVESHOP = "com.taobao.taolive.room.can_show_liveshop";
    public static final String EVENT_TAOLIVE_ROOM_SHOW_LIVESHOP = "com.taobao.taolive.room.show_liveshop";
    /**
     * The field name says CLEAR but the value ends in clean_screen, so searching for the key text
     * needs the value's wording.
     */
    public static final String EVENT_TAOLIVE_ROOM_CLEAR_SCREEN = "com.taobao.taolive.room.clean_screen";

    /**
     * The minilive playback lifecycle keys, end through rendering.start, each sit under a
     * minilive.video. segment. The close key after them is minilive.close, with no video segment.
     */
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_END = "com.taobao.taolive.room.minilive.video.end";
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_START = "com.taobao.taolive.room.minilive.video.start";
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_PAUSE = "com.taobao.taolive.room.minilive.video.pause";
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_LEAVE = "com.taobao.taolive.room.minilive.video.leave";
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_ERROR = "com.taobao.taolive.room.minilive.video.error";
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_RENDERING_START = "com.taobao.taolive.room.minilive.video.rendering.start";
    public static final String EVENT_TAOLIVE_ROOM_CLOSE = "com.taobao.taolive.room.minilive.close";
    /**
     * Switching rooms downward sits under switch.liveroom, outside the minilive segment, so it
     * shares no minilive leading text.
     */
    public static final String EVENT_TAOLIVE_ROOM_SWITCH_LIVE_ROOM_DOWN = "com.taobao.taolive.room.switch.liveroom.down";

    /**
     * Reload and the data-error key two lines down use a minilive.data. segment, separate from the
     * video segment above.
     */
    public static final String EVENT_TAOLIVE_ROOM_RELOAD_DATA = "com.taobao.taolive.room.minilive.data.reload";

    public static final String EVENT_TAOLIVE_ROOM_DATA_ERROR = "com.taobao.taolive.room.minilive.data.error";
    public static final String EVENT_TAOLIVE_ROOM_FULLSCREEN_FROM_SHOP_CARD = "com.taobao.taolive.room.minilive.fullscreen.from.shop.card";

    public static final String EVENT_TAOLIVE_ROOM_RESET_NEED_PLAY_STATUS = "com.taobao.taolive.room.minilive.reset.need.play.status";

    public static final String EVENT_TAOLIVE_ROOM_COVER_IMG_SHOW = "com.taobao.taolive.room.minilive.coverimg.show";

    public static final String EVENT_TAOLIVE_ROOM_COVER_IMG_HIDE = "com.taobao.taolive.room.minilive.coverimg.hide";
    public static final String EVENT_TAOLIVE_ROOM_REFRESH_CARD = "com.taobao.taolive.room.minilive.refresh.card";

    /**
     * The five embedview keys, ut through video mute, all end with .from.embedview, so that suffix
     * marks their source. Each middle segment names what is reported: ut, visible status, video
     * status, ui status or video mute.
     */
    public static final String EVENT_TAOLIVE_ROOM_UT_FROM_EMBEDVIEW = "com.taobao.taolive.room.minilive.ut.from.embedview";
    public static final String EVENT_TAOLIVE_ROOM_VISIBLE_STATUS_FROM_EMBEDVIEW = "com.taobao.taolive.room.minilive.visible.status.from.embedview";
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_STATUS_FROM_EMBEDVIEW = "com.taobao.taolive.room.minilive.video.status.from.embedview";
    public static final String EVENT_TAOLIVE_ROOM_UI_STATUS_FROM_EMBEDVIEW = "com.taobao.taolive.room.minilive.ui.status.from.embedview";
    public static final String EVENT_TAOLIVE_ROOM_VIDEO_MUTE_FROM_EMBEDVIEW = "com.taobao.taolive.room.minilive.video.mute.from.embedview";

    public static final String EVENT_TAOLIVE_ROOM_DOUBLE_CLICK_FAVOR_SHOW = "com.taolive.taolive.room.double_click_favor_show";
    public static final String EVENT_TAOLIVE_ROOM_UPDATE_POSITON = "com.taobao.taolive.room.update_position";


    public static final String EVENT_TYPE_TIMESHIFT_STATUS_CHANGED = "com.taobao.taolive.room.timeshift.status.changed";
    /**
     * Unlike timeshift.status.changed above, this segment is timeShift with a capital S. Java
     * compares strings case-sensitively, so timeShift.change and timeshift.change would be two
     * different keys.
     */
    public static final String EVENT_TIME_SHIFT_CHANGE = "com.taobao.taolive.room.timeShift.change";

    /**
     * At least three share-related keys exist: share.click here, the plain share key in the
     * outgoing-messages group, and start_share_from_btns. Each is a distinct string.
     */
    public static final String EVENT_ACTION_SHARE_CLICK = "com.taobao.taolive.room.share.click";
    public static final String EVENT_UPDATE_PARAMS = "com.taobao.taolive.room.update_params";

    public static final String EVENT_LIVE_TYPE = "com.taobao.taolive.room.live_type";

    /**
     * room.track and room.enter_ut_track further down both end in track, but they differ right
     * after the prefix, so exact equality never confuses them.
     */
    public static final String EVENT_TRACK = "com.taobao.taolive.room.track";
    //fandom 特殊数据展示
    public static final String EVENT_SPECIAL_FRAME_SHOW = "com.taobao.taolive.room.special_frame_show";

    public static final String EVENT_FANDOM_VIDEO_PLAY_REPEAT = "com.taobao.taolive.room.fandom.video_play_repeat";

    //fandom 开始直播
    public static final String EVENT_FANDOM_START_TO_LIVE = "com.taobao.taolive.room.fandom.start_to_live";

    /**
     * The field name reads UPDATE_SCROLL_BG_IMG but the value carries disable_update_scroll_bgimg.
     * Only the value exists at runtime, because the field name is compile-time only.
     */
    public static final String EVENT_UPDATE_SCROLL_BG_IMG = "com.taobao.taolive.room.disable_update_scroll_bgimg";

    public static final String EVENT_FANDOM_SHOW_BLUR_IMG = "com.taobao.taolive.room.fandom.show_blur_img";

    public static final String EVENT_INPUT_SHOW = "com.taobao.taolive.room.input_show";

    public static final String EVENT_INPUT_HIDE = "com.taobao.taolive.room.input_hide";
    public static final String EVENT_START_JIANBAO = "com.taobao.taolive.room.start_jianbao";
    public static final String EVENT_JIANBAO_WAITING ="com.taobao.taolive.room.jianbao_waiting";

    public static final String EVENT_GOODS_LIST_SHOWING = "com.taobao.taolive.room.goods_list_showing";
    public static final String EVENT_SHOW_ERROR = "com.taobao.taolive.room.show_error";
    public static final String EVENT_SHOW_LOGO = "com.taobao.taolive.room.show_logo";
    public static final String EVENT_GET_RECOMMEND_LIVES = "com.taobao.taolive.room.get_recommend_lives";
    public static final String EVENT_SHOW_RECOMMEND = "com.taobao.taolive.room.show_recommend";

    public static final String EVENT_CHAT_INIT = "com.taobao.taolive.room.chat.init";

    /**
     * The value is update_follow_status. It is distinct from get_follow_status near the top and
     * from the follow, unfollow and check_follow action keys further down.
     */
    public static final String EVENT_FOLLOW_FROM_FOLLOWFRAME = "com.taobao.taolive.room.update_follow_status";
    /**
     * This suffix is camelCase addFavor, while send_favor below and pk.send_favor use snake_case.
     * Because of the mixed casing, the value text must be copied exactly rather than rebuilt from
     * its words.
     */
    public static final String EVENT_ACTION_ADD_FAVOR = "com.taobao.taolive.room.addFavor";
    public static final String EVENT_FAVOR_FRAME_SEND_FAVOR = "com.taobao.taolive.room.send_favor";

    public static final String EVENT_PK_ASSIST = "com.taobao.taolive.room.pk.assist";
    public static final String EVENT_PK_SEND_FAVOR = "com.taobao.taolive.room.pk.send_favor";

    // 投票
    public static final String EVENT_ADD_BALLOT = "com.taobao.taolive.room.addballot";

    /**
     * add_item is a leading substring of the three keys after it (add_item_new, add_item_for_...,
     * add_item_lists), so only exact equality separates the plain item key from its variants.
     */
    public static final String EVENT_ADD_ITEM = "com.taobao.taolive.room.add_item";
    public static final String EVENT_ADD_ITEM_NEW = "com.taobao.taolive.room.add_item_new";
    public static final String EVENT_ADD_ITEM_FOR_WEEX = "com.taobao.taolive.room.add_item_for_weex";
    public static final String EVENT_ADD_ITEM_LISTS = "com.taobao.taolive.room.add_item_lists";
    // 竞拍
    public static final String EVENT_ADD_PRICE_FROM_AUCTION = "com.taobao.taolive.room.add_price_from_auction";
    /**
     * Vertical and horizontal swipe switching each get an enable key and a disable key, four
     * strings in total. The ubee pair below repeats the same pattern.
     */
    public static final String EVENT_ENABLE_UPDOWN_SWITCH = "com.taobao.taolive.room.enable_updown_switch";
    public static final String EVENT_DISABLE_UPDOWN_SWITCH = "com.taobao.taolive.room.disable_updown_switch";

    public static final String EVENT_ENABLE_LEFTRIGHT_SWITCH = "com.taobao.taolive.room.enable_leftright_switch";
    public static final String EVENT_DISABLE_LEFTRIGHT_SWITCH = "com.taobao.taolive.room.disable_leftright_switch";

    public static final String EVENT_ENABLE_UBEE = "com.taobao.taolive.room.enable_ubee";
    public static final String EVENT_DISABLE_UBEE = "com.taobao.taolive.room.disable_ubee";

    /**
     * Back navigation and the two interact-panel keys, clear and dismiss, are separate strings.
     * The panel pair differ only in their first word.
     */
    public static final String EVENT_NEED_BACK = "com.taobao.taolive.room.need_back";
    public static final String EVENT_CLEAR_INTERACT_PANEL = "com.taobao.taolive.room.clear_inteact_panel";
    public static final String EVENT_DISMISS_INTERACT_PANEL = "com.taobao.taolive.room.dismiss_inteact_panel";

    public static final String EVENT_GET_SEI_INFO = "com.taobao.taolive.room.get_sei_info";
    /**
     * commentInput is the only bare value in camelCase, with neither the prefix nor an event_
     * stem. The revoke and remove keys after it return to the bare event_ form.
     */
    public static final String EVENT_COMMENT_INPUT = "commentInput";
    public static final String EVENT_REVOKE_COMMENT = "event_revoke_comment";
    public static final String EVENT_COMMENT_REMOVE = "event_comment_remove";

    public static final String EVENT_PREVIEW_VIDEO_FULL_SCREEN = "com.taobao.taolive.room.preview_video_full_screen";
    public static final String EVENT_PREVIEW_VIDEO_NORMAL_SCREEN = "com.taobao.taolive.room.preview_video_normal_screen";


    public static final String EVENT_INTIMACY_SHOW_TEXT = "com.taobao.taolive.room.intimacy_show_text";
    public static final String EVENT_COMPONENT_INTIMACY_UPDATE = "com.taobao.taolive.room.component.intimacy.update";

    public static final String EVENT_QUERY_KEY_CHANGE = "com.taobao.taolive.room.querykey.change";

    /**
     * The mediaplatform keys from here to show_sharepanel use the alternate first segment noted
     * for the fans-level pair. Those from update_favor_image to container_load_fail use the common
     * prefix, so the word mediaplatform alone does not tell which prefix a key has.
     */
    public static final String EVENT_MEDIAPLATFORM_ADD_PANEL_ICON = "com.taolive.taolive.room.mediaplatform_addPanelIcon";
    public static final String EVENT_MEDIAPLATFORM_REMOVE_PANEL_ICON = "com.taolive.taolive.room.mediaplatform_removePanelIcon";
    public static final String EVENT_MEDIAPLATFORM_ADD_SHARE_CONFIG = "com.taolive.taolive.room.mediaplatform_addShareConfig";
    public static final String EVENT_MEDIAPLATFORM_REMOVE_SHARE_CONFIG = "com.taolive.taolive.room.mediaplatform_removeShareConfig";
    public static final String EVENT_MEDIAPLATFORM_ADD_GOOD_SHOWCASE = "com.taolive.taolive.room.mediaplatform_addGoodShowCase";
    public static final String EVENT_MEDIAPLATFORM_SHOW_QUESTIONLIST = "com.taolive.taolive.room.mediaplatform_show_questionlist";
    public static final String EVENT_MEDIAPLATFORM_SHOW_GOODSPACKAGE = "com.taolive.taolive.room.mediaplatform_show_goodspackage";
    public static final String EVENT_MEDIAPLATFORM_SHOW_SHAREPANEL = "com.taolive.taolive.room.mediaplatform_show_sharepanel";
    public static final String EVENT_MEDIAPLATFORM_UPDATE_FAVOR_IMAGE = "com.taobao.taolive.room.mediaplatform_update_favor_image";
    public static final String EVENT_MEDIAPLATFORM_CLOSE_ROOM = "com.taobao.taolive.room.mediaplatform_close_room";
    public static final String EVENT_MEDIAPLATFORM_HIDE_WIDGETS = "com.taobao.taolive.room.mediaplatform_hide_widgets";
    public static final String EVENT_MEDIAPLATFORM_SHOW_WIDGETS = "com.taobao.taolive.room.mediaplatform_show_widgets";
    public static final String EVENT_MEDIAPLATFORM_SWITCH_ROOM = "com.taobao.taolive.room.mediaplatform_switch_room";
    public static final String EVENT_MEDIAPLATFORM_CONTAINER_LOAD_FAIL = "com.taobao.taolive.room.mediaplatform_container_load_fail";

    /**
     * This bare orientation-check key is distinct from screen_orientation_changed further down and
     * from the mediaplatform portrait and landscape switches near the top.
     */
    public static final String EVENT_CHECK_LIVE_SCREEN_ORIENTATION = "event_check_live_screen_orientation";

    //功能
    public static final String EVENT_ACTION_FOLLOW = "com.taobao.taolive.room.follow";
    public static final String EVENT_ACTION_UNFOLLOW = "com.taobao.taolive.room.unfollow";
    public static final String EVENT_ACTION_CHECK_FOLLOW = "com.taobao.taolive.room.check_follow";
    /**
     * gotoDetail here and gotodetail in the later group differ only in the case of one letter.
     * Since String.equals is case-sensitive, they are two separate keys.
     */
    public static final String EVENT_ACTION_GOTO_DETAIL = "com.taobao.taolive.room.gotoDetail";
    public static final String EVENT_ACTION_GOTO_SHOP = "com.taobao.taolive.room.gotoShop";
    //加购中
    public static final String EVENT_ACTION_ADD_CARTING = "com.taobao.taolive.room.addcarting";
    public static final String EVENT_ACTION_ADD_CART = "com.taobao.taolive.room.addcart";

    // 直播间外发消息
    public static final String EVENT_ENTER                  = "com.taobao.taolive.room.enter";                      //进入
    /**
     * room.share is a leading substring of room.share.click near the top, so a prefix check would
     * merge them where exact equality does not.
     */
    public static final String EVENT_ACTION_SHARE           = "com.taobao.taolive.room.share";                      //分享
    public static final String EVENT_ENTER_UT_TRACK        = "com.taobao.taolive.room.enter_ut_track";
    public static final String EVENT_MEDIAPLATFORM_ADDFAVOR = "com.taolive.taolive.room.mediaplatform_addfavor";
    public static final String EVENT_START_REPORT = "com.taobao.taolive.room.start_report_from_btns";
    public static final String EVENT_START_SHARE = "com.taobao.taolive.room.start_share_from_btns";

    /**
     * Close-button visibility, the screen-record button frame and the fans-rights popup each come
     * as a show/hide or show/close pair of keys, one key per direction.
     */
    public static final String EVENT_SHOW_BTN_CLOSE = "com.taobao.taolive.room.show_btn_close";
    public static final String EVENT_HIDE_BTN_CLOSE = "com.taobao.taolive.room.hide_btn_close";

    public static final String EVENT_SHOW_SCREEN_RECORD_BTN_FRAME = "com.taobao.taolive.room.show_screen_record_btns_frame";
    public static final String EVENT_CLOSE_SCREEN_RECORD_BTN_FRAME = "com.taobao.taolive.room.close_screen_record_btns_frame";

    public static final String EVENT_SHOW_FANS_RIGHTS_POPUPWINDOW = "com.taolive.taolive.room.show_fans_rights_popupwindow";
    public static final String EVENT_HIDE_FANS_RIGHTS_POPUPWINDOW = "com.taolive.taolive.room.hide_fans_rights_popupwindow";

    /**
     * The init and start keys below share an updownswitch. dotted segment, while
     * update_updown_data uses underscores only, so the three have no common segment.
     */
    public static final String EVENT_UPDATE_UPDOWN_DATA = "com.taobao.taolive.room.update_updown_data";
    public static final String EVENT_TYPE_UPDOWNSWITCH_INIT = "com.taobao.taolive.room.updownswitch.init";
    public static final String EVENT_TYPE_UPDOWNSWITCH_START = "com.taobao.taolive.room.updownswitch.start";


    public static final String EVENT_SHOW_GIFT_LIST_WINDOW = "com.taobao.taolive.room.show_gift_list_window";


    public static final String EVENT_FANDOM_SEND_CHAT_MESSAGE_MTOP = "com.taobao.taolive.room.fandom.send_chat_message";
    public static final String EVENT_GOTO_DETAIL = "com.taobao.taolive.room.gotodetail";
    public static final String EVENT_CLOSE_PAGE_FOR_SHOP_EMBED_MODEL = "com.taobao.taolive.room.sliding_close_page";
    /**
     * The field mentions reset for replay, while the value is update_chat_frame. The field name is
     * not part of the runtime key.
     */
    public static final String EVENT_RESET_FOR_REPLAY = "com.taobao.taolive.room.update_chat_frame";
    /**
     * click_root_view here and root_view_click on the next line hold the same words in a different
     * order, giving two distinct keys.
     */
    public static final String EVENT_CLICK_ROOT_VIEW_FOR_REPLAY = "com.taobao.taolive.room.click_root_view";
    public static final String EVENT_ROOT_VIEW_CLICK = "com.taobao.taolive.room.root_view_click";
    public static final String EVENT_BACK_TO_LIVE = "com.taobao.taolive.room.backToLive";
    public static final String EVENT_DXMANAGER_EVENT = "com.taobao.taolive.room.dxmanager.event";
    public static final String EVENT_SCREEN_ORIENTATION_CHANGED = "com.taobao.taolive.room.screen_orientation_changed";

    // 多种玩法
    public static final String EVENT_STATIC_GOODSPACKAGE_RENDER_SUCCESS = "com.taobao.taolive.room.static_goods_package_render_success";

    /**
     * show_goodspackage is a leading substring of show_goodspackage_dismiss. The mediaplatform
     * show_goodspackage key differs again by its prefix and its mediaplatform_ word, so three
     * goods-package display keys coexist.
     */
    public static final String EVENT_SHOW_GOODSPACKAGE = "com.taobao.taolive.room.show_goodspackage";
    public static final String EVENT_SHOW_GOODSPACKAGE_DISMISS = "com.taobao.taolive.room.show_goodspackage_dismiss";

    //边看边买
    public static final String EVENT_START_LINKLIVE = "com.taobao.taolive.room.start_linklive";
    public static final String EVENT_GOOD_SELECT = "com.taobao.taolive.room.good_select";
    public static final String EVENT_ADD_TIPS_VIEW = "com.taobao.taolive.room.add_tips_view";

    public static final String EVENT_GOOD_UNSELECT = "com.taobao.taolive.room.good_unselect";
    public static final String EVENT_LINKLIVE_INIT = "com.taobao.taolive.room_linklive_init";
    public static final String EVENT_ADD_GOOD_INTRO_INFO = "com.taobao.taolive.room.good_intro_info";


    /**
     * The link keys name a side and an outcome: a remote cancel, and a local accept or reject,
     * three strings in all.
     */
    public static final String EVENT_LINK_REMOTE_CANCEL = "com.taobao.taolive.room.link_remote_cancel";
    public static final String EVENT_LINK_LOCAL_ACCEPT = "com.taobao.taolive.room.link_local_accept";
    public static final String EVENT_LINK_LOCAL_REJECT = "com.taobao.taolive.room.link_local_reject";

    public static final String EVENT_START_LINKLIVE_BY_MTOP_MSG = "com.taobao.taolive.room.start_linklive_by_mtop_msg";

    /**
     * Prepare, start and stop are three game lifecycle keys sharing the live_game_ stem.
     */
    public static final String EVENT_LIVE_GAME_PREPARE = "com.taobao.taolive.room.live_game_prepare";
    public static final String EVENT_LIVE_GAME_START = "com.taobao.taolive.room.live_game_start";
    public static final String EVENT_LIVE_GAME_STOP = "com.taobao.taolive.room.live_game_stop";

    /**
     * init_more_live precedes the more_live_show and more_live_hide pair. hide_goods_list after
     * them shares no text pattern with the three.
     */
    public static final String EVENT_INIT_MORE_LIVE = "com.taobao.taolive.room.init_more_live";
    public static final String EVENT_MORE_LIVE_SHOW = "com.taobao.taolive.room.more_live_show";
    public static final String EVENT_MORE_LIVE_HIDE = "com.taobao.taolive.room.more_live_hide";
    public static final String EVENT_HIDE_GOODS_LIST = "com.taobao.taolive.room.hide_goods_list";

    public static final String EVENT_ACTIVITY_KILLSELF = "com.taobao.taolive.room.killself";

    public static final String EVENT_PRELIVE_VIDEO_SHOW_FULL_SCREEN = "com.taobao.taolive.room.prelive_video_show_full_screen";

    public static final String EVENT_ACTION_GOTO_HOME = "com.taobao.taolive.room.goto.home";

    //multiStage
    public static final String EVENT_GOODLIST_TIMEPOINT_ASKED = "com.taobao.taolive.room.goodlist.timepoint.asked";
    public static final String EVENT_STAGE_GROUP_CDN_DATA = "om.taobao.taolive.room.stage.group.cdn.data";

    /**
     * Item-rank open and close, video layout change and volume mute share the fandom. segment with
     * the repeat, blur and start-to-live keys above.
     */
    public static final String EVENT_FANDOM_OPEN_ITEM_RANK = "com.taobao.taolive.room.fandom.open_item_rank";
    public static final String EVENT_FANDOM_CLOSE_ITEM_RANK = "com.taobao.taolive.room.fandom.close_item_rank";
    public static final String EVENT_FANDOM_CHANGE_VIDEO_LAYOUT = "com.taobao.taolive.room.fandom.change_video_layout";
    public static final String EVENT_FANDOM_MUTE_VOLUME = "com.taobao.taolive.room.fandom.mute_volume";

    /**
     * Subscribe and unsubscribe each have a request key and a _success key. subscribe_live is a
     * leading substring of subscribe_live_success, and the same holds for unsubscribe.
     */
    public static final String EVENT_FANDOM_SUBSCRIBE_LIVE = "com.taobao.taolive.room.fandom.subscribe_live";
    public static final String EVENT_FANDOM_SUBSCRIBE_LIVE_SUCCESS = "com.taobao.taolive.room.fandom.subscribe_live_success";
    public static final String EVENT_FANDOM_UNSUBSCRIBE_LIVE = "com.taobao.taolive.room.fandom.unsubscribe_live";
    public static final String EVENT_FANDOM_UNSUBSCRIBE_LIVE_SUCCESS = "com.taobao.taolive.room.fandom.unsubscribe_live_success";

    // interactive 相关事件
    public static final String EVENT_INTERACTIVE_COMPONENT_SHOW = "com.taobao.taolive.room.interactive_component_show";
    /**
     * update is a leading substring of update_entrance_info two lines down. The RENDER_FINISH
     * field below holds interactive_component_render_complete, not a finish wording.
     */
    public static final String EVENT_INTERACTIVE_COMPONENT_HIDE = "com.taobao.taolive.room.interactive_component_hide";
    public static final String EVENT_INTERACTIVE_COMPONENT_UPDATE = "com.taobao.taolive.room.interactive_component_update";
    public static final String EVENT_INTERACTIVE_COMPONENT_UPDATE_ENTRANCE_INFO = "com.taobao.taolive.room.interactive_component_update_entrance_info";
    public static final String EVENT_INTERACTIVE_COMPONENT_LOAD_COMPLETE = "com.taobao.taolive.room.interactive_component_load_complete";
    public static final String EVENT_INTERACTIVE_COMPONENT_RENDER_FINISH = "com.taobao.taolive.room.interactive_component_render_complete";
    /**
     * Load and render completion are reported under several distinct keys: component load_complete
     * and render_complete above, the h5, generic load and render _finished keys here, and the two
     * load_url_finish keys, which drop the interactive_ word.
     */
    public static final String EVENT_INTERACTIVE_H5_LOAD_FINISH = "com.taobao.taolive.room.interactive_h5_load_finished";
    public static final String EVENT_INTERACTIVE_LOAD_FINISH = "com.taobao.taolive.room.interactive_load_finished";
    public static final String EVENT_INTERACTIVE_RENDER_FINISH = "com.taobao.taolive.room.interactive_render_finished";
    public static final String EVENT_INTERACTIVE_WEEX_LOAD_URL_FINISH = "com.taobao.taolive.room.weex_load_url_finish";
    public static final String EVENT_INTERACTIVE_H5_LOAD_URL_FINISH = "com.taobao.taolive.room.h5_load_url_finish";

    // 输入框快捷话术
    public static final String EVENT_INPUT_QUICK_PHRASE = "com.taobao.taolive.room.quick_phrase";

    /**
     * edit_text_send is its own key, separate from send_comment near the top and from the
     * quick-phrase key just above.
     */
    public static final String EVENT_EDIT_TEXT_SEND = "com.taobao.taolive.room.edit_text_send";

    /**
     * This clicked key is separate from the show and hide close-button keys, which carry btn_close
     * rather than close_btn.
     */
    public static final String EVENT_LOR_CLOSE_BTN_CLICKED = "com.taobao.taolive.room.lor_close_btn_clicked";
}
