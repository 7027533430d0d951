/*
 * List adapter over PopupItemForBottomMenu items, where each row is described by a holder with a
 * single title TextView.
 */
package com.gallafen.mall.imnative.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.imnative.bean.PopupItemForBottomMenu;

import java.util.ArrayList;

/**
 * 底部弹出菜单的列表适配器
 */
public class ChatPopupWindowAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list object itself, not a copy.
     */
    private ArrayList<PopupItemForBottomMenu> list;

    static {
        fixHelper.fixfunc(new int[]{11591, 11592, 11593, 11594});
    }

    class ViewHolder {
        TextView itemTitle;
    }
    /**
     * Stores both arguments without reading them, so a null list is only noticed by later
     * callbacks that use it.
     */
    public ChatPopupWindowAdapter(Context context, ArrayList<PopupItemForBottomMenu> list){
        this.mContext = context;
        this.list = list;
    }
    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);
}
