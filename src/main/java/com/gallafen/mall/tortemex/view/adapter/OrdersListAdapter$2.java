/*
 * A click listener bound to one OrdersListAdapter, one wait-pay URL and one OrderData, all fixed
 * at construction. Its constructor takes the URL before the order, the reverse of
 * OrdersListAdapter$1.
 */
package com.gallafen.mall.tortemex.view.adapter;

import android.view.View;

import com.ali.fixHelper;
import com.gallafen.mall.order.bean.OrderBean;

class OrdersListAdapter$2 implements View.OnClickListener {
    static {
        fixHelper.fixfunc(new int[]{5316, 1});
    }
    final OrdersListAdapter this$0;
    final String val$finalWaitPayUrl;
    final OrderBean.OrderData val$orderData;

    OrdersListAdapter$2(OrdersListAdapter ordersListAdapter, String waitPayUrl, OrderBean.OrderData orderData) {
        this$0 = ordersListAdapter;
        val$finalWaitPayUrl = waitPayUrl;
        val$orderData = orderData;
    }

    @Override
    public native void onClick(View view);
}
