/*
 * Fills each row from item_tag_view with the TagBean's name and makes one holder call with the
 * iv_remove_tag id.
 */
package com.gallafen.mall.ui.publish.graphics.adapter;

import androidx.annotation.NonNull;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.entity.publish.TagBean;

public class TagAdapter extends BaseQuickAdapter<TagBean,BaseViewHolder> {
    public TagAdapter() {
        super(R.layout.item_tag_view);
    }

    @Override
    protected void a(@NonNull BaseViewHolder helper, TagBean item) {
        // Both calls run on every bind, so a recycled row always shows the current tag's name.
        helper.a(R.id.tv_tag_name , item.getName());
        helper.a(R.id.iv_remove_tag);
    }
}
