/*
 * Binds a GoodsServerBean to a row with a name, a secondary line and a selection marker, all
 * driven by the bean's selected flag. The secondary line shows the bean's description if it has
 * one, falls back to a fixed label when account transfer is supported, and is removed from layout
 * otherwise. Clicks go to the same CenterSelectListener callback as the other server rows, with
 * a_9() as the position and a_8() as the list.
 */
package com.gallafen.mall.goodslist3.menu.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;

public class GoodsSerVerLeftViewHolder extends ItemViewHolder<GoodsServerBean> {
    public static transient IpChange $ipChange;

    public GoodsSerVerLeftViewHolder(View view) {
        super(view);
    }
    @Override
    public void b(GoodsServerBean bean) {
        IpChange ipChange = $ipChange;
        if(AndroidInstantRuntime.support(ipChange, "-1294185592")) {
            ipChange.ipc$dispatch("-1294185592", new Object[]{this, bean});
            return;
        }
        super.b(bean);
        TextView textView = (TextView) a_6().a(MenuViewIds.textView);
        textView.setText(bean.getName());
        textView.setSelected(bean.isSelected());
        TextView text2 = (TextView) a_6().a(MenuViewIds.text2);
        String desc = bean.getDescription();
        // TextUtils.isEmpty treats null and "" alike, so a missing description falls through to
        // the transfer check; when both apply, the description wins.
        if (!TextUtils.isEmpty(desc)) {
            text2.setText(desc);
            text2.setVisibility(View.VISIBLE);
        } else if(bean.isAccountTransferSupported()){
            text2.setText("支持账号转移");
            text2.setVisibility(View.VISIBLE);
        } else {
            text2.setVisibility(View.GONE);
        }

        a_6().a(MenuViewIds.parent).setSelected(bean.isSelected());
        // INVISIBLE rather than GONE keeps the marker's space, so selecting a row does not shift
        // its layout.
        a_6().a(MenuViewIds.view_select).setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);

        a_6().a().setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "1100532426")) {
                    ipChange.ipc$dispatch("1100532426", new Object[]{this, v});
                    return;
                }
                ((GoodsServerViewHolder.CenterSelectListener) GoodsSerVerLeftViewHolder.this.c()).onSelected(a_9(), a_8());
            }
        });
    }
}
