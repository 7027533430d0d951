/*
 * Enumerates the kinds of goods. Each constant ties a numeric code to a drawable icon and a
 * display description, and getEnum maps a code back to its constant.
 */
package com.gallafen.mall.common.enums;

import com.gallafen.mall.R;

/**
 * 商品类型枚举
 */
public enum GoodsType {

    ACCOUNT(1, R.drawable.fw_icon_zhanghao, "账号"),
    TOOL(2, R.drawable.fw_icon_daoju, "道具"),
    COIN(3, R.drawable.fw_icon_jingbi, "游戏币"),
    IOSCHARGE(4, R.drawable.fw_icon_daichogn, "代充"),//iOS
    PRECHARGE(5, R.drawable.fw_icon_shouchogn, "首充号"),
    PROXYCHARGE(6, R.drawable.fw_icon_daichogn, "首充号代充"),
    /**
     * Codes skip 7, so getEnum(7) returns null, as it does for any code without a constant;
     * callers must handle null.
     */
    ANDROIDCHARGE(8, R.drawable.fw_icon_daichogn, "Android游戏代充"),//android
    ANDROIDPLATFORMCHARGE(9, R.drawable.fw_icon_daichogn, "Android平台代充"),//android
    BRIVOVIA(10, R.drawable.fw_icon_daichogn, "九游代金券"),//brivovia
    UPGRADE(11, R.drawable.fw_icon_dailian, "代练"),
    GIFTBAG(12,R.drawable.fw_icon_liwu,"礼包")
    ;

    public int code;

    public int iconId;

    public String desc;

    GoodsType(int code, int iconId, String desc) {
        this.code = code;
        this.iconId = iconId;
        this.desc = desc;
    }

    /**
     * Linear scan over values(), comparing getCode(), so it follows any code changed through
     * setCode.
     */
    public static GoodsType getEnum(int code) {

        for (GoodsType type : GoodsType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }

        return null;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Each constant is one shared instance, so this setter and the other two change that constant
     * for every user in the process, and getEnum then matches the new code.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
