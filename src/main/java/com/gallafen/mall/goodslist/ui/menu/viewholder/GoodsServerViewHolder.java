/*
 * Binds one server entry as a label whose selected state follows the bean, and on a tap of the
 * item view reports a_9() and a_8() through the nested callback interface. That interface is also
 * the cast target in GoodsCenterViewHolder and GoodsSerVerLeftViewHolder.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

import java.util.List;

public class GoodsServerViewHolder extends ItemViewHolder<GoodsServerBean> {

    public GoodsServerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void b(GoodsServerBean data) {
        super.b(data);
        TextView tv = (TextView) a_6().a(ViewIds.textView);
        tv.setText(data.getName());
        tv.setSelected(data.isSelected());

        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnServerSelectListener) c())
                        .onServerSelected(a_9(), a_8());
            }
        });
    }

    /**
     * The object returned by c() must implement this interface, or the cast in any of the three
     * server holders throws ClassCastException on click.
     */
    public interface OnServerSelectListener {
        void onServerSelected(int pos, List<GoodsServerBean> data);
    }
}
