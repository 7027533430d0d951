/*
 * Carries one int status for a failed goods list load; the two constants are the defined codes,
 * though the constructor accepts any int.
 */
package com.gallafen.mall.goods.bean;

public class GoodsListFailMsg {

    public static final int STATUS_DATA_ERROR = 0X01;
    public static final int STATUS_NO_DATA = 0X02;

    private int status;

    public GoodsListFailMsg(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


}
