/*
 * Maps numeric page codes to the fully qualified name of the activity class to open, plus a label.
 * getEnum resolves a code by linear search and returns null for a null or unknown code, unlike
 * MenuMoreItemType, so callers must check the result. Several codes share one class: 1 and 9 both
 * name DetailActivity, and 13 and 15 both name NoTitleWebActivity.
 */
package com.gallafen.mall.common.enums;

/**
 * activity类型和描述
 */

public enum PageActionType {

    ACTION_HOME(4, "com.gallafen.mall.activity.MainHostActivity", "首页"),
    ACTION_DETAIL(1, "com.gallafen.mall.activity.DetailActivity", "二级页面"),
    ACTION_CHAT(5, "com.gallafen.mall.activity.ChatActivity", "在线客服页"),
    ACTION_NOREFRESH(6, "com.gallafen.mall.activity.NorefreshActivity", "不刷新页面"),
    ACTION_lOGIN(7, "com.gallafen.mall.member.ui.UserLoginActivity", "原生登录页"),
    ACTION_SPECIALGAME(8, "com.gallafen.mall.specialgame.ui.SpecialGameActivity", "游戏专区页面"),
    ACTION_AD(9, "com.gallafen.mall.activity.DetailActivity", "广告活动页面"),
    /**
     * The only constant with an empty action, so code 10 resolves but names no class.
     */
    ACTION_AD_DOWNLOAD(10, "", "下载"),
    ACTION_CHAT_NATIVE(11, "com.gallafen.mall.imnative.activity.NativeChatActivity", "在线客服聊天页面"),
    ACTION_GAMES_WITH_PID(12, "com.gallafen.mall.search.ui.SearchWitchPIdActivity", "游戏页，根据pid搜索得到"),
    ACTION_NO_TITLE_WEB_PAGE(13, "com.gallafen.mall.activity.NoTitleWebActivity", "无title" +
            "Web页"),
    ACTION_NO_TITLE_NOREFRESH_WEB_PAGE(14, "com.gallafen.mall.activity.NoTitleAndRefreshWebActivity", "无title不刷新Web页"),
    ACTION_NO_TITLE_WEB_TRANSLATE_PAGE(15, "com.gallafen.mall.activity.NoTitleWebActivity", "无title" +
            "Web页"),
    ACTION_SEARCH_ACTIVITY_PAGE(16, "com.gallafen.mall.search.ui.SearchActivity", ""),
    ACTION_AUTO_SHOW_TITLE_WEB_PAGE(17, "com.gallafen.mall.activity.AboutWebActivity", "无titleWeb页"),
    ACTION_NEW_GOODS_LIST_PAGE(18, "com.gallafen.mall.goodslist.GoodsListActivity", "新商品列表页"),
    ACTION_RELEASE_GAME_SELECT_PAGE(19, "com.gallafen.mall.seller.ui.SellerActivity", "商品发布页面"),
    ;

    /**
     * Public and mutable on enum constants, so any change is seen by every user of that constant
     * for the life of the process.
     */
    public Integer typeCode;
    public String action;
    public String desc;


    PageActionType(Integer typeCode, String action, String desc) {
        this.typeCode = typeCode;
        this.action = action;
        this.desc = desc;
    }

    /**
     * Example: getEnum(18) returns ACTION_NEW_GOODS_LIST_PAGE, while getEnum(2) returns null
     * because no constant uses 2.
     */
    public static PageActionType getEnum(Integer typeCode) {
        if (typeCode == null) {
            return null;
        }
        for (PageActionType type : PageActionType.values()) {
            if (type.getTypeCode().equals(typeCode)) {
                return type;
            }
        }
        return null;

    }

    public String getAction() {
        return action;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    /**
     * Replaces the class name for this constant process-wide; getEnum keeps returning the same
     * constant, now carrying the new action.
     */
    public void setAction(String action) {
        this.action = action;
    }
}
