/*
 * ListView adapter for trade status rows backed by a List of OrderListBean. The constructor stores
 * only the Context, so orderListBeans starts as null until it is assigned. Each row uses a
 * TradeViewHolder, which looks up its six views once and fills them in build(position). The static
 * accessors return the private list and context to other code in the package.
 */
package com.gallafen.mall.mainpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.R;
import com.gallafen.mall.order.bean.OrderListBean;

import java.util.List;

public class TradeStatusListAdapter extends BaseAdapter {

    private List<OrderListBean> orderListBeans;
    private Context context;

    // registers the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{14738, 14739, 14740, 14741, 14742});
    }

    /**
     * Returns the field itself rather than a copy, as a raw List, and returns null before any list
     * has been assigned.
     */
    static List getOrderListBeans(TradeStatusListAdapter adapter) {
        return adapter.orderListBeans;
    }

    static Context getContext(TradeStatusListAdapter adapter) {
        return adapter.context;
    }

    /**
     * orderListBeans is not set here and starts as null.
     */
    public TradeStatusListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public native int getCount() ;

    @Override
    public native Object getItem(int i) ;

    @Override
    public native long getItemId(int i) ;

    @Override
    public native View getView(int i, View view, ViewGroup viewGroup) ;

    public native void setList(List<OrderListBean> bean) ;

    /**
     * Inner rather than static nested class, so each holder keeps a reference to its enclosing
     * adapter and can reach its list and context.
     */
    class TradeViewHolder{
        TextView tradeTitle;
        TextView tradeType;
        TextView tradeStatus;
        TextView tradeMsg;
        TextView msgCount;
        View tradeMessageView;

        // registers the native method bodies of this class
        static {
            fixHelper.fixfunc(new int[]{10357, 1});
        }

        /**
         * Finds each view once, so a reused row needs no further findViewById calls. The five
         * casts assume those ids are TextViews in the row layout, and any id missing from that
         * layout leaves its field null.
         */
        public TradeViewHolder(View view){
            tradeTitle = (TextView) view.findViewById(R.id.trade_title);
            tradeType = (TextView) view.findViewById(R.id.trade_type);
            tradeStatus = (TextView) view.findViewById(R.id.trade_status);
            tradeMsg = (TextView) view.findViewById(R.id.trade_msg);
            msgCount = (TextView) view.findViewById(R.id.trade_msg_count);
            // Kept as a plain View, not cast, unlike the five text fields.
            tradeMessageView = view.findViewById(R.id.mainpage_trade_status_list_messageview);
        }
        public native void build(int position) ;
    }
}
