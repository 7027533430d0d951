/*
 * Binds a GoodsOptionBean to an option cell. It shows the name, wrapping long dash-separated names
 * over several lines, and shows selection both through the selected state and a bold typeface. A
 * click is reported to MultiSelectListener with the list from a_8() and the position from a_9().
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;

import java.util.List;

public class MultiSelectViewHolder extends ItemViewHolder<GoodsOptionBean> {
    public static transient IpChange $ipChange;

    public MultiSelectViewHolder(View view) {
        super(view);
    }

    @Override
    public void b(GoodsOptionBean goodsOptionBean) {
        IpChange ipChange = $ipChange;
        if(AndroidInstantRuntime.support(ipChange, "-991903828")) {
            ipChange.ipc$dispatch("-991903828", new Object[]{this, goodsOptionBean});
            return;
        }
        super.b(goodsOptionBean);
        TextView tvOption = (TextView) a_6().a(MenuViewIds.textView);

        // Long dash-separated names wrap onto a new line after each dash
        if (goodsOptionBean.getName().length() > 5 && goodsOptionBean.getName().contains("-")) {
            String[] split = goodsOptionBean.getName().split("-");
            StringBuilder builder = new StringBuilder();
            for (String s : split) {
                builder.append(s + "-\n");
            }

            // Example: "ab-cd-ef" builds "ab-\ncd-\nef-\n"; the delete removes the final dash and
            // trim drops the trailing newline, giving the lines "ab-", "cd-" and "ef". A name made
            // only of dashes splits into no parts, so this guard skips the delete on an empty
            // builder.
            if (builder.length() > 1) {
                builder.delete(builder.length() - 2, builder.length() - 1);
            }

            tvOption.setText(builder.toString().trim());
        } else {
            tvOption.setText(goodsOptionBean.getName());
        }

        tvOption.setSelected(goodsOptionBean.isSelected());
        tvOption.setTypeface(Typeface.defaultFromStyle(goodsOptionBean.isSelected() ? Typeface.BOLD : Typeface.NORMAL));

        a_6().a().setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(AndroidInstantRuntime.support(ipChange, "-1643886236")) {
                    ipChange.ipc$dispatch("-1643886236", new Object[]{this, v});
                    return;
                }
                // The click is dropped when c() or a_8() is null, so the cast and the callback
                // never run without both a listener and a list.
                if (c() == null || a_8() == null) {
                    return;
                }
                ((MultiSelectListener) c()).onSelected(a_8(), a_9());
            }
        });


    }

    public interface MultiSelectListener {
        void onSelected(List<GoodsOptionBean> list, int position);
    }
}
