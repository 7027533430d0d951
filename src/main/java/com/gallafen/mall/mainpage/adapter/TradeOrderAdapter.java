/*
 * Keeps its own copy of the orders, filled by setData, which does not notify the list; whoever
 * calls setData must redraw it. A tap on a row goes to orderHolder by the row's position, and taps
 * are dropped while no holder is set.
 */
package com.gallafen.mall.mainpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.mainpage.enums.GoodsStatus;
import com.gallafen.mall.mainpage.enums.TradeUserType;
import com.gallafen.mall.mainpage.ui.MainPageFragment;
import com.gallafen.mall.order.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home header's recent trades, one row each (recent_trade_list_item): the user's side and the
 * trade's state. A tap on a row goes to the page's TradeOrderHolder, which opens the trade.
 */
public class TradeOrderAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Copied into by setData, so later changes to the caller's list do not reach the rows.
     */
    private final List<OrderListBean> orders = new ArrayList<>();
    private MainPageFragment.TradeOrderHolder orderHolder;

    public TradeOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOrderHolder(MainPageFragment.TradeOrderHolder orderHolder) {
        this.orderHolder = orderHolder;
    }

    public void setData(List<OrderListBean> data) {
        // Clearing first means setData(null) leaves no rows instead of the old ones.
        orders.clear();
        if (data != null) {
            orders.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderListBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any convertView is reused, because every row comes from the same layout.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.recent_trade_list_item, parent, false);
        OrderListBean order = getItem(position);
        // An unknown buy-or-sell code gives null here, and the row then shows an empty name.
        TradeUserType side = TradeUserType.getEnum(order.getBuyOrSell());
        ((TextView) row.findViewById(R.id.tv_name)).setText(side == null ? "" : side.getDesc());
        ((TextView) row.findViewById(R.id.tv_desc)).setText(GoodsStatus.getEnum(order.getStatus()).getDesc());
        // A new listener on each bind captures this bind's position, so a recycled row reports the
        // order it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderHolder != null) {
                    orderHolder.onOrderClick(position);
                }
            }
        });
        return row;
    }
}
