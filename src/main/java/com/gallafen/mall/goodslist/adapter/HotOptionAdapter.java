/*
 * Shows each hot option as one text chip, labelled by its display name when present. The view's
 * selected flag mirrors the bean, so the layout can style the chip from that state.
 */
package com.gallafen.mall.goodslist.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean;

import java.util.List;

/**
 * The hot option chips above the goods list; a chip shows its option's selected state.
 */
public class HotOptionAdapter extends BaseQuickAdapter<GoodsHotOptionBean, BaseViewHolder> {

    public HotOptionAdapter(@Nullable List<GoodsHotOptionBean> data) {
        super(R.layout.item_hot_option, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsHotOptionBean item) {
        // A null display name falls back to the option's name.
        helper.setText(R.id.textView, item.getDisplayName() != null ? item.getDisplayName() : item.getName());
        // Set on every bind so a recycled chip never keeps the previous option's state.
        helper.getView(R.id.textView).setSelected(item.isSelected());
    }
}
