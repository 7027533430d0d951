package com.gallafen.mall.tortemex.commom.enums;

/**
 * Order states the float chat tells apart: while an order waits for the buyer's confirmation its
 * chat is read-only. The chat gets the state as the "orderstatus" parameter.
 */
public enum OrderStatusEnum {

    WAIT_COMFIRM(5);

    private final Integer code;

    OrderStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
