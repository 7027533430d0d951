/*
 * Binds each search string into its row's text view; the adapter starts with null data.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import androidx.annotation.NonNull;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;

public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Protected, so instances can only be made in this package or by subclasses.
     */
    protected HotSearchAdapter() {
        super(null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.textView,item);
    }
}
