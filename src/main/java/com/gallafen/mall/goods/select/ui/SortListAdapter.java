/*
 * Adapter that shows a list of SortMenu.Sort entries in a list view. The constructor stores the
 * context and the list. The four BaseAdapter callbacks answer the list view from that state.
 * setChecked takes a row position and updateData takes a replacement list.
 */
package com.gallafen.mall.goods.select.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.goods.select.bean.SortMenu;

import java.util.List;

public class SortListAdapter extends BaseAdapter {
    private List<SortMenu.Sort> mDatas;
    private Context mContext;

    static {
        fixHelper.fixfunc(new int[]{10433, 10434, 10435, 10436, 10437, 10438});
    }

    /**
     * Per-row holder with two image views and two text views.
     */
    public static class Holder {
        private ImageView checkBox;
        private TextView name;
        private TextView desc;
        private ImageView asc;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to that list affect this adapter's list too.
     */
    public SortListAdapter(Context c, List<SortMenu.Sort> datas) {
        this.mContext = c;
        this.mDatas = datas;
    }
    
    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);
    
    public native void setChecked(int position);

    
    public native void updateData(List<SortMenu.Sort> datas);
}
