/*
 * Binds range filter conditions into the shared tag layout, showing each condition's name,
 * selection and enabled state.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionCondition;

import java.util.List;

/**
 * 范围筛选adapter
 */
public class RangeSelectAdapter extends BaseQuickAdapter<GoodsOptionCondition, BaseViewHolder> {
    public RangeSelectAdapter(@Nullable List<GoodsOptionCondition> data) {
        super(com.gallafen.mall.res.Layouts.item_option_tag, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GoodsOptionCondition condition) {
        TextView textView = (TextView) baseViewHolder.getView(com.gallafen.mall.res.ViewIds.textView);
        textView.setText(condition.getName());
        textView.setSelected(condition.isSelected());
        textView.setTypeface(Typeface.defaultFromStyle(condition.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        // Reads the public enable field directly rather than a getter, so a disabled condition
        // renders as a disabled TextView.
        textView.setEnabled(condition.enable);
    }
}
