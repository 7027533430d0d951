/*
 * Binds one option tag, showing its name and selected state, with bold text when selected. A click
 * forwards the whole list and the clicked position to an OptionClickListener, such as the one
 * ProviderMultiSelect registers.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.goodslist3.R;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import java.util.List;

public class ProviderMultiSelectViewHolder extends ItemViewHolder<GoodsOptionBean> {

    /**
     * Receives the list and the index rather than the bean, so the implementer can change the
     * element in place and refresh the adapter.
     */
    public interface OptionClickListener {
        void onOptionClick(List<GoodsOptionBean> list, int position);
    }

    public ProviderMultiSelectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void b(final GoodsOptionBean bean) {
        super.b(bean);
        TextView tvTag = (TextView)a_6().a(R.id.textView);
        tvTag.setText(bean.getName());
        tvTag.setSelected(bean.isSelected());
        tvTag.setTypeface(Typeface.defaultFromStyle(bean.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while either value is null; the cast fails at runtime if the
                // object does not implement OptionClickListener.
                if (c() != null && a_8() != null) {
                    ((OptionClickListener)c()).onOptionClick(a_8(), a_9());
                }
            }
        });
    }
}
