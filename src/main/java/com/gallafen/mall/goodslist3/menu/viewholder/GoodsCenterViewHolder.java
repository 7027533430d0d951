/*
 * Binds a GoodsServerBean to a row that shows only its name, and marks the text view selected when
 * the bean is selected. A click on the row casts the result of c() to
 * GoodsServerViewHolder.CenterSelectListener and reports a_9() as the position and a_8() as the
 * list, leaving any change of selection to that listener.
 */
package com.gallafen.mall.goodslist3.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;

public class GoodsCenterViewHolder extends ItemViewHolder<GoodsServerBean> {
    public static transient IpChange $ipChange;

    public GoodsCenterViewHolder(View view) {
        super(view);
    }

    @Override
    public void b(GoodsServerBean item) {
        IpChange ipChange = $ipChange;
        // When a dispatch handler is installed and supports this method id, the call is forwarded
        // to it with this holder and the item, and the binding below is skipped.
        if(AndroidInstantRuntime.support(ipChange, "162303069")) {
            ipChange.ipc$dispatch("162303069", new Object[]{this, item});
            return;
        }
        super.b(item);
        TextView textView = (TextView) a_6().a(MenuViewIds.textView);
        textView.setText(item.getName());
        textView.setSelected(item.isSelected());

        a_6().a().setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "-1809742635")) {
                    ipChange.ipc$dispatch("-1809742635", new Object[]{this, v});
                    return;
                }
                ((GoodsServerViewHolder.CenterSelectListener) GoodsCenterViewHolder.this.c()).onSelected(a_9(), a_8());
            }
        });
    }
}
