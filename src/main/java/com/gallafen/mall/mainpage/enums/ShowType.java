package com.gallafen.mall.mainpage.enums;

/**
 * How the old home page shows a game's recommended goods (RecomGoodsInfo.showType): as a plain list of
 * goods rows, or as a turning banner of goods pictures.
 */
public enum ShowType {
    LIST(0),
    PICLIST(1);

    private final int code;

    ShowType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
