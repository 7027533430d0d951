/*
 * Shows recommended games as fixed-width tiles with a rounded icon and a name, keeping its own
 * list that setData replaces wholesale. The tile width is worked out once from the screen width.
 * Each bound row reports clicks and its display to an optional listener, using a shared click
 * handler and the position stored in the holder.
 */
package com.gallafen.mall.seller.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.taobao.windvane.util.ScreenUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.R$drawable;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.game.bean.GameForSeller;

import java.util.ArrayList;
import java.util.List;

public class SellerGamesAdapter extends BaseAdapter {
    private Context mContext;
    private List<GameForSeller.Game> mData;

    private int itemWidth;
    private OnResultItemClickListener mItemClickListener;

    public SellerGamesAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        mClickListener = v -> {
            if (mItemClickListener != null) {
                Holder holder = (Holder) v.getTag();
                GameForSeller.Game gm = mData.get(holder.pos);
                mItemClickListener.onResultItemClick(gm, holder.pos);
            }
        };
        // Screen width minus 164 dp is split into four tiles. For example, if dip2px(164) gives
        // 492 on a 1080-pixel-wide screen, each tile is (1080 - 492) / 4 = 147 pixels.
        int phoneWidth = ScreenUtil.getScreenWidth();
        int spaceDp = Utility.dip2px(164);
        itemWidth=(phoneWidth-spaceDp)/4;
    }

    public void setItemClickListener(OnResultItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    private View.OnClickListener mClickListener;

    public interface OnResultItemClickListener {
        void onResultItemClick(GameForSeller.Game game, int position);

        void onItemShow(GameForSeller.Game game, int position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public GameForSeller.Game getItem(int position) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R$layout.seller_game_list_item, null);
            // The row gets the computed width with wrapped height, and the icon is then made
            // square at that same width.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);

            holder = new Holder();
            holder.icon = (ImageView) convertView.findViewById(R$id.im_icon);
            holder.name = (TextView) convertView.findViewById(R$id.tv_name);
            convertView.setTag(holder);

            // The cast requires the icon's layout params to be LinearLayout params, so its parent
            // in the layout must be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth;
            holder.icon.setLayoutParams(lp);

        } else {
            holder = (Holder) convertView.getTag();
        }
        GameForSeller.Game gameItem = getItem(position);
        if (gameItem == null) {
            return convertView;
        }
        holder.name.setText(gameItem.getName());

        String iconUrl = gameItem.getIconUrl();
        int border = Utility.dip2px(10);
        ImageLoader.loadRoundImage(iconUrl, border, R$drawable.app_pic_default, R$drawable.app_pic_default, holder.icon);

        // The position is stored on each bind because recycled rows move between positions, and
        // the click handler reads it to find the game.
        holder.pos = position;
        convertView.setOnClickListener(mClickListener);
        // onItemShow fires on every bind, so a game scrolled away and back is reported again.
        if (mItemClickListener != null) {
            mItemClickListener.onItemShow(gameItem, position);
        }
        return convertView;
    }

    class Holder {
        private int pos;
        private ImageView icon;
        private TextView name;
    }

    public void setData(List<GameForSeller.Game> list) {
        // Contents are copied into the adapter's own list, so later changes to the argument list
        // do not affect what is shown, and notifyDataSetChanged then redraws the rows.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }
}
