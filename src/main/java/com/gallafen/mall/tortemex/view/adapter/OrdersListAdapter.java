/*
 * A BaseAdapter over a list of OrderData entries that keeps a Context and a TorteMexTabListener
 * given at construction. The static access$1100 and access$1200 methods hand the private listener
 * and context to the separate listener classes OrdersListAdapter$1 to $3, each of which holds a
 * reference to this adapter. Holder groups one row's chat notice views, the OrderCombView cells
 * for goods icon, title, price, server and order status, and a pay Button.
 */
package com.gallafen.mall.tortemex.view.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.presenter.TorteMexTabListener;
import com.gallafen.mall.tortemex.view.widget.OrderCombView;
import com.gallafen.mall.order.bean.OrderBean;

import java.util.List;

public class OrdersListAdapter extends BaseAdapter {
    static {
        fixHelper.fixfunc(new int[]{9807, 9808, 9809, 9810, 9811, 9812, 9813, 9814});
    }

    /**
     * This is the caller's list itself, not a copy.
     */
    private List<OrderBean.OrderData> mOrderBeans;

    private Context mContext;
    private TorteMexTabListener listener;

    // Accessors used by the click listener classes
    static TorteMexTabListener access$1100(OrdersListAdapter adapter) {
        // This is package-level and static so that classes which cannot read the private field can
        // still get it. It returns whatever the constructor stored, which may be null.
        return adapter.listener;
    }

    static Context access$1200(OrdersListAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Stores all three arguments as given, with no copy and no null check.
     */
    public OrdersListAdapter(Context mContext, List<OrderBean.OrderData> mOrderBeans, TorteMexTabListener listener) {
        this.mContext = mContext;
        this.mOrderBeans = mOrderBeans;
        this.listener = listener;
    }

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @TargetApi(11)
    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    private native void setTextViewStyle(TextView textView,String text, int size, int color, boolean isBold);

    private native void showChatInfo(final Holder holder, final OrderBean.OrderData orderData);

    public native void addOrderBeans(List<OrderBean.OrderData> orderBeans);

    public native void setmOrderBeans(List<OrderBean.OrderData> orderBeans);

    /**
     * Per-row view references, all private. Only code inside OrdersListAdapter, including its
     * other nested members, can reach them.
     */
    class Holder {
        private ImageView imIsOpenNotice;

        private View imView;

        private TextView imMsgView;
        private TextView imRedNoticeView;// im新消息提示

        //订单列表
        private View orderListInfoView;
        private OrderCombView goodsIconView;    //商品图标
        private OrderCombView goodsTitleView;   //商品标题
        private OrderCombView goodsPriceView;   //商品价格
        private OrderCombView goodsServerView;  //商品服务器
        private OrderCombView orderStatusView;  //订单状态
        private Button payOrder;                // 付款
    }
}
