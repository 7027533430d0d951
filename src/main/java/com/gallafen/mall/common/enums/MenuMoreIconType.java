/*
 * Maps the icon names of the "more" menu to drawable resources and display labels.
 * getIconId(String) is the lookup from a name to a drawable id. All seven names also appear as
 * icon names in MenuMoreItemType.
 */
package com.gallafen.mall.common.enums;

import com.gallafen.mall.res.DrawableIds;

public enum MenuMoreIconType {

    BACKHOME("more_icon_home", DrawableIds.title_home_selector, "首页"),
    SHARE("more_icon_share", DrawableIds.share_selector, "分享"),
    SELL("more_icon_sell", DrawableIds.title_sale, "我要卖"),
    SETTING("more_icon_setting", DrawableIds.set, "个性设置"),
    NEWS("more_icon_news", DrawableIds.title_msg_selector, "消息"),
    BUY("more_icon_buy", DrawableIds.title_buy, "我要买"),
    CENTER("more_icon_center", DrawableIds.title_center, "个人中心");

    public String iconName;
    public int iconId;
    public String desc;

    MenuMoreIconType(String iconName, int iconId, String desc) {
        this.iconName = iconName;
        this.iconId = iconId;
        this.desc = desc;
    }


    public String getDesc() {
        return desc;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconName() {
        return iconName;
    }


    /**
     * Linear search over the seven constants by exact, case-sensitive name. Example:
     * "more_icon_share" returns DrawableIds.share_selector. Null or an unknown name returns 0,
     * which Android never assigns to a resource.
     */
    public static int getIconId(String iconName){
        if (iconName == null) {
            return 0;
        }

        for (MenuMoreIconType icon : values()) {
            if (icon.getIconName().equals(iconName)) {
                return icon.getIconId();
            }
        }
        return 0;
    }
}
