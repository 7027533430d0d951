/*
 * Adapts a list of recent trades to list rows showing a game icon, name, description, period and
 * price. Rows are reused through a view holder stored in each row's tag. One shared click listener
 * reads the bound position from that holder and reports the clicked trade to an optional listener.
 * The list passed in is kept by reference, not copied.
 */
package com.gallafen.mall.seller.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.R$drawable;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.model.RecentTrade;

import java.util.List;

public class RecentTradeAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecentTrade> mData;

    private OnResultItemClickListener mItemClickListener;

    public RecentTradeAdapter(Context context, List<RecentTrade> items) {
        mContext = context;
        mData = items;
        // The listener is built once and shared by every row. It does nothing until a result
        // listener is set, and it relies on the holder tag that getView attaches to each row.
        mClickListener = v -> {
            if (mItemClickListener != null) {
                Holder holder = (Holder) v.getTag();
                RecentTrade gm = mData.get(holder.pos);
                mItemClickListener.onResultItemClick(gm, holder.pos);
            }
        };
    }

    private View.OnClickListener mClickListener;

    public void setOnResultItemClickListener(OnResultItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnResultItemClickListener {
        void onResultItemClick(RecentTrade result, int position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public RecentTrade getItem(int position) {
        // Positions at or past the end return null, which getView treats as a row with nothing to
        // bind.
        if (position < getCount()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // A fresh row is inflated and its child views are looked up once, while recycled rows take
        // the cached holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R$layout.recent_trade_list_item, null);
            holder = new Holder();
            holder.gameIcon = (ImageView) convertView.findViewById(R$id.im_icon);
            holder.gameName = (TextView) convertView.findViewById(R$id.tv_name);
            holder.desc = (TextView) convertView.findViewById(R$id.tv_desc);
            holder.period = (TextView) convertView.findViewById(R$id.tv_period);
            holder.price = (TextView) convertView.findViewById(R$id.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RecentTrade tradeItem = getItem(position);
        if (tradeItem == null) {
            return convertView;
        }
        holder.gameName.setText(tradeItem.getGameName());
        holder.desc.setText(tradeItem.getDesc());
        holder.period.setText(tradeItem.getPeriod());
        holder.price.setText(tradeItem.getPrice());

        String iconUrl = tradeItem.getGameImgIcon();
        // Ten dp converted to pixels is passed as loadRoundImage's second argument, with
        // app_pic_default given for both drawable arguments.
        int border = Utility.dip2px(10);
        ImageLoader.loadRoundImage(iconUrl, border, R$drawable.app_pic_default, R$drawable.app_pic_default, holder.gameIcon);

        // The position must be refreshed on every bind because a recycled row may have shown a
        // different item before.
        holder.pos = position;
        convertView.setOnClickListener(mClickListener);
        return convertView;
    }

    class Holder {
        private int pos;
        private ImageView gameIcon;
        private TextView gameName;
        private TextView desc;
        private TextView period;
        private TextView price;
    }
}
