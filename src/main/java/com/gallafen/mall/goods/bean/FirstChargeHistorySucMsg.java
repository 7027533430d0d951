/*
 * Holds a list of FirstChargeBean entries in a final field that the constructor sets once and
 * getData returns as is.
 */
package com.gallafen.mall.goods.bean;

import java.util.List;

public class FirstChargeHistorySucMsg {

    private final List<FirstChargeBean> data;

    public FirstChargeHistorySucMsg(List<FirstChargeBean> data) {
        this.data = data;
    }

    public List<FirstChargeBean> getData() {
        return data;
    }

}
