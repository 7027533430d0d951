/*
 * Carries a map from string keys to Integer counts plus an int type on a BaseEventBusBean
 * subclass. The constructor sets neither, so they stay null and 0 until their setters run.
 */
package com.gallafen.mall.user.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

import java.util.HashMap;

/**
 * @className: com.gallafen.mall.user.bean.TradeNumberBean
 */

public class TradeNumberBean extends BaseEventBusBean {
    public HashMap<String, Integer> tradeNumber;

    /**
     * Separate from the int handed to the constructor, which goes only to the superclass.
     */
    public int type;

    public TradeNumberBean(int in) {
        super(in);
    }

    public HashMap<String, Integer> getTradeNumber() {
        return tradeNumber;
    }

    public int getType(){
        return type;
    }

    public void setTradeNumber(HashMap<String, Integer> tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TradeNumberBean{" +
                "tradeNumber=" + tradeNumber +
                ", type=" + type +
                '}';
    }
}
