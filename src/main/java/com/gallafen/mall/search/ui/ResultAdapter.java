/*
 * Keeps the old search's result rows in a list of its own: addItems appends a page, clear empties
 * it, and each tells the attached view to redraw. getView shows the game name in the platform's
 * one-line layout and binds a tap that passes the row's item and position to the registered
 * listener.
 */
package com.gallafen.mall.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallafen.mall.search.bean.ResultItem;

import java.util.ArrayList;
import java.util.List;

/** The rows of the game search result: one game name a row; a tap hands the game and its position on. */
class ResultAdapter extends BaseAdapter {

    interface OnItemClickListener {
        void onItemClick(ResultItem item, int position);
    }

    private final Context context;
    private final List<ResultItem> items = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored. It is read at tap time, so a listener set after
     * rows are drawn still gets their taps.
     */
    private OnItemClickListener onItemClickListener;

    ResultAdapter(Context context) {
        this.context = context;
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Appends a page of results. */
    void addItems(List<ResultItem> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ResultItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        final ResultItem item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getName());
        // Each bind replaces the row's click listener, so a recycled row reports the item and
        // position it shows now, not those it was first created for.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, position);
            }
        });
        return view;
    }
}
