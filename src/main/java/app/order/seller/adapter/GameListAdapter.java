/*
 * List adapter that shows games as icon-and-name tiles whose width is fixed when the adapter is
 * built. setGames replaces the contents and redraws. getView reuses rows through a ViewHolder kept
 * in the view tag and records each row's position there. One shared click listener reads that
 * position back to find the tapped game. The outside listener hears each click and each time a row
 * is bound.
 */
package app.order.seller.adapter;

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

import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.game.bean.GameForSeller.Game;

import app.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends BaseAdapter {
    /**
     * Tile width in pixels, used for both the row and its square icon.
     */
    private int itemWidth;

    private View.OnClickListener itemClickListener;

    private OnGameClickListener listener;

    private Context context;

    private List<Game> games;

    public interface OnGameClickListener {
        void onGameClick(Game game, int position);

        void onGameBound(Game game, int position);
    }


    public GameListAdapter(Context context) {
        this.context = context;
        games = new ArrayList<>();

        // Created once and set on every row; the holder's position, stored during getView, maps
        // the clicked view back to its game.
        itemClickListener = view -> {
            if (listener != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                Game game = games.get(holder.position);
                listener.onGameClick(game, holder.position);
            }
        };

        // Screen width minus 164 dp, split into four columns: on a 1080 px screen at 3x density,
        // (1080 - 492) / 4 = 147 px.
        itemWidth = (ScreenUtil.getScreenWidth() - Utility.dpToPx(164)) / 4;
    }

    public void setListener(OnGameClickListener l) {
        listener = l;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Game getItem(int position) {
        if (position >= getCount()) return null;
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.seller_game_list_item, null);
            // Sizes are set only when a row is inflated, so recycled rows keep the width given
            // here.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(ViewIds.im_icon);
            holder.name = (TextView) convertView.findViewById(ViewIds.tv_name);

            convertView.setTag(holder);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            // The icon is made square at the tile width.
            params.width = params.height = itemWidth;
            holder.icon.setLayoutParams(params);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Game game = getItem(position);
        // getItem returns null for positions past the end, and the row is then returned unchanged.
        if (game == null) {
            return convertView;
        }

        holder.name.setText(game.getName());
        ImageLoader.loadWithRadius(game.getIconUrl(), Utility.dpToPx(10), DrawableIds.app_pic_default, DrawableIds.app_pic_default, holder.icon);

        holder.position = position;
        convertView.setOnClickListener(itemClickListener);

        if (listener != null) {
            listener.onGameBound(game, position);
        }

        return convertView;
    }


    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen; a null list would throw.
     */
    public void setGames(List<Game> items) {
        games.clear();
        games.addAll(items);
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ImageView icon;
        private TextView name;
        private int position;
    }
}
