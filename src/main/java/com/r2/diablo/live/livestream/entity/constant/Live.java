/*
 * Groups the live module's string and int constants into nested interfaces by use: notification
 * and message type names, panel item ids, several key sets, web-page event names, room and stream
 * status codes, themes, an upload directory, error codes and feature switch keys. The constants
 * carry no behaviour; other code compares incoming strings or ints against them, so a changed
 * value must change everywhere it is sent or stored. String values should be compared with equals,
 * since a string built at runtime is a distinct object even when its text matches.
 */
package com.r2.diablo.live.livestream.entity.constant;

import java.util.Arrays;
import java.util.List;

/**
 * Every field in an interface is implicitly public, static and final, and nested interfaces are
 * implicitly static, so these are reached as Live.Group.NAME without any instance.
 */
public interface Live {
    /**
     * These strings differ from the similar ones in RoomMsgType, for example user_enter_room
     * versus msg_user_enter_room, so a value from one set never matches the other.
     */
    interface Notification {
        /**
         * 用户进入直播间
         */
        String USER_ENTER_ROOM = "user_enter_room";

        /**
         * 直播间状态改变
         */
        String ROOM_STATUS_CHANGED = "room_status_changed";
    }

    interface RoomMsgType {
        /**
         * 直播间状态变更消息
         */
        String MSG_LIVE_ROOM_STATUS_CHANGED = "msg_live_room_status_changed";

        /**
         * 用户进入直播间
         */
        String MSG_USER_ENTER_ROOM = "msg_user_enter_room";
    }

    /**
     * Names here do not always follow the values: MSG_GOODS_SELL_STATUS_CHANGED is
     * msg_live_sell_room_permission and MSG_GOODS_SELL_BROWSE is msg_live_sell_browse_item_list,
     * so match incoming types against these constants rather than strings built from the names.
     */
    interface GoodsSellMsgType {
        /**
         * 商品售卖权限变更消息
         */
        String MSG_GOODS_SELL_STATUS_CHANGED = "msg_live_sell_room_permission";

        /**
         * 商品口袋数字变化
         */
        String MSG_GOODS_SELL_NUM_CHANGED = "msg_live_sell_pocket_num_change";

        /**
         * 商品弹出消息
         */
        String MSG_GOODS_SELL_POPUP = "msg_live_sell_item_popup";

        /**
         * 商品购买消息
         */
        String MSG_GOODS_SELL_PAY_COMPLETE = "msg_live_sell_pay_complete";

        /**
         * 浏览商品列表消息
         */
        String MSG_GOODS_SELL_BROWSE = "msg_live_sell_browse_item_list";
    }

    /**
     * ITEM_REPORT is the only item id here that starts with COMPONENT_PREFIX; a check such as
     * id.startsWith(COMPONENT_PREFIX) is true for it and false for the five others.
     */
    interface InteractPanelItem {
        String ITEM_SHARE = "alivemodx-ieu-share";
        String ITEM_GROUP = "alivemodx-ieu-fans-group";
        String ITEM_REPORT = "@ali/alivemodx-ieu-live-report";
        String ITEM_GIFT = "alivemodx-ieu-gift";
        String ITEM_MIC = "alivemodx-ieu-mic";
        String ITEM_CANCEL_SUBSCRIBE = "alivemodx-ieu-cancel-subscribe";
        String COMPONENT_PREFIX = "@ali";
    }

    /**
     * The code that puts a value and the code that reads it must use the same key, or the reader
     * gets the bundle's default instead.
     */
    interface BundleKey {
        /**
         * 传递USER_ENTER_ROOM数据的key
         */
        String USER_ENTER_DATA = "user_enter_data";

        /**
         * 传递ROOM_STATUS_CHANGED数据的key
         */
        String ROOM_STATUS_CHANGED_DATA = "room_status_changed_data";

        /**
         * 传递礼物id的key
         */
        String GIFT_ID = "gift_id";
    }

