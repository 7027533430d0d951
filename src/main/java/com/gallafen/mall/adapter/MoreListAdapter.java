/*
 * Binds each MoreListItemBean to a more_fragment_listitem row, showing the title and notice text
 * and toggling the two notice marks. setData replaces the contents and redraws. Clicks go to the
 * one listener set with setOnItemClickListener.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.common.bean.MoreListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a settings list: title, notice text, a "new" mark and a red dot. A tapped row goes to
 * the click listener with the row's position as the view's id.
 */
public class MoreListAdapter extends BaseAdapter {
    private final List<MoreListItemBean> items;
    private final Context context;
    private View.OnClickListener onItemClickListener;

    public MoreListAdapter(List<MoreListItemBean> items, Context context) {
        // The given list is kept, not copied, so setData clears and refills the caller's own list.
        this.items = items != null ? items : new ArrayList<>();
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows these rows in place of the ones shown. */
    public void setData(List<MoreListItemBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MoreListItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field is set again below, so no old value
        // stays.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.more_fragment_listitem, parent, false);
        MoreListItemBean item = items.get(position);
        ((TextView) view.findViewById(R.id.item_title)).setText(item.getItemTitle());
        ((TextView) view.findViewById(R.id.item_notice)).setText(item.getNotice());
        view.findViewById(R.id.item_new_notice).setVisibility(item.isShowNew() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.item_red_notice).setVisibility(item.isShowRedNotice() ? View.VISIBLE : View.GONE);
        // The position becomes the row's id, so the listener reads it with getId; a reused row
        // gets its new position here.
        view.setId(position);
        // A listener set later only reaches rows bound after that, since it is attached here at
        // bind time.
        view.setOnClickListener(onItemClickListener);
        return view;
    }
}
