package com.gallafen.mall.mainpage.enums;

/** Parts of the main page resource api: the module, its businesses, and the keys asked for. */
public enum MainPageResouceType {
    MAINPAGE(10000, "mainpage"),
    BANNER(10001, "banner"),
    BANNERIMAGE(10002, "bannerImage"),
    NOTE(10003, "note"),
    MSGCONTENT(10004, "msgContent"),
    BIZENTRANCE(10005, "bizEntrance");

    private final int code;
    private final String desc;

    MainPageResouceType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
