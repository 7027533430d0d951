/*
 * Shows one server entry as a label whose selected state follows the bean. A tap on the item view
 * casts the object from c() to GoodsServerViewHolder.OnServerSelectListener and passes it a_9()
 * and a_8().
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

public class GoodsCenterViewHolder extends ItemViewHolder<GoodsServerBean> {
    public GoodsCenterViewHolder(View containerView) {
        super(containerView);
    }

    @Override
    public void b(GoodsServerBean data) {
        super.b(data);
        TextView textView = (TextView) a_6().a(ViewIds.textView);
        textView.setText(data.getName());
        textView.setSelected(data.isSelected());
        // setOnClickListener holds a single listener, so each rebind replaces the handler instead
        // of stacking another.
        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GoodsServerViewHolder.OnServerSelectListener) c()).onServerSelected(a_9(), a_8());
            }
        });
    }
}
