/*
 * Draws one multi-select tag, shown selected and in bold when its flag is set. Taps on the whole
 * item go to the owning group's ItemClickListener with the adapter's list and this item's
 * position, and that listener does the toggling.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

import java.util.List;

public class ProviderMultiSelectViewHolder extends ItemViewHolder<GoodsOptionBean> {
    public ProviderMultiSelectViewHolder (View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(GoodsOptionBean data) {
        super.bindItem(data);
        TextView textView = (TextView) getViewHelper().findView(ViewIds.textView);
        textView.setText(data.getName());
        textView.setSelected(data.isSelected());
        textView.setTypeface(Typeface.defaultFromStyle(data.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        // The handler is replaced on every bind, so a recycled view reports the position it holds
        // when it is tapped.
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
     * The callback receives the live list so it can change the tapped item's flag in place.
     */
    public interface ItemClickListener {
        void onItemClick(List<GoodsOptionBean> data, int position);
    }
}
