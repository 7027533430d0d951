/*
 * Feeds an overflow popup menu from a list of PopupItem entries, drawing a title, an icon and an
 * optional red notice counter for each row. getView reuses cached child views through a ViewHolder
 * tag. It then derives the red-point flag from the item type and writes it back onto the item, so
 * after each bind the flag reflects whether the type equals the news type code. The counter reads
 * three message counts from the application instance at bind time. An icon key that
 * MenuMoreIconType maps to a drawable shows that local resource; any other key is parsed as a URI.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.enums.MenuMoreIconType;
import com.gallafen.mall.common.enums.MenuMoreItemType;
import com.gallafen.mall.common.ui.PopupItem;
import com.gallafen.mall.common.ui.RedNoticeTextView;
import com.gallafen.mall.common.utils.common.ParamUtil;

import java.util.ArrayList;

public class PopupWindowAdapter extends BaseAdapter {

    private ArrayList<PopupItem> list;
    private Context mContext;

    public PopupWindowAdapter(Context context, ArrayList<PopupItem> list) {
        mContext=context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R$layout.overflow_popupwindow_item, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.itemIcon = (ImageView) view.findViewById(R$id.overflow_menu_item_icon);
            viewHolder.itemTitle = (TextView) view.findViewById(R$id.overflow_menu_item_title);
            viewHolder.noticeTextView = (RedNoticeTextView) view.findViewById(R$id.overflow_menu_item_red_point);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        PopupItem item = null;
        if (list != null && list.size() > position) {
            item = list.get(position);
        }

        // Defaults when no item exists at the position: an empty title, type 0 and an empty icon
        // key.
        String titile = "";
        Integer type = 0;
        String icon = "";
        if (item != null) {
            titile = item.getMenuTitle().toString();
            icon = item.getIcon();
            type = item.getType();
        }

        if (!ParamUtil.isNullOrEmpty(titile)) {
            viewHolder.itemTitle.setText(titile);
        }

        // Overwrites the item's red-point flag on every bind, so a value set elsewhere is replaced
        // by this type check.
        if (type == MenuMoreItemType.NEWS.getTypeCode()) {
            item.setIsShowRedPoint(true);
        } else {
            item.setIsShowRedPoint(false);
        }

        /**
         * 是否显示消息载体上的小红点 本地消息
         */
        if (item.getIsShowRedPoint()) {
            viewHolder.noticeTextView.setVisibility(View.VISIBLE);
            // The counts are read fresh on each bind, so the counter only changes when the list
            // rebinds, for example after notifyDataSetChanged.
            viewHolder.noticeTextView.showRedCount(JymApplication.getInstance().getNoticeMsg(),
                    JymApplication.getInstance().getLeaveMsg(), JymApplication.getInstance().getChatMsg());
        } else {
            viewHolder.noticeTextView.setVisibility(View.GONE);
        }

        // A result of 0 means there is no local drawable for the key; the lookup runs a second
        // time to fetch the id it found.
        if (MenuMoreIconType.getIconId(icon) != 0) {
            viewHolder.itemIcon.setImageResource(MenuMoreIconType.getIconId(icon));
        } else {
            viewHolder.itemIcon.setImageURI(Uri.parse(icon));
        }

        LogUtil.d("PopupWindowAdapter", "icon=" + icon + " ,menuTitle=" + item.getMenuTitle().toString());

        return view;
    }


    /**
     * Holds the icon, title and counter views, looked up once per inflated row.
     */
    class ViewHolder {
        ImageView itemIcon;
        TextView itemTitle;
        RedNoticeTextView noticeTextView;
    }


}
