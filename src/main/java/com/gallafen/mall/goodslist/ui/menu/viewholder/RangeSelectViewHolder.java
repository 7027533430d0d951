/*
 * Draws one option of a range choice, with selected and bold styling taken from its flag and its
 * enabled look from its enable field. Taps go to the ProviderInputWithRange.OnRangeSelectListener
 * with the list and position.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionCondition;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

public class RangeSelectViewHolder extends ItemViewHolder<GoodsOptionCondition> {

    public RangeSelectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(GoodsOptionCondition data) {
        super.bindItem(data);
        TextView textView = (TextView) getViewHelper().findView(ViewIds.textView);
        textView.setText(data.getName());
        textView.setSelected(data.isSelected());
        textView.setTypeface(Typeface.defaultFromStyle(data.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        // Only the text view takes this state. The tap handler below sits on the root view, and
        // the listener decides what a tap does.
        textView.setEnabled(data.enable);
        getViewHelper().getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null && getDataList() != null) {
                    ((ProviderInputWithRange.OnRangeSelectListener) getListener()).onRangeSelected(getDataList(), getDataPosition());
                }
            }
        });
    }
}
