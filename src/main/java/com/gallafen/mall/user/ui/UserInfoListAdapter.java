/*
 * Adapter that binds user-info rows, each showing a name and value from its bean, with a trailing
 * link image shown only for enabled items. getView inflates a row once, caches its three views in
 * a holder kept in the tag, and reuses them for recycled rows.
 */
package com.gallafen.mall.user.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.user.bean.UserInfoItemBean;

import java.util.List;

public class UserInfoListAdapter extends BaseAdapter {

    private List<UserInfoItemBean> mDatas;
    private Context mContext;

    public UserInfoListAdapter(List<UserInfoItemBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Row views are looked up only when a row is inflated; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R$layout.userinfo_listitem, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R$id.item_title);
            holder.value = (TextView) convertView.findViewById(R$id.item_value);
            holder.link = (ImageView) convertView.findViewById(R$id.item_link_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        UserInfoItemBean item = mDatas.get(position);
        holder.title.setText(item.getName());
        holder.value.setText(item.getValue());
        // Visibility is set on every bind, both ways, because a recycled row may have hidden the
        // link; GONE rather than INVISIBLE frees the image's space in the row.
        int visible = View.VISIBLE;
        if (!item.isEnable()) {
            visible = View.GONE;
        }
        holder.link.setVisibility(visible);
        return convertView;
    }

    class Holder {
        TextView title;
        TextView value;
        ImageView link;
    }
}
