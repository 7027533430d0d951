/*
 * Binds one quick-pick option as a selectable label. A tap flips the label's look at once and then
 * reports a_8() and a_9() to the object from c(), cast to OnHotOptionSelectListener.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

import java.util.List;

public class HotOptionViewHolder extends ItemViewHolder<GoodsOptionBean> {

    public HotOptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void b(GoodsOptionBean data) {
        super.b(data);
        TextView tv = (TextView) a_6().a().findViewById(ViewIds.textView);
        tv.setText(data.getName());
        tv.setSelected(data.isSelected());

        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set to the opposite of the bean's flag. The bean's own flag is not
                // changed here, so the listener's handling decides the stored state.
                tv.setSelected(!data.isSelected());
                ((OnHotOptionSelectListener) c()).onOptionSelected(a_8(), a_9());
            }
        });
    }

    public interface OnHotOptionSelectListener {
        void onOptionSelected(List<GoodsOptionBean> data, int position);
    }
}
