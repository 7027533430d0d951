/*
 * The constructor turns a null list into an empty one, so getCount and getItem always have a list
 * to read. A non-null list is kept as passed, not copied.
 */
package com.gallafen.mall.mainpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallafen.mall.mainpage.bean.InsuranceInfo;

import java.util.ArrayList;
import java.util.List;

/** The insurance service's successful claims, one line each, for the home footer's turning record view. */
public class InsuranceRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<InsuranceInfo> records;

    public InsuranceRecordAdapter(Context context, List<InsuranceInfo> records) {
        this.context = context;
        this.records = records == null ? new ArrayList<InsuranceInfo>() : records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public InsuranceInfo getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it identifies a claim only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView, and keeps each claim to one line so the
        // rows have one height.
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        line.setSingleLine(true);
        line.setText(getItem(position).getDesc());
        return line;
    }
}
