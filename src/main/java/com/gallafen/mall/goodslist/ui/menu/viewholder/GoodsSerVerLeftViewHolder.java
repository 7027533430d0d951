/*
 * Binds one server row in which the selected state shows in three places: the label, the parent
 * container and the view_select marker all follow the bean's selected flag. A tap on the item view
 * reports a_9() and a_8() to the object from c(), cast to
 * GoodsServerViewHolder.OnServerSelectListener.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

public class GoodsSerVerLeftViewHolder extends ItemViewHolder<GoodsServerBean> {
    public GoodsSerVerLeftViewHolder(View view) {
        super(view);
    }

    @Override
    public void b(GoodsServerBean data) {
        super.b(data);
        // When the bean is null, the views and click handler keep whatever the previous bind set.
        if (data == null) {
            return;
        }
        TextView textView = (TextView) a_6().a(ViewIds.textView);
        textView.setText(data.getName());
        textView.setSelected(data.isSelected());
        a_6().a(ViewIds.parent).setSelected(data.isSelected());
        View view = a_6().a(ViewIds.view_select);
        // INVISIBLE keeps the marker's space in the layout, so the row does not change size when
        // its selection flips.
        view.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GoodsServerViewHolder.OnServerSelectListener) c()).onServerSelected(a_9(), a_8());
            }
        });
    }
}
