/*
 * Adapts a list of SortMenu.Sort entries for an Android list view. The constructor keeps the
 * caller's context and list. Every adapter callback, plus updateData and setChecked, is declared
 * native, so counting, row binding and check state are not written in Java here.
 */
package com.gallafen.mall.specialgame.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.goods.select.bean.SortMenu;

import java.util.List;

public class GameZoneSortListAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Stores the caller's list reference rather than a copy.
     */
    private List<SortMenu.Sort> mDatas;

    // Registers the natively patched methods of this class
    static {
        fixHelper.fixfunc(new int[]{6783, 6784, 6785, 6786, 6787, 6788});
    }

    public GameZoneSortListAdapter(Context context, List<SortMenu.Sort> datas) {
        this.mContext = context;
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

    /**
     * Row holder with two text views and two image views; no Java code here assigns them.
     */
    public static class Holder {
        private TextView name;
        private TextView desc;
        private ImageView asc;
        private ImageView checkBox;
    }

    public native void updateData(List<SortMenu.Sort> sorts);

    public native void setChecked(int position);
}
