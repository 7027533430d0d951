/*
 * Lists statistics log actions, each pairing an Integer code with a short action string, and
 * getEnum maps a code back to its constant. Both fields are public and also have setters.
 */
package com.gallafen.mall.tortemex.commom.enums;

public enum StatisticsLogActionEnum {

    // 悬浮球显示
    FLOAT_SHOW(1, "float_show"),
    // 悬浮球点击
    FLOAT_CLICK_BALL(2, "float_click"),
    // 悬浮球拖拽结束
    FLOAT_DRAG_END(3, "float_move"),
    // 悬浮球小气泡开关
    FLOAT_TOAST_SWITCH(4, "float_xqp_set"),
    // 悬浮球隐藏
    FLOAT_HIDE(5, "float_hide"),
    // 悬浮球点击 Tab
    FLOAT_TAB(6, "float_tab"),
    // 悬浮球点击订单详情
    FLOAT_ORDER_DETAIL(7, "float_order_detail"),
    // 悬浮球进入在线客服
    FLOAT_CHAT(8, "float_service_in"),
    
    /**
     * Codes jump from 8 to 53, so any code from 9 to 52 finds no constant.
     */
    FLOAT_ENTER_GUIDE_SHORTCUT(53, "btn_guide_shortcut"),

    FLOAT_ENTER_FLOAT_FAIL(54, "float_fail"),
    
    FLOAT_ENTER_HELPER(55, "btn_gcmall_helper"),
    
    FLOAT_ENTER_HELPER_TO_GUIDE(56, "btn_helper_exp"),

    FLOAT_ENTER_SWITCH(57, "btn_games_oper"),

    FLOAT_ENTER_START_GAME(58, "btn_game_open"),

    FLOAT_ENTER_MORE_ONE_GAMES(59, "guide_gamelist"),

    FLOAT_ENTER_SHOW_START_BTN(60, "anchor_game_open"),

    // 进入作者端统计
    FLOAT_AUTHOR_APP_USE_STAT(61, "float_to_author_app_use"),
    
    ;

    /**
     * Because this field is public and settable, a change to code on a constant also changes what
     * getEnum matches, for every user of that single instance.
     */
    public Integer code;

    public String desc;

    private StatisticsLogActionEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Both null and an unmatched code return null. Matching uses equals, so boxed values are
     * compared by value.
     */
    public static StatisticsLogActionEnum getEnum(Integer value) {
        if (value == null) {
            return null;
        }
        for (StatisticsLogActionEnum temp : values()) {
            if (temp.getCode().equals(value)) {
                return temp;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
