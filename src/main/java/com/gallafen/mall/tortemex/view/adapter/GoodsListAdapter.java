/*
 * A BaseAdapter over a list of GoodsListItem rows that also implements View.OnClickListener and
 * keeps an OnGoodsItemClickListener to report a chosen row to. The constructor stores the caller's
 * list as is, so the adapter and the caller share one list, and getList returns that same object.
 * Holder groups the views of one row (title, prices, server, icons and guarantee container)
 * together with an int position.
 */
package com.gallafen.mall.tortemex.view.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.goods.bean.GoodsListItem;
import com.gallafen.mall.goods.detail.bean.GoodsDetail;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter implements View.OnClickListener {
    static {
        // Runs once when the class is initialised, before any constructor or method of this class
        // is used.
        fixHelper.fixfunc(new int[]{2537, 2538, 2539, 2540, 2541, 2542, 2543, 2544, 2545, 2546});
    }
    /**
     * Holds the caller's own list, not a copy, so changes the caller makes to that list show up
     * here.
     */
    private List<GoodsListItem> mDatas;
    private Context mContext;
    /**
     * The constructor does not set this, so it stays null until something assigns it.
     */
    private OnGoodsItemClickListener itemClickListener;

    /**
     * A callback that receives the GoodsListItem of a row.
     */
    public interface OnGoodsItemClickListener{
        public void onGoodsItemClick(GoodsListItem item);
    }

    public native void setItemClickListener(OnGoodsItemClickListener listener);

    public native void clear();

    /**
     * Stores both references exactly as given, with no null check and no copy.
     */
    public GoodsListAdapter(Context context, List<GoodsListItem> datas) {
        this.mContext = context;
        mDatas = datas;
    }

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    /**
     * A typed counterpart to getItem that returns a GoodsListItem for a position.
     */
    public native GoodsListItem getItem_2 (int position);

    @Override
    public native long getItemId(int position);

    @TargetApi(11)
    @Override
    public native View getView(final int position, View convertView, ViewGroup parent);

    @Override
    public native void onClick(View v);

    public native void setDatas(List<GoodsListItem> goodsList);

    /** The rows held: the list handed in, shared with the caller. */
    public List<GoodsListItem> getList() {
        return mDatas;
    }

    private native void setGuarantee(ViewGroup guarantee, List<GoodsDetail.GuaranteeListBean> guaranteeList);

    class Holder{
        TextView realTitle;

        TextView discount;

        TextView pricePrefix;

        TextView price;

        TextView originPrice;

        TextView serverName;

        TextView unitPrice;

        ImageView hasImage;

        ImageView typeIcon;

        ViewGroup guarantee;

        /**
         * Stores the row position alongside the views, so a handler that only has the Holder can
         * still tell which row it belongs to.
         */
        int pos;
    }
}
