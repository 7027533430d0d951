/*
 * Codes for actions in the "more" menu, each with an optional icon name and label. getEnum turns a
 * numeric code into a constant and yields ERROR for null or unknown codes, so callers always get a
 * non-null value. Declaration order differs from code order: BUY 8 and CENTER 9 are declared
 * before ACTIVITYURL 6.
 */
package com.gallafen.mall.common.enums;

public enum MenuMoreItemType {
    ERROR(0, null, null),
    BACKHOME(1, "more_icon_home", "首页"),
    SHARE(2, "more_icon_share", "分享"),
    SELL(3, "more_icon_sell", "我要卖"),
    NEWS(4, "more_icon_news", "消息"),
    SETTING(5, "more_icon_setting", "个性设置"),
    BUY(8, "more_icon_buy", "我要买"),
    CENTER(9, "more_icon_center", "个人中心"),
    ACTIVITYURL(6, null, "打开"),
    BROWSER(7, null, "自身url加载"),
    REQUEST(10, null, "请求服务器处理");
    public Integer typeCode;
    public String iconName;
    public String desc;

    MenuMoreItemType(Integer typeCode, String iconName, String desc) {
        this.typeCode = typeCode;
        this.iconName = iconName;
        this.desc = desc;
    }

    public static MenuMoreItemType getEnum(Integer typeCode) {
        if (typeCode == null) {
            return ERROR;
        }
        for (MenuMoreItemType type : MenuMoreItemType.values()) {
            // Integer.equals compares values, so the match does not depend on boxing identity.
            // Example: getEnum(6) returns ACTIVITYURL.
            if (type.getTypeCode().equals(typeCode)) {
                return type;
            }
        }
        return ERROR;

    }

    public String getDesc() {
        return desc;
    }

    public String getIconName() {
        return iconName;
    }

    public Integer getTypeCode() {
        return typeCode;
    }
}
