/*
 * Binds one option in a multi-select grid. Long names that contain hyphens are wrapped onto
 * several lines, and the selected state shows both through setSelected and through a bold
 * typeface. A tap reports a_8() and a_9() to the object from c(), cast to OnMultiSelectListener.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;

import java.util.List;

public class MultiSelectViewHolder extends ItemViewHolder<GoodsOptionBean> {

    public MultiSelectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void b(GoodsOptionBean data) {
        super.b(data);
        TextView tv = (TextView) a_6().a(ViewIds.textView);
        // Example: "100-200-300" (11 chars) splits into three parts. The loop builds
        // "100-\n200-\n300-\n", and the delete below drops the last '-', giving
        // "100-\n200-\n300\n". Names of five characters or fewer keep a single line.
        if (data.getName().length() > 5 && data.getName().contains("-")) {
            String[] arr = data.getName().split("-");
            StringBuilder sb = new StringBuilder();
            for (String s : arr) {
                sb.append(s + "-\n");
            }
            if (sb.length() > 1) {
                // The range [length-2, length-1) is exactly the final '-' before the last newline;
                // the guard skips it when the builder is too short.
                sb.delete(sb.length() - 2, sb.length() - 1);
            }
            tv.setText(sb.toString());
        } else {
            tv.setText(data.getName());
        }
        tv.setSelected(data.isSelected());
        tv.setTypeface(Typeface.defaultFromStyle(data.isSelected() ? Typeface.BOLD : Typeface.NORMAL));

        a_6().a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored when either value is missing, so the cast and call below
                // only run with both present.
                if (c() == null || a_8() == null) {
                    return;
                }
                ((OnMultiSelectListener)c()).onMultiSelected(a_8(), a_9());
            }
        });
    }

    public interface OnMultiSelectListener{
        void onMultiSelected(List<GoodsOptionBean> data, int position);
    }
}
