package com.gallafen.mall.order.bean;

import java.util.List;
import java.util.Map;

/** The float window's order detail answer: the rows of the order, each a name and its value. */
public class FloatOrderDetail {

    private List<Map<String, String>> order;

    public List<Map<String, String>> getOrder() {
        return order;
    }

    public void setOrder(List<Map<String, String>> order) {
        this.order = order;
    }
}
