/*
 * List adapter that shows recent trades as rows of game icon, name, description, period and price.
 * Unlike the game adapter, it keeps the list passed to the constructor instead of copying it.
 * Changes to that list therefore show up once notifyDataSetChanged is called. Rows are reused
 * through a ViewHolder in the view tag. The holder also records the bound position, which the
 * single shared click listener uses to find the tapped trade.
 */
package app.order.seller.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.model.RecentTrade;

import app.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;

import java.util.List;

public class RecentTradeAdapter extends BaseAdapter {
    private View.OnClickListener itemClickListener;

    private OnTradeClickListener listener;

    private Context context;

    /**
     * The caller's list itself, not a copy; getCount reads its size on every call, so a null list
     * would throw as soon as the adapter is counted.
     */
    private List<RecentTrade> trades;


    public interface OnTradeClickListener {
        void onTradeClick(RecentTrade trade, int position);
    }

    public void setOnTradeClickListener(OnTradeClickListener listener) {
        this.listener = listener;
    }


    public RecentTradeAdapter(Context context, List<RecentTrade> games) {
        this.context = context;
        trades = games;

        // The position comes from the holder in the clicked view's tag, set when the row was last
        // bound.
        itemClickListener = view -> {
            if (listener != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                RecentTrade trade = trades.get(holder.position);
                listener.onTradeClick(trade, holder.position);
            }
        };
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public RecentTrade getItem(int position) {
        // Positions at or past the end give null, so getView can leave the row unchanged.
        if (position >= getCount()) return null;
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The holder caches the five views once per inflated row, so recycled rows skip the
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.recent_trade_list_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(ViewIds.im_icon);
            holder.name = (TextView) convertView.findViewById(ViewIds.tv_name);
            holder.desc = (TextView) convertView.findViewById(ViewIds.tv_desc);
            holder.period = (TextView) convertView.findViewById(ViewIds.tv_period);
            holder.price = (TextView) convertView.findViewById(ViewIds.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecentTrade trade = getItem(position);
        if (trade == null) {
            return convertView;
        }

        holder.name.setText(trade.getGameName());
        holder.desc.setText(trade.getDesc());
        holder.period.setText(trade.getPeriod());
        holder.price.setText(trade.getPrice());
        // Icon corners are rounded by 10 dp, and the same default picture is passed for both
        // fallback images.
        ImageLoader.loadWithRadius(trade.getGameImgIcon(), Utility.dpToPx(10), DrawableIds.app_pic_default, DrawableIds.app_pic_default, holder.icon);

        holder.position = position;
        convertView.setOnClickListener(itemClickListener);

        return convertView;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView desc;
        private TextView period;
        private TextView price;
        private int position;
    }
}
