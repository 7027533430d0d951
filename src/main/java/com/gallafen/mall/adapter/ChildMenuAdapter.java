/*
 * Lists the items of a menu column as plain TextViews, one per item, coloured by each item's
 * checked flag. setCheckedValue moves the check by value and redraws, and setData swaps the whole
 * list. The list is never null, so an empty or missing list shows no rows.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The right column of a two-level menu: one row of text per item, the checked one highlighted. */
public class ChildMenuAdapter extends BaseAdapter {

    /**
     * One row's data: the name is shown, and the value is what setCheckedValue matches against.
     */
    public static class ChildMenuItem {
        private boolean checked;
        private String name;
        private String value;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private final Context context;
    private final int width;
    private final View.OnClickListener onItemClick;
    private List<ChildMenuItem> items;

    public ChildMenuAdapter(Context context, List<ChildMenuItem> items, int width, View.OnClickListener onItemClick) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<ChildMenuItem>();
        this.width = width;
        this.onItemClick = onItemClick;
    }

    public void setData(List<ChildMenuItem> items) {
        this.items = items != null ? items : new ArrayList<ChildMenuItem>();
        notifyDataSetChanged();
    }

    /** Checks the item of that value only. */
    public void setCheckedValue(String value) {
        // A null value unchecks every item; items that share the value are all checked.
        for (ChildMenuItem item : items) {
            item.setChecked(value != null && value.equals(item.getValue()));
        }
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
        // A recycled row is reused only when it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding of 12 dp in pixels: at density 3 this is 36 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // A width of 0 or less falls back to the full width of the list.
        row.setLayoutParams(new AbsListView.LayoutParams(width > 0 ? width : AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        ChildMenuItem item = items.get(position);
        row.setText(item.getName());
        row.setTextColor(item.isChecked() ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        // Every row gets the same listener and carries no position or item, so the listener has to
        // tell rows apart by the view itself.
        row.setOnClickListener(onItemClick);
        return row;
    }
}
