/*
 * Shows one range option as a label with an optional hint line. The item's selected and enabled
 * flags are copied to both the label and the view from c_3(). Taps go to the
 * ProviderInputWithRange.RangeSelectListener returned by c(), with a_8() and a_9() as arguments.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;

public class RangeSelectViewHolder extends ItemViewHolder<GoodsOptionBean> {

    public RangeSelectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void b(final GoodsOptionBean item) {
        super.b(item);
        TextView textView = (TextView) a_6().a(MenuViewIds.name);
        textView.setText(item.getName());
        textView.setSelected(item.isSelected());
        textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        // enable is read as a field, while selection uses isSelected().
        textView.setEnabled(item.enable);
        c_3().setSelected(item.isSelected());
        c_3().setEnabled(item.enable);

        TextView hintText = (TextView) a_6().a(MenuViewIds.hintText);
        // Only a null hint hides the line. An empty hint string still leaves it visible.
        if (item.getConditionHints() != null) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(item.getConditionHints());
        } else {
            hintText.setVisibility(View.GONE);
        }

        // The listener is attached whatever enable holds, so taps on a disabled item still reach
        // the listener when both values are non-null.
        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c() != null && a_8() != null) {
                    ((ProviderInputWithRange.RangeSelectListener) c()).onSelected(a_8(), a_9());
                }

            }
        });
    }

}
