/*
 * Feeds an AdapterView with the suggested games, one platform one-line row per game showing its
 * name. The list the constructor receives is the adapter's only store: setData and clearData empty
 * and refill it in place, so the caller's list changes with it.
 */
package com.gallafen.mall.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallafen.mall.search.bean.ResultItem;

import java.util.List;

/** The games suggested while the user types: one game name a row. */
class AssocResultAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResultItem> items;

    AssocResultAdapter(Context context, List<ResultItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces rather than appends; a null list makes addAll throw.
     */
    void setData(List<ResultItem> games) {
        items.clear();
        items.addAll(games);
        notifyDataSetChanged();
    }

    void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Only android.R.id.text1 is set, so a row
        // carries no other state that would need resetting.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).getName());
        return view;
    }
}
