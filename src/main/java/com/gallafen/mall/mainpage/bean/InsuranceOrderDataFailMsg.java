package com.gallafen.mall.mainpage.bean;

/**
 * The event posted when the insured orders could not be fetched: type 1 the answer was no
 * success, 2 the request failed.
 */
public class InsuranceOrderDataFailMsg {
    private final int type;

    public InsuranceOrderDataFailMsg(int type) {
        this.type = type;
    }
}
