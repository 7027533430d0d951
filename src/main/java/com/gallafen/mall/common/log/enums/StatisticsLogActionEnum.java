/*
 * Names statistics log actions, each pairing a numeric code with a lowercase action key. getEnum
 * maps a code back to a constant by scanning the constants in declaration order. Codes are not
 * unique and not ordered: 32 and 67 are each shared by two constants, and 27 and 72 sit among
 * lower codes. Because code and desc are public and have setters, a change made to either is seen
 * by every user of that constant and by later getEnum lookups.
 */
package com.gallafen.mall.common.log.enums;

public enum StatisticsLogActionEnum {

    STARTUP(1,"startup"),
    UPDATE(2,"update"),
    APPHEART(3,"appheart"),
    INSTALL(4,"install"),
    NOTIFYTOIM(5,"notify_to_im"),
    NOTIFYTOMSG(6,"notify_to_msg"),
    REGISTERED_MESSAGE_ERROR(7,"regloginistered_message_error"),
    NATIVE_LOGIN(8,"native_login"),//native登录
    NATIVE_EXIT(9,"native_exit"),//native退出
    APPLIST(10,"applist"),//applist
    BTN_PLAY(11,"btn_play"),//游戏入口
    /**
     * Code 27 is placed here out of numeric order; 12 and 13 belong to no constant, so getEnum
     * returns null for them.
     */
    DELAY_UPLOAD(27,"delay_upload"),
    HOME_CONSULT(14,"homt_consult"),// 首页-客服入口（新增游戏日志）
    HOME_BANNER(15,"home_banner"),// 首页-横幅（新增游戏历史）
    HOME_VIDEO(16,"home_video"),// 首页-视频
    HOME_VIDEO_MORE(17,"home_video_more"),// 首页-xx更多视频（更多）
    HOME_PID(18,"home_pid"),// 首页-帖子（帖子标签）
    HOME_ORDER(19,"home_order"),// 首页-交易单
    HOME_GAME(20,"home_game"),// 首页-游戏（后台配置热门游戏线）
    HOME_GAME_EXT(21,"home_game_ext"),// 首页-游戏（游戏平台线）
    HOME_GAME_PID(22,"home_game_pid"),// 首页-游戏-攻略
    HOME_GAME_TITLE(23,"home_game_title"),// 首页-游戏-最标题
    HOME_GAME_PUBLISH(24,"home_game_publish"),// 首页-游戏-发布
    HOME_GAME_DOWN(25,"home_game_down"),// 首页-游戏-下载
    HOME_GAME_UP(26,"home_game_up"),// 首页-游戏-游戏库
    HOME_GAME_SEARCH(28,"home_game_search"),// 首页-游戏-搜索

    HOME_ORDER_MORE(29,"home_order_more"),// 首页-交易单-更多
    HOME_GAME_MORE(30,"home_game_more"),// 首页-游戏-更多

    LAUNCHER_NEED_TIME(31,"launcher_need_time"),// 首页-游戏库-启动运行时间
    /**
     * Shares code 32 with the next constant; getEnum(32) always returns this one, because it is
     * declared first.
     */
    COLLECTION_LOCAL_GAME(32,"collection_local_time"),// 首页-游戏库-采集本地游戏时间
    UPLOAD_GAMELIST_TIME(32,"upload_gamelist_time"),// 首页-游戏库-上传游戏列表耗时
    FIRST_PAGE_LOADING_TIME(33,"first_page_loading_time"),// 首页激活时间

    TAB_BUY(34,"tab_buy"),
    TAB_CENTER(35,"tab_center"),
    TAB_SALE(36,"tab_sale"),
    ONLINE_CHAT(37,"online_chat"),// 咨询客服按钮
    VERIFY_CHAT(38,"verify_chat"),// 验证客服
    CONFIG_PUSH(39,"config_push"),// 普通推送
    PAGE_ERROR(41, "page_error"),// 错误页面
    PULL_REFRESH(42, "pull_refresh"),// 下拉刷新

