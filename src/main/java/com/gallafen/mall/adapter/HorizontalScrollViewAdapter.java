/*
 * Adapter-style class over a list of strings whose count, item, id and view methods are native. It
 * does not extend BaseAdapter, so callers use it directly rather than as an
 * android.widget.Adapter. The private ViewHolder holds one SimpleDraweeView per view.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HorizontalScrollViewAdapter {

    private Context mContext;
    private List<String> mDatas;

    static {
        fixHelper.fixfunc(new int[]{2291, 2292, 2293, 2294});
    }

    public HorizontalScrollViewAdapter(Context context, List<String> mDatas) {
        mContext = context;
        // Keeps the caller's list reference itself, so later changes to that list show through.
        this.mDatas = mDatas;
    }

    public native int getCount();

    public native Object getItem(int i);

    public native long getItemId(int i);

    public native View getView(int i, View convertView, ViewGroup parent);

    private class ViewHolder {
        SimpleDraweeView mImg;
    }
}
