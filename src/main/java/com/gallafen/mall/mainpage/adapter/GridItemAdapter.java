package com.gallafen.mall.mainpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;

import java.util.List;

/**
 * One page of the business entrance grid: the entrances pageIndex * pageSize to the end of that page,
 * each its icon above its name. A tap reports the entrance's position in the whole list.
 */
public class GridItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<BizEntranceGoodType> goodTypes;
    private final int pageIndex;
    private final int pageSize;
    private OnItemClickListener listener;
    private Integer fontColor;

    public GridItemAdapter(Context context, List<BizEntranceGoodType> goodTypes, int pageIndex, int pageSize) {
        this.context = context;
        this.goodTypes = goodTypes;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The colour of the names, "#RRGGBB" or "#AARRGGBB"; a value that is no colour keeps the current one. */
    public void setFontColor(String color) {
        try {
            fontColor = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // not a colour: the names keep theirs
        }
    }

    @Override
    public int getCount() {
        int rest = goodTypes == null ? 0 : goodTypes.size() - pageIndex * pageSize;
        return Math.max(0, Math.min(pageSize, rest));
    }

    @Override
    public BizEntranceGoodType getItem(int position) {
        return goodTypes.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout cell = convertView instanceof LinearLayout ? (LinearLayout) convertView : newCell();
        BizEntranceGoodType goodType = getItem(position);
        ImageLoader.loadImage(goodType.getImageUrl(), 0, 0, (ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(goodType.getName());
        if (fontColor != null) {
            ((TextView) cell.getChildAt(1)).setTextColor(fontColor);
        }
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(pageIndex * pageSize + position);
            }
        });
        return cell;
    }

    private LinearLayout newCell() {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    /** A tap on an entrance, by its position in the whole list. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
