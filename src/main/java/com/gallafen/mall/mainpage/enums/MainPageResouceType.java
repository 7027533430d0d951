package com.gallafen.mall.mainpage.enums;

/** Parts of the main page resource api: the module, its businesses, and the keys asked for. */
public enum MainPageResouceType {
    MAINPAGE("mainpage", "mainpage"),
    BANNER("banner", "banner"),
    BANNERIMAGE("bannerImage", "bannerImage"),
    NOTE("note", "note"),
    MSGCONTENT("msgContent", "msgContent");

    private final String code;
    private final String desc;

    MainPageResouceType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
