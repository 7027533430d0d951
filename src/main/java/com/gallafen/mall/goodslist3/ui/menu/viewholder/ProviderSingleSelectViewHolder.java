/*
 * Shows one option as a text label that is selected and bold when the option is selected, and
 * passes taps on the whole item to the object returned by c(), cast to OnItemSelectListener, with
 * a_8() and a_9() as arguments.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;

import java.util.List;

public class ProviderSingleSelectViewHolder extends ItemViewHolder<GoodsOptionBean> {

    /**
     * c() must return an implementation of this interface, because the tap handler casts to it
     * directly.
     */
    public interface OnItemSelectListener {
        /**
         * callback when item select
         */
        void onItemSelected(List<GoodsOptionBean> data, int position);
    }

    public ProviderSingleSelectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void b(final GoodsOptionBean item) {
        super.b(item);
        TextView textView = (TextView) a_6().a(MenuViewIds.textView);
        textView.setText(item.getName());
        textView.setSelected(item.isSelected());
        textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        // The handler reads a_8() and a_9() at tap time instead of capturing item, so it reports
        // whatever they hold when tapped.
        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either value is null, the tap is ignored.
                if (c() != null && a_8() != null) {
                    ((OnItemSelectListener) c()).onItemSelected(a_8(), a_9());
                }

            }
        });
    }
}