    TAB_BUY_TIME(43,"tab_buy_time"),// 交易首页时间统计
    TAB_CENTER_TIME(44,"tab_center_time"),// 用户中心首页时间统计
    TAB_SALE_TIME(45,"tab_sale_time"),// 发卖首页时间统计
    TAB_MORE(46,"tab_more"),// 首页-更多
    HOME_PAGE_LOADING_TIME(47,"home_page_loading_time"),// 首页激活时间

    SPECIAL_GAME_BTN_ZONE_SELECT(48, "btn_zone_select"),// 特色游戏日志
    SPECIAL_GAME_BTN_SELECT_CID(49, "btn_select_cid"),// 特色游戏商品选择
    SPECIAL_GAME_BTN_SELECT_SERVER(50, "btn_select_server"),// 特色游戏服务器选择
    SPECIAL_GAME_BTN_SELECT_SX(51, "btn_select_sx"),// 特色游戏筛选属性选择
    SPECIAL_GAME_BTN_SELECT_SORT(52, "btn_select_sort"),// 特色游戏排序方式选择
    /**
     * Code 72 sits between 52 and 53, so this constant is not placed by code value.
     */
    SPECIAL_GAME_BTN_SELECT_PLATFRM(72, "btn_select_platform"),// 特色游戏系统平台选择


    FLOAT_ENTER_GUIDE_SHORTCUT(53, "btn_guide_shortcut"),// 首次引导-快捷
    FLOAT_ENTER_FLOAT_FAIL(54, "float_fail"),
    FLOAT_ENTER_HELPER(55, "btn_gcmall_helper"),// 自动服入口
    FLOAT_ENTER_HELPER_TO_GUIDE(56, "btn_helper_exp"),// 自动服引导
    FLOAT_ENTER_SWITCH(57, "btn_games_oper"),// 按键-开关
    FLOAT_ENTER_START_GAME(58, "btn_game_open"),// 按键-启动游戏
    FLOAT_ENTER_MORE_ONE_GAMES(59, "guide_gamelist"),// 自动服提示面板
    FLOAT_ENTER_SHOW_START_BTN(60, "anchor_game_open"),// 展示启动按钮

    HOME_TJ_PID(61, "home_tj_pid"),// 首页-推荐 帖子
    HOME_TJ_GOODS(62, "home_tj_goods"),// 首页-推荐 商品

    FLOAT_ORDER_PAY(63, "float_order_pay"),// 浮层站点下单支付
    FLOAT_GOODS_PAY(64, "float_goods_pay"),// 浮层商品下单支付
    FLOAT_LOGIN(65, "float_login"),// 浮层登录
    FLOAT_GOODSDETAIL(66, "float_goods_detail"),//浮层商品详情
    ALIPAY_PAY_FAIL(67, "alipay_pay_fail"),//支付宝支付失败
    /**
     * Shares code 67 with ALIPAY_PAY_FAIL, so getEnum(67) never returns WX_PAY_FAIL.
     */
    WX_PAY_FAIL(67, "wx_pay_fail"),//微信支付失败

    NEW_TAB_CLICK(73,"click_new_tab_");

    /**
     * Public and mutable. Writing here or calling setCode on a constant changes it for the whole
     * process, because each constant is a single shared instance.
     */
    public Integer code;

    public String desc;

    StatisticsLogActionEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A null code returns null without scanning. Otherwise the first constant whose code is equal
     * by value wins, and null comes back when none matches, for example 40.
     */
    public static StatisticsLogActionEnum getEnum(Integer enable) {
        StatisticsLogActionEnum statisticsLogActionEnum = null;
        if(enable != null) {
            StatisticsLogActionEnum[] statisticsLogActionEnums = StatisticsLogActionEnum.values();
            for (StatisticsLogActionEnum dot : statisticsLogActionEnums) {
                if (dot.getCode().equals(enable)) {
                    statisticsLogActionEnum = dot;
                    break;
                }
            }
        }
        return statisticsLogActionEnum;
    }
}
