/*
 * Defines the action names that are passed to statistics logging, as string constants grouped
 * under banner comments. The groups are personal center, IM connection, push, sharing, buy, sell,
 * script and floating window, and memory and load-time metrics. Each value is the action string
 * that gets recorded, and the constant name does not always match it:
 * STATISTICS_ACTION_BUY_SEARCH_BUTTON_CLICK holds "search_button_click". Final constants with
 * literal values are compile-time constants, so Java copies them into calling classes. After
 * changing a value, recompile every caller, or they keep the old string.
 */
package com.gallafen.mall.common.log;

/**
 * Log动作定义
 **/
public class StatisticsLogActions {

    /**
     * 中心条目点击
     */
    public static final String STATISTICS_ACTION_CENTER_ITEM_CLICK = "center_item_click";

    /**
     * 中心设置点击
     */
    public static final String STATISTICS_ACTION_CENTER_SETUP = "center_setup";

    /**
     * 中心消息点击
     */
    public static final String STATISTICS_ACTION_CENTER_MESSAGE = "center_message";

    /**
     * im连接失败
     */
    public static final String STATISTICS_ACTION_IM_CONNECT_FAIL = "im_connect_fail";

    /**
     * 网络切换连接失败
     */
    public static final String STATISTICS_ACTION_IM_CONNECT_FAIL_NET_CHANGE = "im_connect_fail_net_change";

    /**
     * This is the only int here and, unlike its neighbours, is not an action name, so it should
     * not be passed where an action string is expected. Because it is a final compile-time
     * constant, the value 1 is copied into callers. Changing it only takes effect once those
     * callers are rebuilt.
     */
    public static final int DEFAULT_POSITION = 1;

    /**
     * 推送消息收到并弹框
     */
    public static final String STATISTICS_ACTION_PUSH_MESSAGE_ARRIVE = "push_message_arrive";

    /**
     * 推送消息弹框显示
     */
    public static final String STATISTICS_ACTION_PUSH_MESSAGE_SHOW = "push_message_show";

    /**
     * 一个登录账号超过一设备提醒弹框
     */
    public static final String STATISTICS_ACTION_LOGIN_ACCOUNT_EXCEED_ONE = "login_account_exceed_one";

    /*********** 应用状态 ************/

    /**
     * 分享按钮点击
     */
    public static final String SHARE_BUTTON_CLICK = "share_button_click";

    /*********** 买号栏目 ************/

    /**
     * 搜索按钮点击
     */
    public static final String STATISTICS_ACTION_BUY_SEARCH_BUTTON_CLICK = "search_button_click";

    /**
     * 搜索历史列表点击
     */
    public static final String STATISTICS_ACTION_BUY_SEARCH_HISTORY_CLICK = "search_history_click";

    /**
     * 搜索栏点击
     */
    public static final String STATISTICS_ACTION_BUY_SEARCHBAR_CLICK = "buy_searchbar_click";

    /**
     * 搜热门游戏点击
     */
    public static final String STATISTICS_ACTION_BUY_ASSOCGAME_ITEM_CLICK = "assocgame_item_click";

    /**
     * 按字母排序点击
     */
    public static final String STATISTICS_ACTION_BUY_LETTER_CLICK = "buy_letter_click";

    /**
     * 首字母列表点击
     */
    public static final String STATISTICS_ACTION_BUY_FIRST_LETTER_GAME_CLICK = "buy_firstletter_gamelist_click";

    /**
     * 图片放大点击
     */
    public static final String STATISTICS_ACTION_SPECIALGAME_PIC_DETAIL_CLICK = "specialgame_pic_detail_click";

    /*********** 卖号栏目 ************/

    /**
     * 卖号搜索点击
     */
    public static final String STATISTICS_ACTION_SELL_SEARCH_CLICK = "sell_search_click";

    /**
     * 最近交易弹框点击
     */
    public static final String SELL_RECENT_TRADE = "sell_recent_click";
    /**
     * 转售详情转售按钮点击
     */
    public static final String SELL_RESELL_CLICK = "resell_click";
    /**
     * 选择转售账号游戏点击
     */
    public static final String SELL_GAME_CLICK = "sell_game_click";

    /*********** 脚本相关 ************/

    /**
     * 拉取脚本异常
     */
    public static final String STATISTICS_ACTION_PULL_EXCEPTION = "pull_list_exception";

    /**
     * 悬浮存在时长
     */
    public static final String STATISTICS_ACTION_FLOAT_LIVE_TIME = "float_service_life_time";

    /**
     * 操作系统级低内存状态触发次数
     */
    public static final String APP_LOW_MEMORY = "app_low_memory";


    /**
     * App进程收到Trim通知触发次数
     */
    public static final String STATISTICS_ACTION_APP_LOW_MEMORY_TRIM = "app_low_memory_trim";

    /**
     * 悬浮图标进入App卖号
     */
    public static final String FLOAT_ACTION_TO_APP_SELL = "float_to_app_sell";

    /**
     * 弹框关闭悬浮
     */
    public static final String FLOAT_SETTING_CLOSE_FLOAT = "float_setting_close_float";

    /**
     * 悬浮使用的应用授权不存在
     */
    public static final String STATISTICS_ACTION_USE_APP_AUTHOR_NOT_EXIST = "float_app_use_author_not_exist";


    /**
     * Cache 写入文件到首次写入完成时间
     */
    public static String CACHE_IO_TIME_COUNT = "cache_io_time_count";


    /**
     * WebView 秒开
     */
    public static final String WEB_VIEW_TIME_COUNT = "web_time_count";
    /**
     * Weex 秒开
     */
    public static final String WEEX_TIME_COUNT ="weex_load_time";
    /**
     * like weex_load or h5_load
     */
    public static final String RESOURCE_LOAD_TIME_COUNT = "resource_load_time_count";

    /**
     * 启动时长
     */
    public static final String LAUNCH_TIME_COUNT ="launch_time_count";

    /**
     * 网络时长
     */
    public static final String NET_TIME_COUNT = "net_time_count";

    /**
     * 链接成功率
     */
    public static final String IM_CONNECT_SUC_RATE = "im_connect_suc_rate";

    /**
     * 链接时间
     */
    public static final String IM_CONNECT_TIME = "im_connect_time";

    /**
     * 数据头错误
     */
    public static final String IM_DATA_HEAD_BAD = "im_data_head_bad";

    /**
     * 统计几种可能出现的问题
     */
    public static final String WEEX_LOAD="weex_load";
    /**
     * This and WEEX_LOAD close the class and share the same grouping comment. The recorded string
     * is "weex_call_exception", while the constant is named ERROR, so search logged data by the
     * string value rather than the Java name.
     */
    public static final String WEEX_CALL_ERROR="weex_call_exception";
}
