/*
 * A click listener bound to one OrdersListAdapter and one order's OrderData, and unlike the other
 * two listeners it has no URL field. Both references are final and are set once.
 */
package com.gallafen.mall.tortemex.view.adapter;

import android.view.View;

import com.ali.fixHelper;
import com.gallafen.mall.order.bean.OrderBean;

class OrdersListAdapter$3 implements View.OnClickListener {
    static {
        fixHelper.fixfunc(new int[]{5479, 1});
    }
    final OrdersListAdapter this$0;
    final OrderBean.OrderData val$orderData;

    OrdersListAdapter$3(OrdersListAdapter ordersListAdapter, OrderBean.OrderData orderData) {
        this$0 = ordersListAdapter;
        val$orderData = orderData;
    }

    @Override
    public native void onClick(View view);
}
