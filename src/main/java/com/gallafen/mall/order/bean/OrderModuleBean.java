package com.gallafen.mall.order.bean;

import java.util.List;

/** The recent-trades module of the old home page: the trades and whether there are more (a YesNoEnum code). */
public class OrderModuleBean {
    private List<OrderListBean> orderList;
    private int hasMoreInfo;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public int getHasMoreInfo() {
        return hasMoreInfo;
    }

    public void setHasMoreInfo(int hasMoreInfo) {
        this.hasMoreInfo = hasMoreInfo;
    }
}