    interface SP {
        String ROOM_FIRST_SUBSCRIBE = "room_first_subscribe_v2";
        String DAY_WATCH_TIME_START = "DAY_WATCH_TIME_START";
        String ENABLE_GIFT_ANIMATION = "ENABLE_GIFT_ANIMATION";
        String DANMUKU_ENABLE = "DANMUKU_ENABLE";
        String DAY_WATCH_TIME = "DAY_WATCH_TIME";
        String DATA_GIFT_LIST = "DATA_GIFT_LIST";
        String RECHARGE_CLAUSE = "RECHARGE_CLAUSE";
        String RECHARGE_CUSTOM_PRICE = "RECHARGE_CUSTOM_PRICE";
    }

    interface CMP {
        String LIVE = "LIVE";
    }

    interface H5Event {
        String LIVE_LOGIN_STATUS_CHANGED = "live_login_status_changed";
        String GET_ROOM_DETAIL_COMPLETE = "get_room_detail_complete";
    }

    interface H5EventParams {
        String LOGIN_STATUS = "status";
    }

    /**
     * Both values start at 1, so an int left at its default of 0 matches neither profile type.
     */
    interface ProfileType {
        int TYPE_ANCHOR = 1;
        int TYPE_USER = 2;
    }

    /**
     * Statuses are upper-case words; the one for replay is REPLAYING, not REPLAY as the constant
     * name suggests.
     */
    interface HyRoomStatus {
        String ROOM_STATUS_LIVING = "LIVING";
        String ROOM_STATUS_LIVE_END = "LIVE_END";
        String ROOM_STATUS_REPLAY = "REPLAYING";
        String ROOM_STATUS_LIVE_PREVIEWING = "LIVE_PREVIEWING";
        String ROOM_STATUS_ROOM_PREVIEWING = "ROOM_PREVIEWING";
        String ROOM_STATUS_NOTHING = "NOTHING";
        String ROOM_STATUS_COMING_SOON = "COMING_SOON";
        /**
         * Arrays.asList gives a fixed-size list backed by an array, so add or remove on this
         * shared constant throws UnsupportedOperationException while set would change it for every
         * user. It holds four of the seven statuses; contains gives false for
         * ROOM_STATUS_LIVE_END, ROOM_STATUS_ROOM_PREVIEWING and ROOM_STATUS_NOTHING.
         */
        List<String> ROOM_SWITCH_STATUS = Arrays.asList(ROOM_STATUS_LIVING, ROOM_STATUS_LIVE_PREVIEWING, ROOM_STATUS_REPLAY, ROOM_STATUS_COMING_SOON);
    }

    /**
     * Unlike the statuses above, these are numeric codes kept as strings, with -1 for unknown; a
     * status held as an int must be converted first, e.g. String.valueOf(1) equals
     * ROOM_STATUS_LIVE.
     */
    interface TbRoomStatus {
        String ROOM_STATUS_LIVE = "1";
        String ROOM_STATUS_REPLAY = "2";
        String ROOM_STATUS_PREVIEW = "0";
        String ROOM_STATUS_UNKNOWN = "-1";
    }

    /**
     * Uses the same 1, 0 and -1 strings as TbRoomStatus, so a value alone does not tell which of
     * the two sets it came from.
     */
    interface StreamStatus {
        String STREAM_STATUS_START = "1";
        String STREAM_STATUS_NOT_START = "0";
        String STREAM_STATUS_UNKNOWN = "-1";
    }


    /**
     * As with ProfileType, 0 is not a value here, so an unset int field matches neither
     * THEME_DEFAULT nor THEME_DARK.
     */
    interface Theme {
        int THEME_DEFAULT = 1;
        int THEME_DARK = 2;
    }

    /**
     * The value ends with a slash, so a file name can be appended directly: OSS_DEFAULT_UPLOAD_DIR
     * plus a.png gives android/a.png.
     */
    interface OssDir {
        String OSS_DEFAULT_UPLOAD_DIR = "android/";
    }

