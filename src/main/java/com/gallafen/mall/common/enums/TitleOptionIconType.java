/*
 * Links title-bar option type codes 3 to 8 to Android drawable resource ids and labels, with a
 * static lookup that turns a type code into its icon id.
 */
package com.gallafen.mall.common.enums;

import app.res.R;

public enum  TitleOptionIconType {
    SHARE(3, Integer.valueOf(R.drawable.share), "分享"),
    SET(4, Integer.valueOf(R.drawable.set_selector), "设置"),
    REFRESH(5, Integer.valueOf(R.drawable.reflash_icon), "刷新"),
    DELETE(6, Integer.valueOf(R.drawable.deletepic_selector), "删除"),
    CANCEL(7, Integer.valueOf(R.drawable.close), "取消"),
    CHAT(8, Integer.valueOf(R.drawable.ask), "咨询客服"),
    ;
    public Integer typeCode;
    public Integer iconId;
    public String desc;

    TitleOptionIconType(Integer typeCode,Integer iconId,String desc){
        this.typeCode = typeCode;
        this.iconId = iconId;
        this.desc = desc;
    }



    public String getDesc() {
        return desc;
    }

    public Integer getIconId() {
        return iconId;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    /**
     * Returns 0 for code 0 or for an unknown code such as 9, and the drawable id otherwise, so 4
     * gives R.drawable.set_selector. A null typeCode is unboxed by the == 0 test and throws
     * NullPointerException.
     */
    public static Integer getIconId(Integer typeCode){
        if(typeCode == 0){
            return 0;
        }
        for (TitleOptionIconType s : TitleOptionIconType.values()) {
            if (s.getTypeCode().equals(typeCode)) {
                return s.getIconId();
            }
        }
        return 0;
    }


}
