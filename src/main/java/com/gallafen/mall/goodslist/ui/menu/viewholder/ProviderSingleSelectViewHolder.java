/*
 * Draws one single-select tag, shown selected and in bold when its flag is set. Taps on the whole
 * item go to the group's ItemClickListener with the adapter's list and position, and that listener
 * decides the new selection.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionTagBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

import java.util.List;

public class ProviderSingleSelectViewHolder extends ItemViewHolder<GoodsOptionTagBean> {

    public ProviderSingleSelectViewHolder (View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(GoodsOptionTagBean data) {
        super.bindItem(data);
        TextView textView = (TextView) getViewHelper().findView(ViewIds.textView);
        textView.setText(data.getText());
        textView.setSelected(data.isSelected());
        textView.setTypeface(Typeface.defaultFromStyle(data.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        // Set on every bind, so a recycled view reports the position it holds when tapped. With no
        // listener or no list, the tap does nothing.
        getViewHelper().getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null
                        && getDataList() != null) {
                    ((ItemClickListener) getListener()).onItemClick(getDataList(), getDataPosition());
                }
            }
        });
    }

    /**
     * Receives the whole list because choosing one tag must clear the others.
     */
    public interface ItemClickListener {
        void onItemClick(List<GoodsOptionTagBean> data, int position);
    }
}
