package com.gallafen.mall.mainpage.bean;

/** One successful claim of the insurance service (an entry of InsuranceOrderInfo's record list). */
public class InsuranceInfo {
    private String desc;

    /** The claim's line of text, as the server words it. */
    public String getDesc() {
        return desc;
    }
}
