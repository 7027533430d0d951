/*
 * Binds a GoodsServerBean to a row showing its name, with the selected state mirrored on the text
 * view. It also defines CenterSelectListener, the callback type that this holder and the other two
 * server row holders cast c() to. A click reports a_9() as the position and a_8() as the list.
 */
package com.gallafen.mall.goodslist3.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;

import java.util.List;

public class GoodsServerViewHolder extends ItemViewHolder<GoodsServerBean> {
    public static transient IpChange $ipChange;

    public GoodsServerViewHolder(View view) {
        super(view);
    }

    @Override
    public void b(GoodsServerBean item) {
        IpChange ipChange = $ipChange;
        if(AndroidInstantRuntime.support(ipChange, "1640895279")) {
            ipChange.ipc$dispatch("1640895279", new Object[]{this, item});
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
                if(AndroidInstantRuntime.support(ipChange, "-2133148989")) {
                    ipChange.ipc$dispatch("-2133148989", new Object[]{this, v});
                    return;
                }
                ((CenterSelectListener) GoodsServerViewHolder.this.c()).onSelected(a_9(), a_8());
            }
        });
    }

    /**
     * Receives the tapped row's position and the list it belongs to; the holders here only report
     * the tap and leave any change of selected flags and any refresh to the implementer.
     */
    public interface CenterSelectListener {
        void onSelected(int position, List<GoodsServerBean> list);
    }
}
