package com.gallafen.mall.order.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;
import com.gallafen.mall.model.RecentTrade;

import java.util.List;

/** The latest trades of the seller's games. Status 0 with data, 1 none, 2 request failed. */
public class RecentTradeData extends BaseEventBusBean {
    private List<RecentTrade> data;

    public RecentTradeData() {
    }

    public RecentTradeData(int status) {
        super(status);
    }

    public List<RecentTrade> getData() {
        return data;
    }

    public void setData(List<RecentTrade> data) {
        this.data = data;
    }
}
