/*
 * A click listener bound to one OrdersListAdapter and one order row, holding that row's OrderData
 * and a wait-pay URL string. All three fields are final and are set once in the constructor.
 */
package com.gallafen.mall.tortemex.view.adapter;

import android.view.View;

import com.ali.fixHelper;
import com.gallafen.mall.order.bean.OrderBean;

class OrdersListAdapter$1 implements View.OnClickListener {
    static {
        fixHelper.fixfunc(new int[]{5360, 1});
    }
    /**
     * The enclosing adapter, whose private listener and context this class can reach through
     * access$1100 and access$1200.
     */
    final OrdersListAdapter this$0;
    final OrderBean.OrderData val$orderData;
    final String val$finalWaitPayUrl;

    OrdersListAdapter$1(OrdersListAdapter ordersListAdapter, OrderBean.OrderData orderData, String waitPayUrl) {
        this$0 = ordersListAdapter;
        val$orderData = orderData;
        val$finalWaitPayUrl = waitPayUrl;
    }

    @Override
    public native void onClick(View view);
}
