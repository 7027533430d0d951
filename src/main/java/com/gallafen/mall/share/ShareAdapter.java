/*
 * Binds a list of share platforms to cells showing a logo and a label. Each cell's holder is
 * created from the inflated view and kept in its tag. The platform name picks a fixed drawable and
 * string resource through a chain of exact string matches.
 */
package com.gallafen.mall.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.mall.res.R$drawable;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.res.R$string;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater layoutInflater;

    /**
     * The list is kept by reference as given, and the adapter never changes it.
     */
    private final List<PlatformBean> list;

    public ShareAdapter(Context context, List<PlatformBean> list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PlatformBean getItem(int position) {
        // Positions come from the adapter view within getCount, and List.get throws for any other
        // position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new cells are inflated and given a holder, while recycled cells reuse the holder in
        // their tag and are rebound below.
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R$layout.item_share, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(this.getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Names are matched exactly and case-sensitively. A name with no branch leaves the logo and
     * label as they were, which on a recycled cell means the previous platform's.
     */
    private void initializeViews(PlatformBean object, ViewHolder holder) {
        String name = object.getName();
        if ("QQ".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.bt_qq);
            holder.tvName.setText(context.getString(R$string.share_name_qq));
        } else if ("QZone".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.bt_zone);
            holder.tvName.setText(context.getString(R$string.share_name_qzone));
        } else if ("Wechat".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.bt_weixin);
            holder.tvName.setText(context.getString(R$string.share_name_wx));
        } else if ("WechatMoments".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.bt_quan);
            holder.tvName.setText(context.getString(R$string.share_name_wxtimeline));
        } else if ("WechatFavorite".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.share_wx_fav);
            holder.tvName.setText(context.getString(R$string.share_name_fav));
        } else if ("SinaWeibo".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.bt_weibo);
            holder.tvName.setText(context.getString(R$string.share_name_wb));
        } else if ("CopyUrl".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.bt_link);
            holder.tvName.setText(context.getString(R$string.share_name_copy));
        } else if ("kouling".equals(name)) {
            holder.ivLogo.setImageResource(R$drawable.bt_pwd);
            holder.tvName.setText(context.getString(R$string.share_name_copy_password));
        }
    }

    protected static class ViewHolder {

        private final ImageView ivLogo;
        private final TextView tvName;

        /**
         * Looks up the two child views once, so later binds avoid findViewById.
         */
        public ViewHolder(View view) {
            ivLogo = (ImageView) view.findViewById(R$id.iv_logo);
            tvName = (TextView) view.findViewById(R$id.tv_name);
        }
    }
}
