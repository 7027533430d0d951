/*
 * Shows a list of OrderEvent names as rows with a single selection. During binding, each row's
 * view stores its position as a tag. A row click reads that tag, moves selectedPosition and
 * rebinds the old and new rows so bind() refreshes their selected state, then passes the chosen
 * OrderEvent to the listener. Clicks do nothing until selection is enabled, and
 * setSelectedPosition moves the highlight without calling the listener.
 */
package com.gallafen.mall.ui.swplay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.ui.swplay.model.OrderEvent;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder> {

    private List<OrderEvent> items;
    /**
     * Index of the highlighted row; any value below zero means no row is highlighted, and the
     * old-row refresh is then skipped.
     */
    private int selectedPosition;
    /**
     * Defaults to false, so row clicks are ignored until setSelectable(true) is called.
     */
    private boolean selectable;

    private OnQualityChangeListener selectionListener;

    public QualityAdapter(List<OrderEvent> items, int defaultSelectPosition) {
        this.items = items;
        this.selectedPosition = defaultSelectPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_swplay_quality, parent, false);
        return new QualityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    // items 属性赋值
    public void setItems(List<OrderEvent> items) {
        this.items = items;
        // selectedPosition is left unchanged, so the same index stays highlighted in the new list.
        notifyDataSetChanged();
    }

    // 设置监听器
    public void setSelectionListener(OnQualityChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public OrderEvent getItem(int item) {
        return items.get(item);
    }

    /**
     * Repeating the current position does nothing; otherwise the previous row, if any, and the new
     * row are rebound. Example: moving from 2 to 5 refreshes rows 2 and 5 but never calls the
     * listener.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }
        int old = selectedPosition;
        this.selectedPosition = position;
        if (old > -1) {
            notifyItemChanged(old);
        }
        notifyItemChanged(selectedPosition);
    }

    class QualityViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        QualityViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectable) {
                        return;
                    }
                    // The tag is the position written by bind(), so it matches the row as it was
                    // last bound.
                    int position = (int) v.getTag();
                    if (position == selectedPosition) {
                        return;
                    }
                    // 更新选中项
                    int old = selectedPosition;
                    // 设置新选中项
                    selectedPosition = position;
                    if (old > -1) {
                        notifyItemChanged(old);
                    }
                    notifyItemChanged(selectedPosition);

                    // 回调给监听者
                    if (selectionListener != null) {
                        OrderEvent order = items.get(position);
                        selectionListener.onQualitySelected(order);
                    }
                }
            });
        }

        void bind(OrderEvent item, int position) {
            itemView.setTag(position);
            contentText.setText(item.name);
            // Only the row whose position equals selectedPosition is marked selected; every other
            // rebound row is cleared.
            contentText.setSelected(position == selectedPosition);
        }
    }

    /**
     * 清晰度选中项改变
     */
    public interface OnQualityChangeListener {
        void onQualitySelected(OrderEvent order);
    }

}
