/*
 * Turns a list of sort orders into plain text rows, painting the selected row orange and the
 * others dark grey. The selection starts at the last order marked active, or at -1 when none is,
 * and setSelectedPosition moves it and redraws.
 */
package com.gallafen.mall.specialgame.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallafen.mall.goods.select.bean.SortMenu;

import java.util.List;

/** The rows of the sort menu: one per order, the order in use highlighted. */
public class SortAdapter extends BaseAdapter {

    private final Context context;
    private final List<SortMenu.Sort> sorts;
    /**
     * -1 matches no position, so with nothing active no row is highlighted.
     */
    private int selectedPosition = -1;

    public SortAdapter(Context context, List<SortMenu.Sort> sorts) {
        this.context = context;
        this.sorts = sorts;
        // The loop does not stop at the first match, so if orders 1 and 3 are both active,
        // position 3 is selected.
        for (int i = 0; i < sorts.size(); i++) {
            if (sorts.get(i).isActive()) {
                selectedPosition = i;
            }
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view is replaced by a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, truncated: 18 px at density 1.5 and 24 px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(sorts.get(position).getName());
        row.setTextColor(position == selectedPosition ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        return row;
    }
}