    /**
     * Inside Live the simple name Exception refers to this nested interface, not
     * java.lang.Exception, so code in this file must write java.lang.Exception to mean the class.
     */
    interface Exception {
        /**
         * 未知异常
         */
        String CODE_UNKNOWN_EXCEPTION = "code_unknown_exception";
        /**
         * 内部异常
         */
        String CODE_INTERNAL_EXCEPTION = "code_internal_exception";
        /**
         * 参数异常
         */
        String CODE_PARAM_EXCEPTION = "code_param_exception";
        /**
         * 网络异常
         */
        String CODE_NETWORK_EXCEPTION = "code_network_exception";
    }

    /**
     * Keys are camelCase, unlike the snake_case strings elsewhere in this file, and a switch is
     * found only by this exact, case-sensitive string.
     */
    interface FunctionSwitch {
        /**
         * 控制账号回收
         */
        String ACCOUNT_RECYCLE_ENABLED = "accountRecycleEnabled";

        /**
         * 控制登录和实名认证提醒
         */
        String LOGIN_AND_REAL_NAME_REMIND_ENABLED = "loginAndRealNameRemindEnabled";

        /**
         * 控制互动实名
         */
        String LIVE_INTERACTIVE_REAL_NAME_ENABLED = "liveInteractiveRealNameEnabled";

        /**
         * Has no doc comment and, like LIVE_COMMENT_PERFORM, lacks the Enabled ending that most
         * keys here share; the shown code does not say what value it names.
         */
        String GOODS_NEWS_PERFORM = "goodsNewsPerform";

        String LIVE_ALL_WISH_ENABLED = "liveAllWishEnabled";

        /**
         * 粉丝团等级列表是否可见
         */
        String FANS_SCORE_LIST_ENABLED = "fansScoreListEnabled";

        /**
         * 控制连麦
         */
        String LIVE_MIKE_ENABLED = "liveMikeEnabled";

        /**
         * 控制主播信息点击事件
         */
        String ANCHOR_INFO_CLICKABLE = "anchorInfoClickable";

        /**
         * 控制观众信息点击事件
         */
        String WATCHER_INFO_CLICKABLE = "watcherInfoClickable";

        /**
         * 控制打赏按钮
         */
        String REWARD_ENABLED = "rewardEnabled";

        /**
         * 控制分享直播间
         */
        String SHARE_ROOM_ENABLED = "shareRoomEnabled";

        /**
         * 控制商品弹窗
         */
        String GOODS_POPUP_ENABLED = "goodsPopupEnabled";

        /**
         * 控制商品口袋
         */
        String GOODS_POCKET_ENABLED = "goodsPocketEnabled";

        /**
         * 控制举报功能
         */
        String REPORT_SWITCH_ENABLED = "reportSwitchEnabled";

        /**
         * 控制投票功能
         */
        String VOTE_ENABLED = "voteEnabled";

        /**
         * 控制预估账户显示
         */
        String ESTIMATE_ACCOUNT_ENABLED = "estimateAccountEnabled";

        /**
         * 控制发送评论
         */
        String LIVE_COMMENT_POST_ENABLED = "liveCommentPostEnabled";

        String LIVE_COMMENT_PERFORM = "liveCommentPerform";

        /**
         * 控制是否有关注这个按钮
         */
        String SUBSCRIBE_ENABLED = "subscribeEnabled";

        /**
         * 控制粉丝团
         */
        String FANS_GROUP_ENABLED = "fansGroupEnabled";

        /**
         * 控制礼物特效的开关
         */
        String EFFECT_SWITCH_ENABLED = "effectSwitchEnabled";

        /**
         * 控制打赏充值
         */
        String REWARD_RECHARGE_ENABLED = "rewardRechargeEnabled";

        /**
         * 主播排行榜是否可见
         */
        String ANCHOR_RANKING_ENABLED = "anchorRankingEnabled";
    }

    interface InteractiveFlag {
        // 客户端控制是否显示入口
        String INIT_SHOW_FLAG = "showEntranceByClient";
    }
}
